/*
 * Shows the details of one domestic flight on the flight_detail screen, built from string extras
 * of the launching Intent. onCreate reads the twelve extras into fields, looks up the eleven text
 * views and copies the values across, putting labels before aircraft type, stops and days. The
 * back and home buttons both call onKeyDown with KEYCODE_BACK and a null event.
 */
package zennotor.flight.helper;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 航班检索结果详情(国内线)
 * 
 * @param AirlineCode
 *            航班号
 * @param Week
 *            班期
 * @param Mode
 *            机型
 * @param AirlineStop
 *            经停
 * @param ArriveDrome
 *            到达机场
 * @param ArriveTime
 *            到达时间
 * @param StartDrome
 *            始发机场
 * @param StartTime
 *            始发时间
 * @param Company
 *            航空公司
 * @param startCity
 *            出发城市
 * @param lastCity
 *            到达城市
 * 
 * @param theDate
 *            查询日期
 */
public class FlightDetail extends Activity {
	private String AirlineCode, Week, Mode, AirlineStop, ArriveDrome, ArriveTime,
			Company, StartDrome, StartTime, startCity, lastCity, theDate;

	private Button back, home;
	private TextView Title;
	private TextView Text_theDate, Text_Company, Text_startcity, Text_arrivecity,
			Text_StartTime, Text_ArriveTime, Text_StartDrome, Text_ArriveDrome,
			Text_Mode, Text_AirlineStop, Text_Week;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_detail);

		setTitle("国内航班时刻详细");

		//页面标题
		Title = (TextView) findViewById(R.id.Title);
		Title.setText("国内航班时刻详细");
		
		back = (Button) findViewById(R.id.back);
		home = (Button) findViewById(R.id.home);
		
		// The launching Intent must carry extras for the reads below to work.
		Bundle bundle = getIntent().getExtras();

		// A missing key comes back as null. A missing Mode, AirlineStop or Week then shows as "机型:
		// null" and so on, because string concatenation writes null as text, while views set
		// directly to null show empty.
		AirlineCode = bundle.getString("AirlineCode");// 航班号
		AirlineStop = bundle.getString("AirlineStop");// 经停
		ArriveDrome = bundle.getString("ArriveDrome");// 到达机场
		ArriveTime = bundle.getString("ArriveTime");// 到达时间
		Company = bundle.getString("Company");// 航空公司
		Mode = bundle.getString("Mode");// 机型
		StartDrome = bundle.getString("StartDrome");// 始发机场
		StartTime = bundle.getString("StartTime");// 始发时间
		Week = bundle.getString("Week");// 班期
		startCity = bundle.getString("startCity");// 始发城市
		lastCity = bundle.getString("lastCity");// 到达城市
		theDate = bundle.getString("theDate");// 查询日期

		Text_theDate = (TextView) findViewById(R.id.Text_theDate);
		Text_Company = (TextView) findViewById(R.id.Text_Company);
		Text_startcity = (TextView) findViewById(R.id.Text_startcity);
		Text_arrivecity = (TextView) findViewById(R.id.Text_arrivecity);
		Text_StartTime = (TextView) findViewById(R.id.Text_StartTime);
		Text_ArriveTime = (TextView) findViewById(R.id.Text_ArriveTime);
		Text_StartDrome = (TextView) findViewById(R.id.Text_StartDrome);
		Text_ArriveDrome = (TextView) findViewById(R.id.Text_ArriveDrome);
		Text_Mode = (TextView) findViewById(R.id.Text_Mode);
		Text_AirlineStop = (TextView) findViewById(R.id.Text_AirlineStop);
		Text_Week = (TextView) findViewById(R.id.Text_Week);

		Text_theDate.setText(theDate);
		// Company and flight number share one view, joined by a space: Company "A" and AirlineCode
		// "MU5101" show "A MU5101".
		Text_Company.setText(Company + " " + AirlineCode);
		Text_startcity.setText(startCity);
		Text_arrivecity.setText(lastCity);

		Text_StartTime.setText(StartTime);
		Text_ArriveTime.setText(ArriveTime);

		Text_StartDrome.setText(StartDrome);
		Text_ArriveDrome.setText(ArriveDrome);

		Text_Mode.setText("机型: " + Mode);
		Text_AirlineStop.setText("经停: " + AirlineStop);
		Text_Week.setText("班期: " + Week);
		
		//返回
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Calls the activity's own onKeyDown directly with a null event, so the inherited
				// back-key handling runs without any KeyEvent.
				FlightDetail.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});
		//返回首页
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Home uses the same call as back, so both buttons leave this screen the same way;
				// nothing here jumps further up to the main menu.
				FlightDetail.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});
	}

}
