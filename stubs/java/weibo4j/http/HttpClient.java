/*
 * Stand-in for weibo4j's http.HttpClient: the OAuth sign-in steps and signed-in GETs, over
 * HttpURLConnection. Each request carries an OAuth Authorization header with the consumer key
 * and the current token; requests are not signed.
 */
package weibo4j.http;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import weibo4j.Weibo;
import weibo4j.WeiboException;

public class HttpClient implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String oauthURL = "http://api.t.sina.com.cn/oauth/";
	private OAuthToken oauthToken;

	public String getAuthorizationURL() {
		return oauthURL + "authorize";
	}

	public String getAuthenticationRL() {
		return oauthURL + "authenticate";
	}

	public void setOAuthAccessToken(AccessToken token) {
		oauthToken = token;
	}

	public RequestToken getOAuthRequestToken() throws WeiboException {
		oauthToken = null;
		RequestToken requestToken = new RequestToken(request(oauthURL + "request_token", "POST", ""), this);
		oauthToken = requestToken;
		return requestToken;
	}

	public AccessToken getOAuthAccessToken(RequestToken token, String pin) throws WeiboException {
		oauthToken = token;
		AccessToken accessToken = new AccessToken(request(oauthURL + "access_token", "POST",
				",oauth_verifier=\"" + encode(pin) + "\""));
		oauthToken = accessToken;
		return accessToken;
	}

	public Response get(String url) throws WeiboException {
		return request(url, "GET", "");
	}

	private Response request(String url, String method, String moreOAuth) throws WeiboException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			// Only the consumer key, the token and, for access_token, the verifier go into the
			// header, and the secrets are never used; weibo4j's own client instead adds an
			// HMAC-SHA1 signature built from both secrets.
			String authorization = "OAuth oauth_consumer_key=\"" + encode(Weibo.CONSUMER_KEY) + "\"";
			if (oauthToken != null) {
				authorization += ",oauth_token=\"" + encode(oauthToken.getToken()) + "\"";
			}
			connection.setRequestProperty("Authorization", authorization + moreOAuth);
			Response response = new Response(connection);
			if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
				throw new WeiboException(response.getStatusCode() + ": " + response.asString());
			}
			return response;
		} catch (IOException e) {
			throw new WeiboException(e);
		}
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
