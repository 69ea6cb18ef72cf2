/*
 * Robolectric tests for the flight search path: FlightSearch with its city pickers and date
 * dialog, FlightResult with its day and direction steps, FlightDetail, and the flight XML reader.
 * Screens that load flights do so on a worker against the local server that TestSupport starts
 * when this class loads. Each step that triggers a load is therefore followed by
 * TestSupport.loaded, which waits for the progress dialog to close. Offline cases rerun a step
 * with the proxy port pointed at a closed port.
 */
package zennotor.flight.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zennotor.flight.beans.FlightBean;
import zennotor.flight.utils.ReadXmlForFlight;

@RunWith(RobolectricTestRunner.class)
public class FlightTimesTest {

	static {
		// Touching TestSupport here runs its static block before any test builds a screen that
		// goes to the network.
		TestSupport.start();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** The flight numbers the result list shows, space-separated. */
	private static String flights(FlightResult result) {
		ListView list = (ListView) result.findViewById(android.R.id.list);
		StringBuilder codes = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			String text = ((TextView) TestSupport.row(list, i).findViewById(R.id.AirlineCode)).getText().toString();
			// A row's AirlineCode text is the company name, a space and the flight number;
			// everything after the first space is kept, so each row contributes just its flight
			// number.
			codes.append(i == 0 ? "" : " ").append(text.substring(text.indexOf(' ') + 1));
		}
		return codes.toString();
	}

	private static FlightResult result(String startCity, String lastCity, String theDate) throws Exception {
		Intent intent = new Intent().putExtra("startCity", startCity).putExtra("lastCity", lastCity)
				.putExtra("theDate", theDate);
		// Built with the same three extras FlightSearch sends; the first load must finish before
		// any list or count is read.
		FlightResult result = Robolectric.buildActivity(FlightResult.class, intent).setup().get();
		TestSupport.loaded();
		return result;
	}

	/** Picks a city in SelectCity as FlightSearch opens it, and hands the answer back. */
	private static void pick(FlightSearch search, int button, int position) {
		click(search, button);
		// The intent FlightSearch started for the picker is fed to SelectCity unchanged, so the
		// title and type extras arrive just as in the app.
		Intent asked = shadowOf(search).getNextStartedActivity();
		SelectCity select = Robolectric.buildActivity(SelectCity.class, asked).setup().get();
		TestSupport.tap((ListView) select.findViewById(R.id.group_list), position);
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		// The result handed back carries the city name and the type extra that SelectCity copied
		// through.
		shadowOf(search).receiveResult(asked, Activity.RESULT_OK, shadowOf(select).getResultIntent());
	}

	@Test
	public void searchOpensWithBeijingAndTomorrow() {
		FlightSearch search = Robolectric.buildActivity(FlightSearch.class).setup().get();
		Calendar tomorrow = Calendar.getInstance();
		// The default date is one day after today, compared in yyyy-MM-dd with zero-padded month
		// and day.
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals("北京", text(search, R.id.TextstartCity));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), text(search, R.id.TexttheDate));
	}

	@Test
	public void emptyCitiesAreRefused() {
		FlightSearch search = Robolectric.buildActivity(FlightSearch.class).setup().get();
		// The default start city is filled and the destination is empty, so the first click fails
		// on the destination.
		click(search, R.id.FlightSearch);
		assertEquals("目的城市不能为空！", ShadowToast.getTextOfLatestToast());
		((TextView) search.findViewById(R.id.TextstartCity)).setText("");
		click(search, R.id.FlightSearch);
		// With both fields now empty the start-city message appears, so the start city is checked
		// before the destination.
		assertEquals("出发城市不能为空！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void pickersDateAndSearchOpenTheResult() {
		FlightSearch search = Robolectric.buildActivity(FlightSearch.class).setup().get();
		click(search, R.id.SelectstartCity);
		Intent asked = shadowOf(search).getNextStartedActivity();
		assertEquals("出发城市选择", Robolectric.buildActivity(SelectCity.class, asked).setup().get().getTitle());

		// Positions 1 and 2 of city.xml are the two cities asserted just below.
		pick(search, R.id.SelectstartCity, 1);
		pick(search, R.id.SelectlastCity, 2);
		assertEquals("上海", text(search, R.id.TextstartCity));
		assertEquals("广州", text(search, R.id.TextlastCity));

		click(search, R.id.ImageButton_selectdate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so index 11 shows as 12, and the expected text
		// leaves the day unpadded, unlike the default date.
		picker.updateDate(2026, 11, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2026-12-5", text(search, R.id.TexttheDate));

		click(search, R.id.FlightSearch);
		Intent opened = shadowOf(search).getNextStartedActivity();
		assertEquals(FlightResult.class.getName(), opened.getComponent().getClassName());
		assertEquals("上海", opened.getStringExtra("startCity"));
		assertEquals("广州", opened.getStringExtra("lastCity"));
		assertEquals("2026-12-5", opened.getStringExtra("theDate"));
	}

	@Test
	public void resultListsTheRouteAndStepsDaysAndDirection() throws Exception {
		FlightResult result = result("北京", "上海", "2026-12-5");
		assertEquals("3个结果", text(result, R.id.FlightCnt));
		// The title is the date extra exactly as given, two spaces, then start and destination
		// joined by an arrow.
		assertEquals("2026-12-5  北京->上海", text(result, R.id.FlightTitle));
		assertEquals(View.VISIBLE, result.findViewById(R.id.layoutmenu).getVisibility());
		assertEquals("CA1501 MU5102 FM9108", flights(result));
		View row = TestSupport.row((ListView) result.findViewById(android.R.id.list), 0);
		assertEquals(R.drawable.ca, shadowOf(((ImageView) row.findViewById(R.id.Logo)).getDrawable()).getCreatedFromResId());
		assertEquals("中国国际航空 CA1501", ((TextView) row.findViewById(R.id.AirlineCode)).getText().toString());
		assertEquals("08:00", ((TextView) row.findViewById(R.id.StartTime)).getText().toString());
		assertEquals("首都国际机场", ((TextView) row.findViewById(R.id.StartDrome)).getText().toString());
		assertEquals("10:10", ((TextView) row.findViewById(R.id.ArriveTime)).getText().toString());
		assertEquals("虹桥国际机场", ((TextView) row.findViewById(R.id.ArriveDrome)).getText().toString());

		// Stepping a day back reformats the date with a two-digit day, so day 5 becomes 04 and the
		// title changes format as well as value.
		click(result, R.id.yestoday);
		TestSupport.loaded();
		assertEquals("2026-12-04  北京->上海", text(result, R.id.FlightTitle));
		assertEquals("CA1501 MU5102 HO1252", flights(result));

		click(result, R.id.tomorrow);
		// Two forward steps land one day after the starting date; a single wait covers both, since
		// loaded only checks the latest dialog.
		click(result, R.id.tomorrow);
		TestSupport.loaded();
		assertEquals("2026-12-06  北京->上海", text(result, R.id.FlightTitle));
		assertEquals("CA1501 MU5102 KN5977", flights(result));

		// flightback swaps start and destination while keeping the current date, and the reversed
		// route has its own set of flights.
		click(result, R.id.flightback);
		TestSupport.loaded();
		assertEquals("2026-12-06  上海->北京", text(result, R.id.FlightTitle));
		assertEquals("CA1502 MU5101", flights(result));
	}

	@Test
	public void failedLoadOrStepShowsNoFlights() throws Exception {
		// A one-element array lets the lambda store the screen, since a lambda cannot assign a
		// local variable.
		FlightResult[] result = new FlightResult[1];
		// Loading with the proxy pointed at a closed port gives a zero count rather than an error
		// screen.
		TestSupport.offline(() -> result[0] = result("北京", "上海", "2026-12-5"));
		assertEquals("0个结果", text(result[0], R.id.FlightCnt));
		result[0] = result("北京", "上海", "2026-12-5");
		TestSupport.offline(() -> {
			click(result[0], R.id.tomorrow);
			TestSupport.loaded();
			return null;
		});
		// The day step still happens offline: the title moves to the next day while the count
		// falls to zero.
		assertEquals("2026-12-06  北京->上海", text(result[0], R.id.FlightTitle));
		assertEquals("0个结果", text(result[0], R.id.FlightCnt));
	}

	@Test
	public void routeWithoutFlightsShowsNoRows() throws Exception {
		// A route with no flights that day leaves the count at zero and the list without rows.
		FlightResult result = result("北京", "厦门", "2026-12-17");
		assertEquals("0个结果", text(result, R.id.FlightCnt));
		assertEquals(0, ((ListView) result.findViewById(android.R.id.list)).getCount());
	}

	@Test
	public void tappingAFlightShowsEveryFieldOfIt() throws Exception {
		// Row 0 of this route has a stop, so every detail field, stop and weekdays included, has a
		// real value to check.
		FlightResult result = result("昆明", "北京", "2026-12-16");
		TestSupport.tap((ListView) result.findViewById(android.R.id.list), 0);
		Intent opened = shadowOf(result).getNextStartedActivity();
		FlightDetail detail = Robolectric.buildActivity(FlightDetail.class, opened).setup().get();
		assertEquals("2026-12-16", text(detail, R.id.Text_theDate));
		assertEquals("昆明航空 KY8267", text(detail, R.id.Text_Company));
		assertEquals("昆明", text(detail, R.id.Text_startcity));
		assertEquals("北京", text(detail, R.id.Text_arrivecity));
		assertEquals("08:00", text(detail, R.id.Text_StartTime));
		assertEquals("13:15", text(detail, R.id.Text_ArriveTime));
		assertEquals("长水国际机场", text(detail, R.id.Text_StartDrome));
		assertEquals("首都国际机场", text(detail, R.id.Text_ArriveDrome));
		assertEquals("机型: 738", text(detail, R.id.Text_Mode));
		assertEquals("经停: 长沙", text(detail, R.id.Text_AirlineStop));
		assertEquals("班期: 1357", text(detail, R.id.Text_Week));
	}

	@Test
	public void backAndHomeLeaveEachScreen() throws Exception {
		// Only theDate is given, and the screen must still build with its other extras absent.
		Intent details = new Intent().putExtra("theDate", "2026-12-17");
		Activity[] screens = { Robolectric.buildActivity(FlightSearch.class).setup().get(),
				Robolectric.buildActivity(FlightSearch.class).setup().get(),
				result("北京", "上海", "2026-12-17"), result("北京", "上海", "2026-12-17"),
				Robolectric.buildActivity(FlightDetail.class, details).setup().get(),
				Robolectric.buildActivity(FlightDetail.class, details).setup().get() };
		for (int i = 0; i < screens.length; i++) {
			// Even indexes press back and odd ones press home, so each of the three screen types
			// is checked with both buttons on separate instances.
			click(screens[i], i % 2 == 0 ? R.id.back : R.id.home);
			assertTrue(screens[i].isFinishing());
		}
	}

	@Test
	public void flightXmlIsReadAndCounted() throws Exception {
		// The second entry has only company and flight code, so the reader must accept missing
		// elements and still count the entry.
		String xml = "<Airlines><AirlinesTime><Company>中国国际航空</Company><AirlineCode>CA1501</AirlineCode>"
				+ "<StartDrome>首都国际机场</StartDrome><ArriveDrome>虹桥国际机场</ArriveDrome><StartTime>08:00</StartTime>"
				+ "<ArriveTime>10:10</ArriveTime><Mode>747</Mode><AirlineStop>0</AirlineStop><Week>1234567</Week>"
				+ "</AirlinesTime><AirlinesTime><Company>吉祥航空</Company><AirlineCode>HO1252</AirlineCode>"
				+ "</AirlinesTime></Airlines>";
		List<FlightBean> flights = ReadXmlForFlight.ReadXmlByPull(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals(2, flights.size());
		FlightBean first = flights.get(0);
		assertEquals("中国国际航空 CA1501 首都国际机场 虹桥国际机场 08:00 10:10 747 0 1234567",
				String.join(" ", first.getCompany(), first.getAirlineCode(), first.getStartDrome(), first.getArriveDrome(),
						first.getStartTime(), first.getArriveTime(), first.getMode(), first.getAirlineStop(), first.getWeek()));
		assertEquals("HO1252", flights.get(1).getAirlineCode());
		// A fresh stream is needed because the first parse consumed the earlier one.
		assertEquals(2, ReadXmlForFlight.ReadXmlByPullForCount(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
	}
}
