/*
 * Keeps an OAuth request token together with the HttpClient that issued it. Through that client,
 * the token builds the authorization and authentication URLs and trades a PIN for an access token.
 * Equality adds the client to the token comparison made by the parent class.
 */
package weibo4j.http;

import weibo4j.WeiboException;

public class RequestToken extends OAuthToken {

	private static final long serialVersionUID = -8214365845469757952L;
	private HttpClient httpClient;

	RequestToken(Response res, HttpClient httpClient) throws WeiboException {
		super(res);
		this.httpClient = httpClient;
	}

	/**
	 * Leaves httpClient null, so the URL and access-token methods throw NullPointerException until
	 * setHttpClient supplies a client.
	 */
	RequestToken(String token, String tokenSecret) {
		super(token, tokenSecret);
	}

	public String getAuthorizationURL() {
		return httpClient.getAuthorizationURL() + "?oauth_token=" + getToken();
	}
	public String getAuthenticationURL(){
		return httpClient.getAuthenticationRL()+"?oauth_token="+getToken();
	}
	public AccessToken getAccessToken(String pin) throws WeiboException{
		return httpClient.getOAuthAccessToken(this, pin);
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		RequestToken that = (RequestToken) o;

		if (httpClient != null ? !httpClient.equals(that.httpClient) : that.httpClient != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (httpClient != null ? httpClient.hashCode() : 0);
		return result;
	}
}
