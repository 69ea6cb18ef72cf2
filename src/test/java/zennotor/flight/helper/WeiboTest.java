/*
 * Robolectric tests for the weibo timeline, its status detail and full picture screens, and for
 * parts of the weibo4j client. The screens load from the local server that TestSupport starts when
 * this class loads, and pictures arrive through AsyncImageLoader workers. Checks on them therefore
 * go through TestSupport.loaded or waitFor. The default time zone is fixed before every test
 * because the screens format status times in it. The last two tests call weibo4j directly: Trend
 * parsing and the OAuth request-token to access-token exchange.
 */
package zennotor.flight.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weibo4j.Trend;
import weibo4j.http.HttpClient;
import weibo4j.http.RequestToken;
import weibo4j.org.json.JSONException;
import weibo4j.org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class WeiboTest {

	static {
		TestSupport.start();
	}

	@Before
	public void statusTimesAreInChina() {
		// Without this the expected clock times would shift with the zone of the machine running
		// the tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static int image(View view, int id) {
		ImageView image = (ImageView) view.findViewById(id);
		// 0 stands for no drawable at all; a drawable loaded from the network has no resource id
		// and reports -1, which the picture checks wait for.
		return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static ListView list(Activity weibo) {
		return (ListView) weibo.findViewById(android.R.id.list);
	}

	private static FlightWeibo timeline() throws Exception {
		FlightWeibo weibo = Robolectric.buildActivity(FlightWeibo.class).setup().get();
		// Waits for the first load so the list is filled before any row is read.
		TestSupport.loaded();
		return weibo;
	}

	private static FlightWeiboDetail detail(int position) throws Exception {
		FlightWeibo weibo = timeline();
		TestSupport.tap(list(weibo), position);
		Intent opened = shadowOf(weibo).getNextStartedActivity();
		// The detail screen is built from the very intent the timeline started when its row was
		// tapped.
		return Robolectric.buildActivity(FlightWeiboDetail.class, opened).setup().get();
	}

	/** The parts of a view's text that carry a colour span. */
	private static List<String> highlighted(View view, int id) {
		Spanned text = (Spanned) ((TextView) view.findViewById(id)).getText();
		List<String> parts = new ArrayList<String>();
		// Only text covered by a ForegroundColorSpan is collected, in the order getSpans returns
		// the spans.
		for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
			parts.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
		}
		return parts;
	}

	@Test
	public void timelineListsTheFirstTwentyStatusesAndFreshReloads() throws Exception {
		FlightWeibo weibo = timeline();
		// The timeline holds twenty rows after the first load.
		assertEquals(20, list(weibo).getCount());
		View first = TestSupport.row(list(weibo), 0);
		assertEquals("民航资讯", text(first, R.id.wbuser));
		assertTrue(text(first, R.id.wbtext).startsWith("#航班动态# 今日北京首都机场"));
		// The row time is month-day and hour:minute in the fixed zone, with no year.
		assertEquals("12-16 08:00", text(first, R.id.wbtime));
		assertEquals(R.drawable.verified, image(first, R.id.verified));
		// Row 2's user is not verified, so its badge view has no drawable.
		assertEquals(0, image(TestSupport.row(list(weibo), 2), R.id.verified));

		// A refresh installs a new adapter rather than updating the old one, so the two objects
		// must differ.
		Object before = list(weibo).getAdapter();
		weibo.findViewById(R.id.fresh).performClick();
		TestSupport.loaded();
		assertNotSame(before, list(weibo).getAdapter());
		assertEquals(20, list(weibo).getCount());

		weibo.findViewById(R.id.back).performClick();
		assertTrue(weibo.isFinishing());
	}

	@Test
	public void failedLoadOrRefreshShowsNoStatuses() throws Exception {
		FlightWeibo[] weibo = new FlightWeibo[1];
		// Loading offline leaves the list empty rather than failing the screen.
		TestSupport.offline(() -> weibo[0] = timeline());
		assertEquals(0, list(weibo[0]).getCount());
		weibo[0] = timeline();
		// A refresh that fails also clears the rows already shown, so the count drops from twenty
		// to zero.
		TestSupport.offline(() -> {
			weibo[0].findViewById(R.id.fresh).performClick();
			TestSupport.loaded();
			return null;
		});
		assertEquals(0, list(weibo[0]).getCount());
	}

	@Test
	public void detailShowsTheStatusWithItsRetweet() throws Exception {
		final FlightWeiboDetail detail = detail(0);
		View screen = detail.getWindow().getDecorView();
		assertEquals("民航资讯", text(screen, R.id.wbuser));
		assertEquals(R.drawable.verified, image(screen, R.id.verified));
		// The highlighted parts are a hashtag and a link that includes the space after it.
		assertEquals("[#航班动态#, http://t.cn/flight01 ]", highlighted(screen, R.id.wbtext).toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.wbpic).getVisibility());
		// The retweet text is the original author's name after an at sign and a colon, followed by
		// the original text.
		assertEquals("@首都机场:#航班动态# 首都机场今晨起恢复正常运行 http://t.cn/flight00 感谢旅客耐心等待",
				text(screen, R.id.retweeted_text));
		assertEquals("[#航班动态#, http://t.cn/flight00 ]", highlighted(screen, R.id.retweeted_text).toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.retweeted_pic).getVisibility());
		assertEquals("新浪微博", text(screen, R.id.wbsource));
		assertEquals("2026-12-16 08:00", text(screen, R.id.wbtime));
		// All three pictures load on AsyncImageLoader workers, and each reports -1 once a network
		// drawable has replaced what the layout set.
		TestSupport.waitFor(() -> image(screen, R.id.wbpic) == -1 && image(screen, R.id.retweeted_pic) == -1
				&& image(screen, R.id.wbicon) == -1);

		detail.findViewById(R.id.home).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void plainStatusShowsNeitherPictureNorRetweet() throws Exception {
		FlightWeiboDetail detail = detail(2);
		assertEquals("爱旅行的小王", text(detail.getWindow().getDecorView(), R.id.wbuser));
		assertEquals(0, image(detail.getWindow().getDecorView(), R.id.verified));
		assertEquals(View.GONE, detail.findViewById(R.id.wbpic).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.lay_retweeted).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.retweeted_pic).getVisibility());
		detail.findViewById(R.id.back).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void tappingThePictureShowsTheOriginal() throws Exception {
		FlightWeiboDetail detail = detail(0);
		detail.findViewById(R.id.wbpic).performClick();
		Intent opened = shadowOf(detail).getNextStartedActivity();
		// The original picture's URL travels as a string extra under the key that WeiboPic reads.
		assertEquals("http://ww1.sinaimg.cn/large/pic00.jpg", opened.getStringExtra(""));
		WeiboPic pic = Robolectric.buildActivity(WeiboPic.class, opened).setup().get();
		final ImageView piced = (ImageView) pic.findViewById(R.id.piced);
		// Waits until the 64-pixel-wide drawable from the server has replaced the placeholder.
		TestSupport.waitFor(() -> piced.getDrawable().getIntrinsicWidth() == 64);
	}

	@Test
	public void trendReadsNameAndQuery() throws Exception {
		// name is required and query is optional: a missing or JSON-null query gives null, while a
		// missing name throws JSONException.
		Trend trend = new Trend(new JSONObject("{\"name\":\"春运\",\"query\":\"春运 机票\"}"));
		assertEquals("春运", trend.getName());
		assertEquals("春运 机票", trend.getQuery());
		assertNull(new Trend(new JSONObject("{\"name\":\"春运\"}")).getQuery());
		assertNull(new Trend(new JSONObject("{\"name\":\"春运\",\"query\":null}")).getQuery());
		try {
			new Trend(new JSONObject("{\"query\":\"春运\"}"));
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void signInGivesAnAccessTokenForTheRequestTokenAndItsPin() throws Exception {
		// The request token comes from the local server through the proxy settings, and both of
		// its URLs end with the token as the oauth_token parameter.
		RequestToken requestToken = new HttpClient().getOAuthRequestToken();
		String token = requestToken.getToken();
		assertTrue(requestToken.getAuthorizationURL().endsWith("/oauth/authorize?oauth_token=" + token));
		assertTrue(requestToken.getAuthenticationURL().endsWith("/oauth/authenticate?oauth_token=" + token));
		String page = new String(new URL(requestToken.getAuthorizationURL()).openStream().readAllBytes(),
				StandardCharsets.UTF_8);
		// The authorization page body is the PIN after a fixed label, so cutting the label's
		// length leaves the verifier that is exchanged for the access token.
		String accessToken = requestToken.getAccessToken(page.substring("PIN: ".length())).getToken();
		assertTrue(accessToken.startsWith("at"));
	}
}
