/*
 * Lists ticketing companies read from the bundled ticket.xml, and tapping a row opens the phone
 * dialer with that company's number.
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

public class FlightTicket extends ListActivity {
	private ListView listView = null;
	private List<CompanyBean> companyList = null;
	private CompanyListAdapter listAdapter;
	private TextView CompanyInfoWarn;
	private TextView Title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_info);
		setTitle(R.string.TicketInfo);
		Title = (TextView) this.findViewById(R.id.Title);
		Title.setText(R.string.TicketInfo);
		listView = (ListView) this.findViewById(android.R.id.list);
		// The adapter is built at once from the XML; if reading fails, getAdapter returns null and
		// the list stays empty.
		this.setListAdapter(getAdapter());
		CompanyInfoWarn = (TextView) this.findViewById(R.id.CompanyInfoWarn);
		CompanyInfoWarn.setText(R.string.TicketInfoWarn);
		// 设置点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 将选中行的电话号码信息取出(不含标签)
				String Phone = ((CompanyBean) parent.getItemAtPosition(position)).getPhone();
				// 拨打电话
				Uri uri = Uri.parse("tel:" + Phone);
				// ACTION_DIAL only fills in the dialer; the user still has to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});
	}

	private CompanyListAdapter getAdapter() {
		try {
			listAdapter = new CompanyListAdapter(this, readXmlforInfo(), "ticket");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return listAdapter;
	}

	/**
	 * @return 从ticket.xml读取的公司信息列表
	 */
	public List<CompanyBean> readXmlforInfo() throws Exception {
		// Looked up at the root of the class loader's resources, not in the Android res folders.
		InputStream inputStream = FlightTicket.class.getClassLoader()
				.getResourceAsStream("ticket.xml");
		companyList = ReadXmlForCompany.ReadXmlByPull(inputStream);
		return companyList;
	}
}
