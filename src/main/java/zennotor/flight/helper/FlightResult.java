/*
 * Shows the domestic flights between two cities on one date, as fetched from a SOAP web service,
 * and lets the user move to the previous or next day or reverse the route. onCreate takes
 * startCity, lastCity and theDate from the launching intent and starts the first load.
 * LoadFlightInfo shows a progress dialog and runs getFlightInfo on a background thread, which
 * rebuilds flightList; the thread then sends MESSAGETYPE_01 to handler, which on the UI thread
 * dismisses the dialog, binds a fresh adapter and updates the heading and count. The day and
 * return buttons change the shared search fields and reload along the same path, and tapping a row
 * opens FlightDetail with that flight.
 */
package zennotor.flight.helper;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zennotor.flight.beans.FlightBean;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class FlightResult extends ListActivity {
	/**
	 * Sent by the loader thread after every load, whether or not the service call worked, so the
	 * handler always gets to dismiss the progress dialog.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private ListView listView = null;
	/**
	 * Replaced as a whole by the loader thread on each load, then read on the UI thread by the
	 * handler and the row click listener; row positions match its indexes.
	 */
	private List<FlightBean> flightList = null;
	private FlightBean Flight = null;
	private FlightListAdapter listAdapter;
	private TextView Title;
	private TextView FlightTitle;
	private TextView FlightCnt;
	private Button back;
	private Button home;
	private RelativeLayout layoutmenu;
	private Button yestoday;
	private Button tomorow;
	private Button dateselect;
	private Button flightback;
	private int ListCnt;
	private ProgressDialog progressDialog = null;
	/**
	 * The current search: the buttons change these fields before reloading, and the loader thread
	 * reads the fields rather than its own parameters.
	 */
	private String startCity;
	private String lastCity;
	private String theDate;

	private static final String NAMESPACE = "http://WebXml.com.cn/";
	private static final String METHOD_NAME = "getDomesticAirlinesTime";
	private static String URL = " http://webservice.webxml.com.cn/webservices/DomesticAirline.asmx";
	/**
	 * SOAP action is the namespace followed by the method name, as the service expects for
	 * getDomesticAirlinesTime.
	 */
	private static String SOAP_ACTION = "http://WebXml.com.cn/getDomesticAirlinesTime";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_result);
		setTitle("国内航班时刻列表");
		Title = (TextView) this.findViewById(R.id.Title);
		Title.setText("国内航班时刻列表");

		back = (Button) this.findViewById(R.id.back);
		home = (Button) this.findViewById(R.id.home);

		FlightTitle = (TextView) this.findViewById(R.id.FlightTitle);
		FlightCnt = (TextView) this.findViewById(R.id.FlightCnt);

		listView = (ListView) this.findViewById(android.R.id.list);

		yestoday = (Button) this.findViewById(R.id.yestoday);
		dateselect = (Button) this.findViewById(R.id.dateselect);
		tomorow = (Button) this.findViewById(R.id.tomorrow);
		flightback = (Button) this.findViewById(R.id.flightback);

		layoutmenu = (RelativeLayout) this.findViewById(R.id.layoutmenu);
		// Hidden until the first load ends; the handler makes the day and return menu visible.
		layoutmenu.setVisibility(View.GONE);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// Filled by FlightSearch; theDate must parse as yyyy-MM-dd for the day buttons to work.
		startCity = bundle.getString("startCity");
		lastCity = bundle.getString("lastCity");
		theDate = bundle.getString("theDate");

		LoadFlightInfo(startCity, lastCity, theDate);

		back.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				FlightResult.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});

		home.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				FlightResult.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});

		yestoday.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {
				// Steps the date back one day: parse theDate, subtract 24*60*60*1000 = 86,400,000
				// ms, format again, so a first day of a month becomes the last day of the month
				// before. The product still fits in an int.
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date tmpdate = null;
				try {
					tmpdate = format.parse(theDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				theDate = format.format(new Date(
						tmpdate.getTime() - 24 * 60 * 60 * 1000));
				LoadFlightInfo(startCity, lastCity, theDate);
			}
		});

		tomorow.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date tmpdate = null;
				try {
					tmpdate = format.parse(theDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				theDate = format.format(new Date(
						tmpdate.getTime() + 24 * 60 * 60 * 1000));
				LoadFlightInfo(startCity, lastCity, theDate);
			}
		});

		flightback.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {
				String tmp;
				// Swaps the two cities to search the return leg on the same date.
				tmp = startCity;
				startCity = lastCity;
				lastCity = tmp;
				LoadFlightInfo(startCity, lastCity, theDate);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes flightList directly, because the adapter is built from that
				// same list.
				FlightBean FlightTmp = flightList.get(position);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("AirlineCode", FlightTmp.getAirlineCode()
						.toString());
				bundle.putString("AirlineStop", FlightTmp.getAirlineStop()
						.toString());
				bundle.putString("ArriveDrome", FlightTmp.getArriveDrome()
						.toString());
				bundle.putString("ArriveTime", FlightTmp.getArriveTime()
						.toString());
				bundle.putString("Company", FlightTmp.getCompany().toString());
				bundle.putString("Mode", FlightTmp.getMode().toString());
				bundle.putString("StartDrome", FlightTmp.getStartDrome()
						.toString());
				bundle.putString("StartTime", FlightTmp.getStartTime()
						.toString());
				bundle.putString("Week", FlightTmp.getWeek().toString());
				// The current route and date go along with the flight's own fields.
				bundle.putString("startCity", startCity);
				bundle.putString("lastCity", lastCity);
				bundle.putString("theDate", theDate);
				intent.setClass(FlightResult.this, FlightDetail.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void LoadFlightInfo(String f_startCity, String f_lastCity,
			String f_theDate) {
		// A new dialog is made for each load and dismissed by the handler when the load message
		// arrives.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载,请稍候...");
		progressDialog.show();
		new Thread() {
			public void run() {
				// 获取指定城市航班时刻列表
				try {
					// Uses the fields, so the route and date shown in the heading are the ones
					// that were just searched.
					getFlightInfo(startCity, lastCity, theDate);
				} catch (Exception ex) {
				}

				// 通知handler加载完成
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_01;
				handler.sendMessage(msg_listData);
			}
		}.start();
	}

	/**
	 * Wraps the current flightList in a new adapter on each call; if construction throws, the
	 * previous adapter (null before the first one) is returned.
	 */
	private FlightListAdapter getAdapter() {
		try {
			// 返回指定格式的listAdapter
			listAdapter = new FlightListAdapter(this, flightList);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return listAdapter;
	}

	// 消息处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_01:
				// 加载完成，显示航班列表
				progressDialog.dismiss();
				layoutmenu.setVisibility(View.VISIBLE);
				listView.setAdapter(getAdapter());
				// Count of rows in the new adapter; a failed load leaves flightList empty, so this
				// reads 0 and the label shows "0个结果".
				ListCnt = listView.getCount();
				FlightTitle.setText(theDate + "  " + startCity + "->"
						+ lastCity);
				FlightCnt.setText(ListCnt + "个结果");

				break;
			}
		}
	};

	/**
	 * Calls getDomesticAirlinesTime and rebuilds flightList from diffgram > Airlines, one child per
	 * flight. On any failure flightList is left empty, so no earlier route or date stays on show.
	 */
	public void getFlightInfo(String startCity, String lastCity, String theDate) {
		try {
			SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
			rpc.addProperty("startCity", startCity);
			rpc.addProperty("lastCity", lastCity);
			rpc.addProperty("theDate", theDate);
			rpc.addProperty("userID", "");

			AndroidHttpTransport ht = new AndroidHttpTransport(URL);
			ht.debug = true; 
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = rpc;
			// dotNet makes ksoap2 format the request the way ASP.NET services read it, so the
			// named parameters are matched.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(rpc);
			ht.call(SOAP_ACTION, envelope); 
			SoapObject result_detail = (SoapObject) envelope.getResult();
			// The result is a dataset: result > diffgram > Airlines. A missing node or a failed
			// cast throws and ends in the catch.
			SoapObject diffgram = (SoapObject) result_detail
					.getProperty("diffgram");
			SoapObject airlines = (SoapObject) diffgram
					.getProperty("Airlines");
			
			
			flightList = new ArrayList<FlightBean>();
			for (int i = 0; i < airlines.getPropertyCount(); i++) {
				Flight = new FlightBean();
				SoapObject airline = (SoapObject) airlines
						.getProperty(i);

				Flight.setCompany(airline.getProperty("Company")
						.toString());
				Flight.setAirlineCode(airline.getProperty("AirlineCode")
						.toString());
				Flight.setStartDrome(airline.getProperty("StartDrome")
						.toString());
				Flight.setArriveDrome(airline.getProperty("ArriveDrome")
						.toString());
				Flight.setStartTime(airline.getProperty("StartTime")
						.toString());
				Flight.setArriveTime(airline.getProperty("ArriveTime")
						.toString());
				Flight.setMode(airline.getProperty("Mode").toString());
				Flight.setAirlineStop(airline.getProperty("AirlineStop")
						.toString());
				Flight.setWeek(airline.getProperty("Week").toString());
				flightList.add(Flight);
				// Flight is only scratch for one loop pass; each row gets its own new bean.
				Flight = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			flightList = new ArrayList<FlightBean>();
		}
	}

}
