/*
 * Robolectric tests for the main menu activity FlightHelper and the about screen. They check that
 * the six menu panels carry translate animations and their labels, that each button starts its own
 * screen, that the weibo button with no active network only shows an error dialog, and that Back
 * asks before finishing. The shared menu field goes through the full lifecycle, while the first
 * test builds its own instance only through create.
 */
package zennotor.flight.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightHelperTest {

	/**
	 * JUnit makes a new instance of the class for each test method, so every test gets a freshly
	 * set-up menu.
	 */
	private final FlightHelper menu = Robolectric.buildActivity(FlightHelper.class).setup().get();

	/**
	 * Clicks a button and returns the class name of the activity it asked to start;
	 * getNextStartedActivity consumes that intent, so each call sees only its own click.
	 */
	private String opened(int button) {
		((Button) menu.findViewById(button)).performClick();
		return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startsWithSixAnimatedPanelsAndLabelledButtons() {
		Activity menu = Robolectric.buildActivity(FlightHelper.class).create().get();
		int[] panels = { R.id.LayoutFlightInfo, R.id.LayoutFlightWeibo, R.id.LayoutAirportInfo,
				R.id.LayoutCompanyInfo, R.id.LayoutTicketInfo, R.id.LayoutAbout };
		for (int panel : panels) {
			assertTrue(menu.findViewById(panel).getAnimation() instanceof TranslateAnimation);
		}
		assertEquals("国内航班查询", ((Button) menu.findViewById(R.id.FlightInfo)).getText().toString());
		assertEquals("航班微博", ((Button) menu.findViewById(R.id.FlightWeibo)).getText().toString());
		assertEquals("机场信息", ((Button) menu.findViewById(R.id.AirportInfo)).getText().toString());
		assertEquals("航空公司信息", ((Button) menu.findViewById(R.id.CompanyInfo)).getText().toString());
		assertEquals("机票订购", ((Button) menu.findViewById(R.id.TicketInfo)).getText().toString());
		assertEquals("关于航班达人", ((Button) menu.findViewById(R.id.FlightAbout)).getText().toString());
	}

	@Test
	public void eachButtonOpensItsScreen() {
		assertEquals(FlightSearch.class.getName(), opened(R.id.FlightInfo));
		assertEquals(FlightAirport.class.getName(), opened(R.id.AirportInfo));
		assertEquals(FlightCompany.class.getName(), opened(R.id.CompanyInfo));
		assertEquals(FlightTicket.class.getName(), opened(R.id.TicketInfo));
		assertEquals(FlightAbout.class.getName(), opened(R.id.FlightAbout));
		// Robolectric reports an active network by default, so here the weibo button opens its
		// screen rather than the error dialog.
		assertEquals(FlightWeibo.class.getName(), opened(R.id.FlightWeibo));
	}

	@Test
	public void weiboWithoutNetworkOnlyShowsTheError() {
		// Clearing the active network info is what sends the weibo button down its error path
		// instead of starting FlightWeibo.
		shadowOf(menu.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		((Button) menu.findViewById(R.id.FlightWeibo)).performClick();
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("网络错误,请检查网络连接!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void backAsksBeforeQuitting() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出航班达人吗?", shadowOf(dialog).getMessage().toString());
		// The negative button must only dismiss the dialog; idling the main looper lets the
		// dismissal run before the checks.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The second Back press builds a new dialog, so the latest one is fetched again before its
		// positive button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aboutShowsItsTitle() {
		// The about screen must show the same text both in its title view and as the window title.
		Activity about = Robolectric.buildActivity(FlightAbout.class).setup().get();
		assertEquals("关于航班达人", ((TextView) about.findViewById(R.id.Title)).getText().toString());
		assertEquals("关于航班达人", about.getTitle().toString());
	}
}
