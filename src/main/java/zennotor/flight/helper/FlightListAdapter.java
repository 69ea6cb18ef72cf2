/*
 * Turns FlightBean entries into list rows using the flight_list layout. getView builds each
 * position's row once, fills the logo, the company and flight number joined by a space, and the
 * start and arrival times and airports, then keeps the row in viewMap. parseIcon maps the first
 * two letters of the flight number to an airline logo, falling back to a generic icon.
 */
package zennotor.flight.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zennotor.flight.beans.FlightBean;

/**
 * 航班列表数据适配器.
 *
 */
public class FlightListAdapter extends ArrayAdapter<FlightBean> {

	/**
	 * Built rows by position; a cached row is returned as is and the convertView the list offers
	 * for reuse is ignored, so every position keeps its own view for the adapter's lifetime.
	 */
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();

	public FlightListAdapter(Activity activity, List<FlightBean> flightList) {
		super(activity, 0, flightList);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = viewMap.get(position);
		if (rowView == null) {
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.flight_list, null);
			
			FlightBean flightBean = getItem(position);
			
            // The flight number needs at least two characters or substring throws; "MU5101"
            // becomes "mu", giving R.drawable.mu.
            String image_name = flightBean.getAirlineCode().toLowerCase().substring(0, 2);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.Logo);
			imageView.setImageResource(parseIcon(image_name));

			TextView AirlineCode = (TextView) rowView.findViewById(R.id.AirlineCode);
			AirlineCode.setText(flightBean.getCompany()+" "+flightBean.getAirlineCode());

			TextView StartTime = (TextView) rowView.findViewById(R.id.StartTime);
			StartTime.setText(flightBean.getStartTime());
			
            TextView StartDrome = (TextView) rowView.findViewById(R.id.StartDrome);
            StartDrome.setText(flightBean.getStartDrome());
  
            TextView ArriveTime = (TextView) rowView.findViewById(R.id.ArriveTime);
            ArriveTime.setText(flightBean.getArriveTime());
           
            TextView ArriveDrome = (TextView) rowView.findViewById(R.id.ArriveDrome);
            ArriveDrome.setText(flightBean.getArriveDrome()); 
			
			viewMap.put(position, rowView);
		}
		return rowView;
	}
    //判断图标
	 private int parseIcon(String strIcon) {
			if (strIcon == null) {
				return -1;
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
				return R.drawable.fly;
			}


		}
	
}
