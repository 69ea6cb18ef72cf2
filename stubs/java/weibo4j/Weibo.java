/*
 * Stand-in for weibo4j's Weibo: the timeline call the app makes, over weibo4j.http.HttpClient.
 */
package weibo4j;

import java.util.List;

import weibo4j.http.AccessToken;
import weibo4j.http.HttpClient;

public class Weibo {

	public static String CONSUMER_KEY = "";
	public static String CONSUMER_SECRET = "";

	private final String baseURL = "http://api.t.sina.com.cn/";
	private final HttpClient http = new HttpClient();

	public Weibo() {
	}

	public void setToken(String token, String tokenSecret) {
		http.setOAuthAccessToken(new AccessToken(token, tokenSecret));
	}

	public List<Status> getHomeTimeline(Paging paging) throws WeiboException {
		return Status.constructStatuses(http.get(baseURL + "statuses/home_timeline.json?"
				+ paging.toQuery()));
	}
}
