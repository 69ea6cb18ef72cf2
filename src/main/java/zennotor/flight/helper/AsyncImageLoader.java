package zennotor.flight.helper;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from its URL on a worker thread and hands it to the callback on the thread
 * that asked, the UI thread. A picture that cannot be loaded is not handed on.
 */
public class AsyncImageLoader {

	public void loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(imageUrl).openStream();
					Drawable drawable = Drawable.createFromStream(in, "src");
					in.close();
					if (drawable != null) {
						handler.sendMessage(handler.obtainMessage(0, drawable));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
