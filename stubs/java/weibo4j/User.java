/*
 * Stand-in for weibo4j's User: the author of a status, read from the API's JSON.
 */
package weibo4j;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final URL profileImageURL;
	private final boolean verified;

	User(JSONObject json) throws org.json.JSONException, MalformedURLException {
		name = json.getString("name");
		profileImageURL = new URL(json.getString("profile_image_url"));
		verified = json.optBoolean("verified");
	}

	public String getName() {
		return name;
	}

	public URL getProfileImageURL() {
		return profileImageURL;
	}

	public boolean isVerified() {
		return verified;
	}
}
