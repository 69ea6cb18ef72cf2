/*
 * Renders one timeline entry received under FlightWeibo.SER_KEY: the author icon, verified badge,
 * name, text, thumbnail, retweeted entry, source and time. Images load through AsyncImageLoader
 * callbacks that each set their own ImageView. Tapping a thumbnail opens WeiboPic with the
 * original picture URL. The text is set with the SPANNABLE buffer type first, because
 * textHighlight2 and textHighlight cast getText() to Spannable and add colour spans to it in
 * place.
 */
package zennotor.flight.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import weibo4j.Status;

public class FlightWeiboDetail extends Activity {

	private Button back;
	private Button home;
	private TextView wbuser;
	private ImageView wbicon;
	private ImageView verified;
	private TextView wbtext;
	private ImageView wbpic;
	private TextView wbsource;
	private TextView wbtime;
	/**
	 * A single loader serves every image request on this screen.
	 */
	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	private LinearLayout lay_retweeted;
	private TextView retweeted_text;
	private ImageView retweeted_pic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.FlightWeibo);
		setContentView(R.layout.weibo_detail);
		back = (Button) findViewById(R.id.back);
		home = (Button) findViewById(R.id.home);
		lay_retweeted = (LinearLayout) findViewById(R.id.lay_retweeted);

		// 获取传递的对象
		Intent intent = getIntent();

		// The Status that FlightWeibo put into the bundle under SER_KEY.
		final Status status = (Status) intent
				.getSerializableExtra(FlightWeibo.SER_KEY);

		// 用户icon
		wbicon = (ImageView) findViewById(R.id.wbicon);
		imageLoader.loadDrawable(status.getUser().getProfileImageURL()
				.toString(), new AsyncImageLoader.ImageCallback() {
			// Runs when the loader delivers the icon; the imageUrl argument is not used here.
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				wbicon.setImageDrawable(imageDrawable);
			}
		});
		// 用户认证
		verified = (ImageView) findViewById(R.id.verified);
		if (status.getUser().isVerified())
			verified.setImageResource(R.drawable.verified);
		
		// 用户姓名
		wbuser = (TextView) findViewById(R.id.wbuser);
		wbuser.setText(status.getUser().getName());
		
		TextPaint tp = wbuser.getPaint();
		// Fake bold is drawn by the TextView's own paint, so it applies to the whole name.
		tp.setFakeBoldText(true); // 设置加粗
		// 微博内容
		wbtext = (TextView) findViewById(R.id.wbtext);
		// The SPANNABLE buffer type is what makes the (Spannable) casts in the highlight methods
		// below valid.
		wbtext.setText(status.getText(), TextView.BufferType.SPANNABLE);
		textHighlight2(wbtext, "#", "#");
		textHighlight(wbtext, new char[] {}, new char[] {});
		textHighlight2(wbtext, "http://", " ");

		// 微博图片
		wbpic = (ImageView) findViewById(R.id.wbpic);
		// The thumbnail is shown only when its URL is non-null and non-empty; otherwise the view
		// is set to GONE and takes no space.
		if (status.getThumbnail_pic() != null
				&& status.getThumbnail_pic().length() > 0) {

			// The placeholder stays until the loader callback swaps in the real image.
			wbpic.setImageResource(R.drawable.load_pic);
			imageLoader.loadDrawable(status.getThumbnail_pic(),
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							wbpic.setImageDrawable(imageDrawable);
						}
					});
			wbpic.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(FlightWeiboDetail.this,
							WeiboPic.class);
					Bundle bundle = new Bundle();
					// WeiboPic has to read the original picture URL under this same key.
					bundle.putString("", status.getOriginal_pic());
					intent.putExtras(bundle);
					FlightWeiboDetail.this.startActivity(intent);

				}
			});

		} else {
			wbpic.setVisibility(View.GONE);
		}
		// 转播文字
		retweeted_text = (TextView) findViewById(R.id.retweeted_text);
		if (status.getRetweeted_status() != null) {
			// The retweet is shown as "@name:text", and the same three highlight passes then run
			// over the combined string.
			retweeted_text.setText("@" + status.getRetweeted_status().getUser().getName() + ":"
					+ status.getRetweeted_status().getText(),
					TextView.BufferType.SPANNABLE);
			textHighlight2(retweeted_text, "#", "#");
			textHighlight(retweeted_text, new char[] {}, new char[] {});
			textHighlight2(retweeted_text, "http://", " ");
		}else{
			retweeted_text.setVisibility(View.GONE);
			// Hiding lay_retweeted hides the whole retweet block, not just its text.
			lay_retweeted.setVisibility(View.GONE);
		}
		// 转播图片

		retweeted_pic = (ImageView) findViewById(R.id.retweeted_pic);
		// This is checked separately from the text block: it needs a retweet plus a non-empty
		// retweet thumbnail URL.
		if (status.getRetweeted_status() != null
				&& status.getRetweeted_status().getThumbnail_pic() != null
				&& status.getRetweeted_status().getThumbnail_pic().length() > 0) {
			retweeted_pic.setImageResource(R.drawable.load_pic);

			imageLoader.loadDrawable(status.getRetweeted_status()
					.getThumbnail_pic(), new AsyncImageLoader.ImageCallback() {
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					retweeted_pic.setImageDrawable(imageDrawable);
				}
			});
			retweeted_pic.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(FlightWeiboDetail.this,
							WeiboPic.class);
					Bundle bundle = new Bundle();
					bundle.putString("", status.getRetweeted_status()
							.getOriginal_pic());
					intent.putExtras(bundle);
					FlightWeiboDetail.this.startActivity(intent);

				}
			});
		} else {
			retweeted_pic.setVisibility(View.GONE);
		}
		// 来源
		wbsource = (TextView) findViewById(R.id.wbsource);
		// Takes the text between the first ">" and the next "<" of the anchor markup; for example
		// "<a href=x>App</a>" gives "App</a" after the first split and then "App".
		String source_tmp = status.getSource().split(">")[1].split("<")[0];
		wbsource.setText("" + source_tmp);

		// 时间
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		wbtime = (TextView) findViewById(R.id.wbtime);
		String StringDate = format.format(status.getCreatedAt());
		wbtime.setText(StringDate);

		// 退出
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				FlightWeiboDetail.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});
		// 返回主页
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Home does the same as back: both send KEYCODE_BACK with a null event to
				// onKeyDown.
				FlightWeiboDetail.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});

	}

	/**
	 * 微博关键字高亮
	 * 
	 * @param textView
	 * @param start
	 * @param end
	 */
	private void textHighlight(TextView textView, char[] start, char[] end) {

		Spannable sp = (Spannable) textView.getText();
		String text = textView.getText().toString();
		// n is the scan position; each round looks for a start char at or after n and colours up
		// to the matching end char.
		int s = -1, e = -1, n = 0;
		while (n < text.length()) {
			// Start chars are tried in array order, and the first one found anywhere after n wins,
			// even if a later-listed char occurs earlier.
			for (char char_start : start) {
				s = text.indexOf(char_start, n);
				if (s != -1)
					break;
			}
			if (s != -1) {
				for (char char_end : end) {
					e = text.indexOf(char_end, s + 1);
					if (e != -1)
						break;
				}
				// The end char is included in the span; with no end char, the span runs to the end
				// of the text.
				if (e != -1)
					e++;
				else {
					e = text.length();
				}
				// Scanning resumes after the span, so spans never overlap.
				n = e;
				sp.setSpan(
						new ForegroundColorSpan(Color.parseColor("#3399FF")),
						s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				n = text.length();
			}
			// Resetting keeps a found index from carrying over into the next round.
			s = e = -1;
		}
	}

	/**
	 * 微博关键字高亮
	 * 
	 * @param textView
	 * @param start
	 * @param end
	 */
	private void textHighlight2(TextView textView, String start, String end) {
		Spannable sp = (Spannable) textView.getText();
		String text = textView.getText().toString();
		int s = -1, e = -1, n = 0;
		while (n < text.length()) {
			s = text.indexOf(start, n);
			if (s != -1) {
				// The end is searched only after the start token, so with "#","#" the opening "#"
				// cannot close itself; for "a #x# b", s=2, e=4+1=5, the span is "#x#" and n
				// becomes 5.
				e = text.indexOf(end, s + start.length());
				if (e != -1)
					e += end.length();
				else {
					// A link at the end of the text with no trailing space is coloured through to
					// the last character.
					e = text.length();
				}
				n = e;
				sp.setSpan(
						new ForegroundColorSpan(Color.parseColor("#3399FF")),
						s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				n = text.length();
			}
			s = e = -1;
		}

	}
}
