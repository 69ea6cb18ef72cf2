/*
 * Shows the cities read from the bundled city.xml as a tappable list and returns the chosen one to
 * the activity that started it for a result. onCreate reads the title and type extras, fills the
 * list through readXmlforCity, which hands the stream to ReadXmlForCity, and then installs the tap
 * listener. The type extra is only held in a field so it can be copied into the result unchanged.
 */
package zennotor.flight.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import zennotor.flight.beans.CityBean;
import zennotor.flight.utils.ReadXmlForCity;

/**
 * Lists the cities of city.xml. A tap returns RESULT_OK with the city's Chinese name as
 * SelectCity and the type extra as it was given, and finishes.
 */
public class SelectCity extends Activity {

	private ListView listView = null;
	/**
	 * Kept so the tap listener can map a list position back to its bean; it stays null when
	 * reading the XML fails.
	 */
	private List<CityBean> cityList = null;
	private String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);

		Bundle bundle = getIntent().getExtras();
		setTitle(bundle.getString("title"));
		type = bundle.getString("type");

		listView = (ListView) findViewById(R.id.group_list);
		List<String> names = new ArrayList<String>();
		// A failure while reading city.xml is only printed, so the list shows no rows and no tap
		// can ever reach the null cityList.
		try {
			cityList = readXmlforCity();
			// Names are added in cityList order, so a row's position indexes both the adapter and
			// cityList.
			for (CityBean city : cityList) {
				names.add(city.getCnCityName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setAdapter(new ArrayAdapter<String>(this,
				R.layout.group_list_item, R.id.group_list_item_text, names));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 返回选中的城市
				Intent intent = new Intent();
				intent.putExtra("SelectCity", cityList.get(position).getCnCityName());
				intent.putExtra("type", type);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	//读取city.xml中的城市信息
	public List<CityBean> readXmlforCity() throws Exception {
		// Looked up on the class path through the class loader, not in the app's assets; a missing
		// resource yields a null stream.
		InputStream inputStream = SelectCity.class.getClassLoader()
				.getResourceAsStream("city.xml");
		return ReadXmlForCity.ReadXmlByPull(inputStream);
	}
}
