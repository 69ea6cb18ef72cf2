/*
 * Shows one picture full size: a loading placeholder appears at once, then AsyncImageLoader
 * fetches the URL from the intent extras on a worker thread and its callback swaps the drawable
 * in.
 */
package zennotor.flight.helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows a status's original picture, whose URL FlightWeiboDetail hands on under the extra key "".
 */
public class WeiboPic extends Activity {

	private ImageView piced;
	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_pic);
		setTitle(R.string.weibo_pic);

		piced = (ImageView) findViewById(R.id.piced);
		// If loading fails the callback never runs, so this placeholder stays on screen.
		piced.setImageResource(R.drawable.load_pic);
		imageLoader.loadDrawable(getIntent().getExtras().getString(""),
				new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						piced.setImageDrawable(imageDrawable);
					}
				});
	}
}
