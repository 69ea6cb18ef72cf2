/*
 * Stand-in for weibo4j's WeiboException (weibo4j is not served by Maven Central).
 */
package weibo4j;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}

	public WeiboException(Exception cause) {
		super(cause);
	}
}
