/*
 * Uses the same company_info layout as FlightAirport but passes "company" as list type, so
 * CompanyListAdapter picks each logo from the company code and keeps the default hotline color.
 * getAdapter runs readXmlforInfo, which opens company.xml through the class loader and hands the
 * stream to ReadXmlForCompany. The parsed list is also kept in companyList.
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

/**
 * Lists airlines read from company.xml. Tapping a row opens the dialer with that row's phone number.
 */
public class FlightCompany extends ListActivity {

	private ListView listView = null;
	private CompanyListAdapter listAdapter;
	private List<CompanyBean> companyList = null;
	private TextView Title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_info);
		setTitle(R.string.CompanyInfo);
		
		Title=(TextView)findViewById(R.id.Title);
		Title.setText(R.string.CompanyInfo);
		listView = (ListView) findViewById(android.R.id.list);
		
		// The adapter is set before the click listener is attached; getItemAtPosition in the
		// listener reads beans back from it.
		setListAdapter(getAdapter());
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The number is the tapped row's bean's, without the label the row shows before it.
                   String Phone=((CompanyBean)parent.getItemAtPosition(position)).getPhone();
                      Uri uri = Uri.parse("tel:" + Phone);    
                   Intent intent=new Intent(Intent.ACTION_DIAL, uri); 
                   
                   startActivity(intent); 
                   
            }
        });
	
		}

	private CompanyListAdapter getAdapter() {

		try {
			// Any exception from reading or parsing is printed and swallowed here, so listAdapter
			// keeps its earlier value, null on the first call.
			listAdapter = new CompanyListAdapter(this, readXmlforInfo(),"company");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listAdapter;
	}

	//读取company.xml中的航空公司信息
	public List<CompanyBean> readXmlforInfo() throws Exception {
		InputStream inputStream = FlightCompany.class.getClassLoader()
				.getResourceAsStream("company.xml");
		companyList = ReadXmlForCompany.ReadXmlByPull(inputStream);

		return companyList;

	}

}
