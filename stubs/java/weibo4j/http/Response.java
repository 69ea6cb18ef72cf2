/*
 * Stand-in for weibo4j's http.Response: the status code and body of one HTTP answer.
 */
package weibo4j.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class Response {

	private final int statusCode;
	private final String body;

	Response(HttpURLConnection connection) throws IOException {
		statusCode = connection.getResponseCode();
		InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
		body = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
		if (in != null) {
			in.close();
		}
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String asString() {
		return body;
	}
}
