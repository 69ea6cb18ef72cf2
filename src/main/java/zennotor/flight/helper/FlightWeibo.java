/*
 * Loads a home timeline through weibo4j and lists it, opening a detail screen for the tapped
 * entry. LoadWeiboInfo shows a progress dialog and starts a background thread that calls
 * getWeiboInfo, which fills the shared statuses field. The thread then posts MESSAGETYPE_01 to
 * handler, which on the main thread dismisses the dialog and builds a new WeiboListAdapter over
 * statuses. Item taps index into that same statuses list and pass the chosen Status on as a
 * Serializable extra.
 */
package zennotor.flight.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import weibo4j.Paging;
import weibo4j.Status;
import weibo4j.Weibo;
import weibo4j.WeiboException;

public class FlightWeibo extends Activity {

	private Button back;// 返回
	private Button fresh;// 刷新
	/**
	 * Extra key for the tapped Status; FlightWeiboDetail reads the entry back under this same key.
	 */
	public static final String SER_KEY = "com.tutor.objecttran.ser";
	private RelativeLayout layoutbar;
	private WeiboListAdapter listAdapter;
	private List<Status> statuses = null;
	private ListView listView = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Sent by the loader thread once fetching ends, whether or not it succeeded.
	 */
	private static final int MESSAGETYPE_01 = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weibo_info);
		setTitle(R.string.FlightWeibo);

		listView = (ListView) findViewById(android.R.id.list);
		back = (Button) findViewById(R.id.back);
		fresh = (Button) findViewById(R.id.fresh);
		LoadWeiboInfo();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Item点击事件
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter was built from statuses, so the row position is also the index into
				// this list.
				Status StatusTmp = statuses.get(position);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(FlightWeibo.this, FlightWeiboDetail.class);
				bundle.putSerializable(FlightWeibo.SER_KEY, StatusTmp);
				intent.putExtras(bundle);
				FlightWeibo.this.startActivity(intent);
			}
		});

	}

	// 加载微博信息
	private void LoadWeiboInfo() {
		// 进度条加载
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载,请稍候...");
		progressDialog.show();
		// 后台线程获取微博
		new Thread() {
			public void run() {
				// Exceptions from getWeiboInfo are swallowed so the message below is still sent
				// and the progress dialog still gets dismissed.
				try {
					getWeiboInfo();
				} catch (Exception e) {
				}
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_01;
				handler.sendMessage(msg_listData);
			}
		}.start();

		// 退出
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				FlightWeibo.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});
		// 刷新微博
		fresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// A refresh reruns the whole load, with a new progress dialog and a new background
				// thread.
				LoadWeiboInfo();
			}
		});

	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread, where views may be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_01:
				progressDialog.dismiss();
				listView.setAdapter(getAdapter());
				break;
			}
		}
	};

	private WeiboListAdapter getAdapter() {
		try {
			// If the constructor throws, the previous listAdapter is returned instead, which is
			// null on the first load.
			listAdapter = new WeiboListAdapter(this, statuses);
		} catch (Exception err) {
			err.printStackTrace();
		}
		return listAdapter;
	}

	public void getWeiboInfo() {
		String AppKey = "";
		String AppSecret = "";
		String Token = "";
		String TokenSecret = "";
		// The consumer key and secret go into the static Weibo fields and are mirrored into system
		// properties before the Weibo instance is created.
		Weibo.CONSUMER_KEY = AppKey;
		Weibo.CONSUMER_SECRET = AppSecret;
		System.setProperty("weibo4j.oauth.consumerKey", Weibo.CONSUMER_KEY);
		System.setProperty("weibo4j.oauth.consumerSecret",
				Weibo.CONSUMER_SECRET);
		Weibo weibo = new Weibo();

		weibo.setToken(Token, TokenSecret);

		try {
			// Requests page 1 with 20 entries; on WeiboException statuses becomes an empty list,
			// so the adapter shows no rows instead of failing.
			statuses = weibo.getHomeTimeline(new Paging(1, 20));
		} catch (WeiboException e) {
			e.printStackTrace();
			statuses = new ArrayList<Status>();
		}
	}

	// 检查网络
	public boolean checkNetworkInfo() {
		// Becomes true only when an active network exists and is both connected and available;
		// otherwise an alert dialog is shown and false is returned.
		boolean retValue = false;
		// 连接管理器
		ConnectivityManager conMann = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 检查网路连接
		NetworkInfo mobNetInfo = conMann.getActiveNetworkInfo();

		// 如果存在网络链接
		if ((mobNetInfo != null) && mobNetInfo.isConnected()
				&& mobNetInfo.isAvailable()) {
			retValue = true;
		} else {
			new AlertDialog.Builder(FlightWeibo.this)
					.setMessage("")
					.setPositiveButton("", null).show();
		}// if
		return retValue;
	}// checkNetworkInfo()

}
