/*
 * Shows the about screen from the flight_about layout, putting the same FlightAbout string
 * resource in both the window title and the Title view.
 */
package zennotor.flight.helper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FlightAbout extends Activity {
	private TextView Title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_about);

		setTitle(R.string.FlightAbout);

		Title=(TextView)findViewById(R.id.Title);
		Title.setText(R.string.FlightAbout);
	}

}
