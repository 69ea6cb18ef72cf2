/*
 * Collects a departure city, an arrival city and a date, then opens FlightResult with them.
 * onCreate fills in a fixed start city and tomorrow's date in yyyy-MM-dd form. The date button
 * shows the picker through showDialog and onCreateDialog, and mSetDateListener stores the chosen
 * day and rewrites StringDate through updateDisplay. The city buttons start SelectCity for a
 * result, which onActivityResult writes into the matching field. The search button checks that
 * both cities are filled in and that a network is up before sending the extras.
 */
package zennotor.flight.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FlightSearch extends Activity {

	private EditText TextstartCity;
	private EditText TexttheDate;
	private EditText TextlastCity;
	private ImageButton ImageButton_selectdate;
	private ImageButton SelectstartCity;
	private ImageButton SelectlastCity;
	private TextView Title;
	private Button back;
	private Button home;
	private Button okButton;

	/**
	 * Seed the date picker; month is zero-based, as in Calendar and DatePicker, hence the +1 when
	 * formatting.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * The date that is sent to FlightResult; it is set by onCreate and the picker, not read back
	 * from the date field's text.
	 */
	private String StringDate;

	static final int DATE_DIALOG_ID = 0;

	private DatePickerDialog.OnDateSetListener mSetDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int myear, int monthOfYear,
				int dayOfMonth) {
			year = myear;
			month = monthOfYear;
			day = dayOfMonth;
			updateDisplay();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// The picker opens on the last year, month and day stored in the fields.
			return new DatePickerDialog(this, mSetDateListener, year, month, day);
		}
		return null;
	}

	private void updateDisplay() {
		// No zero padding: month index 2 and day 5 give "...-3-5"; yyyy-MM-dd still parses this
		// leniently in FlightResult.
		StringDate = new StringBuilder().append(year).append("-")
				.append((month + 1)).append("-").append(day).toString();
		TexttheDate.setText(StringDate);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_search);
		setTitle(R.string.FlightInfo);
		Title = (TextView) this.findViewById(R.id.Title);
		Title.setText(R.string.FlightInfo);

		back = (Button) this.findViewById(R.id.back);
		home = (Button) this.findViewById(R.id.home);

		TextstartCity = (EditText) this.findViewById(R.id.TextstartCity);
		TextlastCity = (EditText) this.findViewById(R.id.TextlastCity);
		TexttheDate = (EditText) this.findViewById(R.id.TexttheDate);
		ImageButton_selectdate = (ImageButton) this
				.findViewById(R.id.ImageButton_selectdate);
		SelectstartCity = (ImageButton) this.findViewById(R.id.SelectstartCity);
		SelectlastCity = (ImageButton) this.findViewById(R.id.SelectlastCity);
		okButton = (Button) this.findViewById(R.id.FlightSearch);

		TextstartCity.setText("北京");
		
		Calendar c = Calendar.getInstance();

		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// Today in unpadded form, which is then parsed and moved on one day so that the default is
		// tomorrow.
		StringDate = new StringBuilder().append(year).append("-")
				.append((month + 1)).append("-").append(day).toString();
		
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
        Date tmpdate = null;
		try {
			tmpdate = format.parse(StringDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        // 24*60*60*1000L is 86,400,000 ms as a long; reformatting pads the month and day to two
        // digits.
        StringDate = format.format(new Date(tmpdate.getTime()+24*60*60*1000L));
		

		TexttheDate.setText(StringDate);

		ImageButton_selectdate.setOnClickListener(new View.OnClickListener()  {
			public void onClick(View v) {
				TexttheDate.requestFocus();
				FlightSearch.this.showDialog(DATE_DIALOG_ID);
			}
		});

		SelectstartCity.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextstartCity.requestFocus();
				Intent intent = new Intent(FlightSearch.this, SelectCity.class);
				intent.putExtra("title", "出发城市选择");
				intent.putExtra("type", "startcity");
				// Both city pickers use request code 0; onActivityResult tells them apart by the
				// returned "type" extra.
				startActivityForResult(intent, 0);
			}
		});

		SelectlastCity.setOnClickListener(new View.OnClickListener()  {
			public void onClick(View v) {
				TextlastCity.requestFocus();
				Intent intent = new Intent(FlightSearch.this, SelectCity.class);
				intent.putExtra("title", "到达城市选择");
				intent.putExtra("type", "lastcity");
				startActivityForResult(intent, 0);
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only empty text is refused; a value made only of spaces passes.
				if ("".equals(TextstartCity.getText().toString())) {
					Toast.makeText(FlightSearch.this.getApplicationContext(),
							"出发城市不能为空！", Toast.LENGTH_SHORT).show();
					TextstartCity.requestFocus();
				} else if ("".equals(TextlastCity.getText().toString())) {
					Toast.makeText(FlightSearch.this.getApplicationContext(),
							"目的城市不能为空！", Toast.LENGTH_SHORT).show();
					TextlastCity.requestFocus();
				} else {
					if (checkNetworkInfo()) {
						String startCity = TextstartCity.getText().toString();
						String lastCity = TextlastCity.getText().toString();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("startCity", startCity);
						bundle.putString("lastCity", lastCity);
						bundle.putString("theDate", StringDate);
						intent.setClass(FlightSearch.this, FlightResult.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}

				}
			}
		});

		back.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				FlightSearch.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});

		home.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				FlightSearch.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK updates a field; any other result code, such as a cancel, leaves both
		// cities unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			Bundle bundle = data.getExtras();
			String SelectCity = bundle.getString("SelectCity");
			String type = bundle.getString("type");
			if ("startcity".equals(type)) {
				TextstartCity.setText(SelectCity);
			} else if ("lastcity".equals(type)) {
				TextlastCity.setText(SelectCity);
			}
			break;
		}
	}

	/**
	 * Returns false after showing an alert when there is no active network or it is not connected
	 * or not available.
	 */
	public boolean checkNetworkInfo() {
		boolean mark = true;
		ConnectivityManager conn = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = conn.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isConnected()
				|| !networkinfo.isAvailable()) {
			AlertDialog.Builder alerbBuilder = new AlertDialog.Builder(this);
			alerbBuilder.setMessage("网络错误,请检查网络连接!").setPositiveButton("确定",
					null);
			alerbBuilder.show();
			mark = false;
		}
		return mark;
	}
}
