/*
 * Stand-in for weibo4j's http.OAuthToken: a token and its secret, as the OAuth endpoints answer
 * them (oauth_token=...&oauth_token_secret=...).
 */
package weibo4j.http;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import weibo4j.WeiboException;

public class OAuthToken implements Serializable {

	private static final long serialVersionUID = 1L;

	private String token;
	private String tokenSecret;

	OAuthToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	OAuthToken(Response response) throws WeiboException {
		for (String pair : response.asString().trim().split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length < 2) {
				continue;
			}
			String value = URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8);
			if ("oauth_token".equals(nameValue[0])) {
				token = value;
			} else if ("oauth_token_secret".equals(nameValue[0])) {
				tokenSecret = value;
			}
		}
		if (token == null || tokenSecret == null) {
			throw new WeiboException("no token in the answer: " + response.asString());
		}
	}

	/**
	 * Only the token has a getter in this stub, while weibo4j's OAuthToken also gives
	 * getTokenSecret().
	 */
	public String getToken() {
		return token;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof OAuthToken)) return false;
		OAuthToken that = (OAuthToken) o;
		return token.equals(that.token) && tokenSecret.equals(that.tokenSecret);
	}

	@Override
	public int hashCode() {
		return 31 * token.hashCode() + tokenSecret.hashCode();
	}
}
