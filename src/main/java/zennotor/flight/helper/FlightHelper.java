/*
 * Runs the main menu: six buttons each open one screen, and the six RelativeLayouts holding them
 * each get a translate animation in onCreate. The weibo button first calls checkNetworkInfo and
 * opens FlightWeibo only when a connected network exists; the other five start their activity
 * directly. onKeyDown turns the first back press into a quit confirmation built by quitComfirm,
 * whose exit button finishes the activity.
 */
package zennotor.flight.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

public class FlightHelper extends Activity {
	
	private Button FlightInfo_Button,FlightWeibo_Button,CompanyInfo_Button,AirportInfo_Button,TicketInfo_Button,FlightAbout_Button;
	
	private RelativeLayout LayoutFlightInfo,LayoutFlightWeibo,LayoutCompanyInfo,LayoutAirportInfo,LayoutTicketInfo,LayoutAbout;
	
	//动画
	private Animation myAnimation_Translate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_helper);
		
		FlightInfo_Button=(Button)findViewById(R.id.FlightInfo);
		FlightWeibo_Button=(Button)findViewById(R.id.FlightWeibo);
		AirportInfo_Button=(Button)findViewById(R.id.AirportInfo);
		CompanyInfo_Button=(Button)findViewById(R.id.CompanyInfo);
		TicketInfo_Button=(Button)findViewById(R.id.TicketInfo);
		FlightAbout_Button=(Button)findViewById(R.id.FlightAbout);
		
		LayoutFlightInfo = (RelativeLayout) findViewById(R.id.LayoutFlightInfo); 
		LayoutFlightWeibo= (RelativeLayout) findViewById(R.id.LayoutFlightWeibo); 
		LayoutAirportInfo= (RelativeLayout) findViewById(R.id.LayoutAirportInfo); 
		LayoutCompanyInfo= (RelativeLayout) findViewById(R.id.LayoutCompanyInfo); 
		LayoutTicketInfo= (RelativeLayout) findViewById(R.id.LayoutTicketInfo); 
		LayoutAbout= (RelativeLayout) findViewById(R.id.LayoutAbout); 
		
		//首页图片动画
		myAnimation_Translate = AnimationUtils.loadAnimation(this,
				R.anim.translate_action);
		
		LayoutFlightInfo.startAnimation(myAnimation_Translate);
		// SystemClock.sleep blocks the calling thread, here the main thread inside onCreate, for
		// 300 ms; the five sleeps keep onCreate from returning for at least 1.5 s.
		SystemClock.sleep(300);
		
		// A fresh Animation is loaded for every layout, so no two views share one Animation object
		// and its start time.
		myAnimation_Translate = AnimationUtils.loadAnimation(this,
				R.anim.translate_action);
		
		LayoutFlightWeibo.startAnimation(myAnimation_Translate);
		SystemClock.sleep(300);
		
		myAnimation_Translate = AnimationUtils.loadAnimation(this,
				R.anim.translate_action);
		
		LayoutAirportInfo.startAnimation(myAnimation_Translate);
		SystemClock.sleep(300);
		
		myAnimation_Translate = AnimationUtils.loadAnimation(this,
				R.anim.translate_action);
		
		LayoutCompanyInfo.startAnimation(myAnimation_Translate);
		SystemClock.sleep(300);
		
		myAnimation_Translate = AnimationUtils.loadAnimation(this,
				R.anim.translate_action);
		
		LayoutTicketInfo.startAnimation(myAnimation_Translate);
		SystemClock.sleep(300);
		
		myAnimation_Translate = AnimationUtils.loadAnimation(this,
				R.anim.translate_action);
		
		LayoutAbout.startAnimation(myAnimation_Translate);
		
		//国内航线
		FlightInfo_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each menu button starts its screen with an Intent carrying no extras.
				FlightHelper.this.startActivity(new Intent(FlightHelper.this,FlightSearch.class));  
			}
				
		});
		//航班微博
		FlightWeibo_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					
				// checkNetworkInfo already shows its own error dialog when it returns false, so
				// this path needs no message of its own.
				if(checkNetworkInfo()){
				FlightHelper.this.startActivity(new Intent(FlightHelper.this,FlightWeibo.class));  
				}
				
			}
				
		});
		
		//机场信息
		AirportInfo_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlightHelper.this.startActivity(new Intent(FlightHelper.this,FlightAirport.class));  
			}
				
		});
		//航空公司信息
		CompanyInfo_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlightHelper.this.startActivity(new Intent(FlightHelper.this,FlightCompany.class));  
			}
				
		});
		
		//机票订购
		TicketInfo_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlightHelper.this.startActivity(new Intent(FlightHelper.this,FlightTicket.class));  
			}
				
		});
		
		//关于
		FlightAbout_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlightHelper.this.startActivity(new Intent(FlightHelper.this,FlightAbout.class)); 
			}
				
		});
		
}
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // A repeat count of 0 limits the dialog to the first press; holding the key sends
	        // repeats with higher counts, which open no more dialogs.
	        if (keyCode == KeyEvent.KEYCODE_BACK
	                && event.getRepeatCount() == 0) {
		  quitComfirm();
		   }
		  // False is returned for every key without calling the superclass onKeyDown, so none of
		  // its default key handling runs here.
		  return false;
		}
		private void quitComfirm() {
			AlertDialog alertDialog;
			alertDialog = new AlertDialog.Builder(FlightHelper.this)
					.setMessage("确定退出航班达人吗?")
					.setPositiveButton("退出",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// This is the only place the class calls finish; the negative
									// button's empty listener just lets the dialog close.
									FlightHelper.this.finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create();// 创建对话框
			alertDialog.show();// 显示对话框
		}
	//检查网络连接
	  public boolean checkNetworkInfo() {
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active, so the null check must
			// come before isConnected and isAvailable.
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null && info.isConnected() && info.isAvailable()) {
				return true;
			} else {
				// The OK button has a null listener, which just dismisses the error dialog.
				new AlertDialog.Builder(this).setMessage("网络错误,请检查网络连接!")
						.setPositiveButton("确定", null).show();
				return false;
			}

		}
}
