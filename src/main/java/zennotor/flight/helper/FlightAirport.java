/*
 * Shows airports read from airport.xml in a list and opens the dialer for a tapped airport's phone
 * number. onCreate builds the adapter through getAdapter, which calls readXmlforInfo to parse the
 * classpath resource with ReadXmlForCompany and wraps the result in a CompanyListAdapter in
 * "airport" mode. The tap listener then sends the row's phone number to the dialer.
 */
package zennotor.flight.helper;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.List;

import zennotor.flight.beans.CompanyBean;
import zennotor.flight.utils.ReadXmlForCompany;

public class FlightAirport extends ListActivity {

	private ListView listView = null;
	private CompanyListAdapter listAdapter;
	private List<CompanyBean> companyList = null;
	private TextView Title;
	private TextView CompanyInfoWarn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_info);
		setTitle(R.string.AirportInfo);
		
		Title=(TextView)findViewById(R.id.Title);
		Title.setText(R.string.AirportInfo);

		listView = (ListView) findViewById(android.R.id.list);
		// getAdapter catches any read or parse exception and returns the field, which is still
		// null after a first failure, leaving the list with no adapter.
		setListAdapter(getAdapter());
		
		CompanyInfoWarn = (TextView) findViewById(R.id.CompanyInfoWarn);
		CompanyInfoWarn.setText(R.string.AirportInfoWarn);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The number is the tapped row's bean's, without the label the row shows before it.
                   String Phone=((CompanyBean)parent.getItemAtPosition(position)).getPhone();
                      // ACTION_DIAL opens the dialer with the number filled in; the user still has
                      // to place the call.
                      Uri uri = Uri.parse("tel:" + Phone);    
                   Intent intent=new Intent(Intent.ACTION_DIAL, uri); 
                   
                   startActivity(intent); 
                   
            }
        });

	}

	private CompanyListAdapter getAdapter() {

		try {
			listAdapter = new CompanyListAdapter(this, readXmlforInfo(),"airport");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listAdapter;
	}

	//读取airport.xml中的机场信息
	public List<CompanyBean> readXmlforInfo() throws Exception {
		InputStream inputStream = FlightAirport.class.getClassLoader()
				.getResourceAsStream("airport.xml");
		companyList = ReadXmlForCompany.ReadXmlByPull(inputStream);

		return companyList;

	}

}
