/*
 * Builds list rows for CompanyBean entries in modes chosen by a listtype string; FlightAirport
 * passes "airport" and FlightCompany passes "company". getView inflates a row once per position,
 * fills logo, name and hotline, tints the hotline by mode and caches the row in viewMap. parseIcon
 * picks the logo: a fixed icon in airport and ticket modes, otherwise one matched on the first two
 * letters of the company code.
 */
package zennotor.flight.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zennotor.flight.beans.CompanyBean;

/**
 * 公司列表数据适配器.
 *
 */
public class CompanyListAdapter extends ArrayAdapter<CompanyBean> {

	/**
	 * Rows keyed by list position; each position is built once and reused for the adapter's
	 * lifetime, so later changes to a bean do not show in a row already built.
	 */
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();
	private String listtype;
	public CompanyListAdapter(Activity activity, List<CompanyBean> companyList,String listtype) {
		super(activity, 0, companyList);
		this.listtype=listtype;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = viewMap.get(position);
		if (rowView == null) {
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.company_list, null);
			
			CompanyBean companyBean = getItem(position);
			
            // The code needs at least two characters or substring throws; for example "3U" becomes
            // "3u" and maps to R.drawable.u3.
            String image_name = companyBean.getCode().toLowerCase().substring(0, 2);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.Logo);
            imageView.setImageResource(parseIcon(image_name));

			TextView CompanyInfo = (TextView) rowView.findViewById(R.id.CompanyInfo);
			CompanyInfo.setText(companyBean.getCompany());

			
            
			TextView Phone = (TextView) rowView.findViewById(R.id.Phone);
			Phone.setText("服务热线:"+companyBean.getPhone());
			
         //机场信息标识为红色
			if("airport".equals(listtype)){
				Phone.setTextColor(Color.RED);
			}
			  //机票信息标识为紫色
			if("ticket".equals(listtype)){
				Phone.setTextColor(Color.MAGENTA);
			}
			viewMap.put(position, rowView);
		}

		return rowView;
	}

	 private int parseIcon(String strIcon) {
			if (strIcon == null) {
				return -1;
			}
			// The list type is checked before the code, so in airport or ticket mode every row
			// gets the same icon whatever its code.
			if ("airport".equals(listtype)) {
				return R.drawable.airport;
			}
			if ("ticket".equals(listtype)) {
				return R.drawable.ticket;
			}	
		 	if ("ca".equals(strIcon)) {
				return R.drawable.ca;
			} 	else if ("cz".equals(strIcon)) {
				return R.drawable.cz;
			} else if ("fm".equals(strIcon)) {
				return R.drawable.fm;
			} else if ("hu".equals(strIcon)) {
				return R.drawable.hu;
			} else if ("mu".equals(strIcon)) {
				return R.drawable.mu;
			} else if ("ho".equals(strIcon)) {
				return R.drawable.ho;
			}else if ("jd".equals(strIcon)) {
				return R.drawable.jd;
			}else if ("kn".equals(strIcon)) {
				return R.drawable.kn;
			}else if ("ky".equals(strIcon)) {
				return R.drawable.ky;
			}else if ("mf".equals(strIcon)) {
				return R.drawable.mf;
			}else if ("oq".equals(strIcon)) {
				return R.drawable.oq;
			}else if ("sc".equals(strIcon)) {
			     return R.drawable.sc;
			}else if ("ua".equals(strIcon)) {
				return R.drawable.ua;
			}else if ("zh".equals(strIcon)) {
			     return R.drawable.zh;
			}else if ("3u".equals(strIcon)) {
				return R.drawable.u3;
			} else if ("8l".equals(strIcon)) {
				return R.drawable.l8;
			} else if ("9c".equals(strIcon)) {
				return R.drawable.c9;
			} 
			else {
				return R.drawable.company;
			}


		}
	
}
