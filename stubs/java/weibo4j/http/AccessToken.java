/*
 * Stand-in for weibo4j's http.AccessToken: the token that signed-in calls carry.
 */
package weibo4j.http;

import weibo4j.WeiboException;

public class AccessToken extends OAuthToken {

	private static final long serialVersionUID = 1L;

	AccessToken(Response response) throws WeiboException {
		super(response);
	}

	public AccessToken(String token, String tokenSecret) {
		super(token, tokenSecret);
	}
}
