/*
 * Robolectric tests for the three list screens built from CompanyBean rows: airlines, airports and
 * ticket offices. They check each screen's row count, icon, name and phone text, the phone colour
 * per screen, and that tapping a row opens the dialer with just the number. Logos are compared
 * through the drawable resource id each ImageView was created from.
 */
package zennotor.flight.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zennotor.flight.beans.CompanyBean;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	private static int logo(View row) {
		// getCreatedFromResId reports which drawable resource the ImageView was given, so logos
		// compare as plain ids.
		return shadowOf(((ImageView) row.findViewById(R.id.Logo)).getDrawable()).getCreatedFromResId();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(android.R.id.list);
	}

	@Test
	public void companiesListEveryAirlineWithItsOwnLogo() {
		Activity screen = Robolectric.buildActivity(FlightCompany.class).setup().get();
		assertEquals("航空公司信息", text(screen.getWindow().getDecorView(), R.id.Title));
		ListView list = list(screen);
		// One logo per row in list order, so the count and every position are checked together.
		int[] logos = { R.drawable.ca, R.drawable.cz, R.drawable.mu, R.drawable.fm, R.drawable.hu,
				R.drawable.ho, R.drawable.jd, R.drawable.kn, R.drawable.ky, R.drawable.mf, R.drawable.oq,
				R.drawable.sc, R.drawable.ua, R.drawable.zh, R.drawable.u3, R.drawable.l8, R.drawable.c9 };
		assertEquals(logos.length, list.getCount());
		for (int i = 0; i < logos.length; i++) {
			assertEquals(logos[i], logo(TestSupport.row(list, i)));
		}
		View first = TestSupport.row(list, 0);
		assertEquals("中国国际航空", text(first, R.id.CompanyInfo));
		// The phone text carries a label before the number; the dialing test checks that a tap
		// strips that label.
		assertEquals("服务热线:95583", text(first, R.id.Phone));
	}

	@Test
	public void unknownAirlineCodeShowsTheCompanyPlaceholder() {
		Activity screen = Robolectric.buildActivity(FlightCompany.class).setup().get();
		CompanyBean unknown = new CompanyBean();
		unknown.setCode("ZZ");
		// A hand-built adapter holding one bean whose code matches no airline, passed the company
		// type string, falls back to the generic company icon.
		CompanyListAdapter adapter = new CompanyListAdapter(screen, Arrays.asList(unknown), "company");
		// getView gets a null convertView and a null parent, so the adapter must inflate without
		// either.
		assertEquals(R.drawable.company, logo(adapter.getView(0, null, null)));
	}

	@Test
	public void airportsShowTheAirportIconWithRedPhones() {
		Activity screen = Robolectric.buildActivity(FlightAirport.class).setup().get();
		assertEquals("点击列表拨打机场问询电话", text(screen.getWindow().getDecorView(), R.id.CompanyInfoWarn));
		ListView list = list(screen);
		// The airport list has 11 rows, each with the airport icon and a red phone.
		assertEquals(11, list.getCount());
		View row = TestSupport.row(list, 0);
		assertEquals(R.drawable.airport, logo(row));
		assertEquals("北京首都国际机场", text(row, R.id.CompanyInfo));
		assertEquals(Color.RED, ((TextView) row.findViewById(R.id.Phone)).getCurrentTextColor());
	}

	@Test
	public void ticketOfficesShowTheTicketIconWithMagentaPhones() {
		Activity screen = Robolectric.buildActivity(FlightTicket.class).setup().get();
		ListView list = list(screen);
		assertEquals(4, list.getCount());
		View row = TestSupport.row(list, 1);
		assertEquals(R.drawable.ticket, logo(row));
		assertEquals("服务热线:95117", text(row, R.id.Phone));
		// Ticket office phones are magenta, unlike the red airport phones.
		assertEquals(Color.MAGENTA, ((TextView) row.findViewById(R.id.Phone)).getCurrentTextColor());
	}

	@Test
	public void tappingARowDialsItsNumberWithoutTheLabel() {
		List<Class<? extends Activity>> types = Arrays.asList(FlightCompany.class, FlightAirport.class, FlightTicket.class);
		// Row 2 of each screen, in the order of types; each dial URI holds only the digits, with
		// the label removed.
		String[] numbers = { "95530", "02196990", "4009333333" };
		for (int i = 0; i < numbers.length; i++) {
			Activity screen = Robolectric.buildActivity(types.get(i)).setup().get();
			TestSupport.tap(list(screen), 2);
			Intent dial = shadowOf(screen).getNextStartedActivity();
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:" + numbers[i], dial.getData().toString());
		}
	}
}
