/*
 * Manages offline mode through a switch and a data row. The switch toggles a stored "offLine"
 * flag, and the row either opens a download view for the offline data package or asks whether to
 * delete it. Both flags live in UserInfoManager and are reloaded in onResume, which then redraws
 * the switch with start() and the row with refreshDataStatus. The switch only toggles once
 * "isOFFDataOk" is true. The download view is placed in rootFrame, and the back key removes it
 * before normal back handling runs. A guide overlay is shown on the first visit only.
 */
package com.sylaro.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.data2.DbManager;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.util.ToastUtil;
import com.sylaro.view.DeleteAddressDialog;

import net.tsz.afinal.annotation.view.ViewInject;

public class OffLineSettingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Mirrors the "offLine" preference; it is written back only when the switch is tapped while
	 * data is present.
	 */
	boolean offLine = false;
	/**
	 * Mirrors "isOFFDataOk" and decides whether a tap on the data row starts a download or offers
	 * deletion.
	 */
	boolean isOfflineDataOk = false;
	boolean loading=false;
	@ViewInject(id = R.id.load_btn)
	LinearLayout loadButton;
	RelativeLayout progressBarLayout;
	FrameLayout rootFrame;
	/**
	 * Created on the first tap of the data row and reused on later taps.
	 */
	DownloadDialog offlineDataView;
	private LinearLayout backBtn;
	private ImageView backImg;
	
	private ImageView switchBtn;
	private TextView offlineDataTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_setting_layout);
		rootFrame = (FrameLayout) findViewById(R.id.rootFrame);
		backBtn = (LinearLayout) findViewById(R.id.backBtn);
		backImg = (ImageView) findViewById(R.id.backImg);
		backImg.setImageResource( R.drawable.nav_back_icon);
		backBtn.setOnClickListener(this);
		LinearLayout guide=(LinearLayout) findViewById(R.id.guide);
		guide.setOnClickListener(new OffLineCloseListener(this));
		 // The guide appears only while the stored value is "0", and the value is set to "1" right
		 // away, so later visits skip it.
		 if(UserInfoManager.getInstance(this).getString("FirstTimeUseOfflineSetting").equals("0")){
			 guide.setBackgroundResource(R.drawable.guide_offline);
			 UserInfoManager.getInstance(this).putString("FirstTimeUseOfflineSetting", "1"); 
			 guide.setVisibility(View.VISIBLE);
		 }else{
			 guide.setVisibility(View.GONE);
		 }	
		 TextView titleTv=((TextView) findViewById(R.id.title_txt));
		 titleTv.setText("离线设置");
		 offlineDataTv = ((TextView) findViewById(R.id.offlineDataTv));
		 switchBtn = (ImageView) findViewById(R.id.cb);
		 switchBtn.setOnClickListener(this);
		 findViewById(R.id.offlineDataRv).setOnClickListener(this);
		 progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_rl);
		 // Giving the overlay a click listener makes it consume taps, so controls beneath it can't
		 // be pressed while it is visible; onClick has no case for its id.
		 progressBarLayout.setOnClickListener(this);
		 progressBarLayout.setVisibility(View.GONE);
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			
			this.finish();
			break;
		case R.id.offlineDataRv:
			if(!isOfflineDataOk){
				if(offlineDataView!=null){
					// Re-adds the view only when it is not already the frame's first child;
					// removeAllViews clears whatever else the frame holds first.
					if(!offlineDataView.equals(rootFrame.getChildAt(0))){
						rootFrame.removeAllViews();
						rootFrame.addView(offlineDataView);
					}
				}else{
					offlineDataView = new DownloadDialog(this, "1.0", "http://www.shop.example//static/upload/offlinedata/ods.zip", 
							new OffLineDialogCallback(this));
					rootFrame.addView(offlineDataView);
				}
			}else{
				DeleteAddressDialog dialog = new DeleteAddressDialog(this);// 创建对话框
				dialog.setContentText("删除离线包？");//设置内容
				dialog.setDialogListener(new OffLineConfirmListener(this,dialog));//设置对话框监听
				dialog.show();//显示对话框
			}
			break;
		case R.id.cb:
			// Without downloaded data the tap only shows a toast, and the flag stays as it was.
			if(!isOfflineDataOk){
				ToastUtil.showToast(this, "请先下载离线数据包！");
			}else{
			if(offLine==true){
				offLine =false;
			}else{
				offLine = true;
			}
			// Stored before start() redraws, so the icon matches the saved value.
			UserInfoManager.getInstance(this).putBoolean("offLine", offLine);
			start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 回到设置页面调用resume
	 * */
	@Override
	protected void onResume() {
		startPageTrack("OfflineSetup");
		super.onResume();
		// Reloaded on every resume so that changes made while away, such as a finished download or
		// a deletion, show up here.
		offLine = UserInfoManager.getInstance(this).getBoolean("offLine");
		isOfflineDataOk = UserInfoManager.getInstance(this).getBoolean(
				"isOFFDataOk");
		start();
		refreshDataStatus();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the download view is showing, the first back press only removes it; the next one
		// gets normal back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && offlineDataView!=null && offlineDataView.isShown()) {
			rootFrame.removeView(offlineDataView);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void start() {

		if (offLine) {
			switchBtn.setImageResource(R.drawable.on_btn);
		} else {
			switchBtn.setImageResource(R.drawable.off_btn);
		}

		// The null check lets start() run whether or not the current layout contains topOfflineLv.
		View topOfflineView = this.findViewById(R.id.topOfflineLv);
		if (topOfflineView != null) {
			if (offLine) {
				topOfflineView.setVisibility(View.VISIBLE);
				
			} else {
				topOfflineView.setVisibility(View.GONE);
			}
		}
	}
	public void refreshDataStatus(){
		if(isOfflineDataOk){
		offlineDataTv.setText("已下载");
		loadButton.setBackgroundResource(R.drawable.border_fillet_all_loaded);
		}else{
			offlineDataTv.setText("点击下载");
			loadButton.setBackgroundResource(R.drawable.border_fillet_all_yellow);
		}
	}
	/**
	 * Clears the offline data off the main thread: doInBackground resets DbManager and stores
	 * "isOFFDataOk" as false, then onPostExecute hides the overlay and redraws the row.
	 */
	class OfflineDataTask extends AsyncTask<String, Integer, String> {

		public OfflineDataTask(Context context) {
			super();
		}

		@Override
		protected void onPreExecute() {
		}

		protected String clearOfflineData(String... params) {
			new DbManager(OffLineSettingActivity.this).reset();
			UserInfoManager.getInstance(OffLineSettingActivity.this).putBoolean(
					"isOFFDataOk", false);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			this.reportProgress(values);
		}

		@Override
		protected String doInBackground(String... params) {
			return this.clearOfflineData(params);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			this.onClearFinished(result);
		}
		protected void reportProgress(Integer... values){
			
		}

		protected void onClearFinished(String result) {
			try {
				progressBarLayout.setVisibility(View.GONE);
				// Re-read from preferences rather than set to false, so the row shows what was
				// actually stored.
				isOfflineDataOk = UserInfoManager.getInstance(OffLineSettingActivity.this).getBoolean(
						"isOFFDataOk");
				refreshDataStatus();
			} catch (Exception e) {
			}
			
		}
	}
}
