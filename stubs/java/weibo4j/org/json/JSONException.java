/*
 * Stand-in for weibo4j's bundled org.json JSONException: wraps the one of the org.json that
 * Android provides.
 */
package weibo4j.org.json;

public class JSONException extends Exception {

	private static final long serialVersionUID = 1L;

	public JSONException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
