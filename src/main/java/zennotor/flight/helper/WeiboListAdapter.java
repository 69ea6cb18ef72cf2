/*
 * Turns a list of weibo4j Status objects into timeline rows with avatar, user name, verified
 * badge, text and creation time. Each position is inflated and filled once and stored in viewMap,
 * and later calls for that position return the stored view as it is. The avatar arrives afterwards
 * through AsyncImageLoader, whose callback sets it on the row's ImageView on the UI thread.
 */
package zennotor.flight.helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weibo4j.Status;

/**
 * 微博列表数据适配器.
 *
 */
public class WeiboListAdapter extends ArrayAdapter<Status> {

	/**
	 * Built rows are cached by position and never rebuilt or recycled through convertView.
	 */
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();
	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	public WeiboListAdapter(Activity activity, List<Status> statuses) {
		// Resource id 0 is passed because getView inflates its own layout rather than using
		// ArrayAdapter's.
		super(activity, 0, statuses);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = viewMap.get(position);
		if (rowView == null) {
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.weibo_list, null);

			Status status = getItem(position);

			// 用户icon
			final ImageView wbicon = (ImageView) rowView.findViewById(R.id.wbicon);
			// The callback captures this row's own ImageView, so a late picture still lands in the
			// row built for this position.
			imageLoader.loadDrawable(status.getUser().getProfileImageURL().toString(),
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							wbicon.setImageDrawable(imageDrawable);
						}
					});

			TextView wbuser = (TextView) rowView.findViewById(R.id.wbuser);
			wbuser.setText(status.getUser().getName());

			// 用户认证
			if (status.getUser().isVerified()) {
				ImageView verified = (ImageView) rowView.findViewById(R.id.verified);
				verified.setImageResource(R.drawable.verified);
			}

			TextView wbtext = (TextView) rowView.findViewById(R.id.wbtext);
			wbtext.setText(status.getText());

			TextView wbtime = (TextView) rowView.findViewById(R.id.wbtime);
			// Formatted in the default time zone as month-day and 24-hour time, with no year;
			// WeiboTest fixes that zone before checking it.
			wbtime.setText(new SimpleDateFormat("MM-dd HH:mm").format(status.getCreatedAt()));

			viewMap.put(position, rowView);
		}
		return rowView;
	}
}
