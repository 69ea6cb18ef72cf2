/*
 * Stand-in for weibo4j's bundled org.json JSONObject: hands on to the org.json that Android
 * provides, with only the members the project calls.
 */
package weibo4j.org.json;

public class JSONObject {

	private final org.json.JSONObject json;

	public JSONObject(String source) throws JSONException {
		try {
			json = new org.json.JSONObject(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public String getString(String key) throws JSONException {
		try {
			return json.getString(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public boolean isNull(String key) {
		return json.isNull(key);
	}
}
