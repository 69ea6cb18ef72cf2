package zennotor.flight.helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Starts the stand-in server once, with the proxy settings pointing at it; waits for workers. */
final class TestSupport {

	static {
		try {
			StandInServer.startAsProxy();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Loading this class starts the server; calling this makes sure it is loaded. */
	static void start() {
	}

	/** Lets background threads post to the main looper until done holds (at most 10 s). */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Runs a step with the proxy settings pointing at a closed port, as when the network is down. */
	static void offline(Callable<?> step) throws Exception {
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			step.call();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Waits until the screen's worker has dismissed its progress dialog. */
	static void loaded() throws InterruptedException {
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The row view of a list, and a tap on it. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static void tap(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
	}
}
