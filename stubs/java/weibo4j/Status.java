/*
 * Stand-in for weibo4j's Status: one status of a timeline, read from the API's JSON.
 */
package weibo4j;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import weibo4j.http.Response;

public class Status implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Date createdAt;
	private final String text;
	private final String source;
	private final String thumbnail_pic;
	private final String original_pic;
	private final User user;
	private final Status retweeted_status;

	Status(JSONObject json) throws Exception {
		createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US)
				.parse(json.getString("created_at"));
		text = json.getString("text");
		source = json.getString("source");
		thumbnail_pic = json.optString("thumbnail_pic", null);
		original_pic = json.optString("original_pic", null);
		user = new User(json.getJSONObject("user"));
		retweeted_status = json.has("retweeted_status")
				? new Status(json.getJSONObject("retweeted_status")) : null;
	}

	static List<Status> constructStatuses(Response res) throws WeiboException {
		try {
			JSONArray list = new JSONArray(res.asString());
			List<Status> statuses = new ArrayList<Status>();
			for (int i = 0; i < list.length(); i++) {
				statuses.add(new Status(list.getJSONObject(i)));
			}
			return statuses;
		} catch (Exception e) {
			throw new WeiboException(e);
		}
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getText() {
		return text;
	}

	public String getSource() {
		return source;
	}

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public String getOriginal_pic() {
		return original_pic;
	}

	public User getUser() {
		return user;
	}

	public Status getRetweeted_status() {
		return retweeted_status;
	}
}
