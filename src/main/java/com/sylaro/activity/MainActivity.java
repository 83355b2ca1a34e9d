/*
 * Runs the splash screen: onCreate requests home data and a launch-ad image sized to the screen
 * density, shows a splash image already on disk or the bundled cover, starts PushService and
 * schedules it on a repeating alarm, and decides whether to show the intro pager by comparing the
 * installed version code with the one stored last time. Replies come back through onSuccess keyed
 * by a method number: 119 carries ad info that can trigger a download of a new splash image, and
 * 120 carries home data that is posted as a sticky EventBus event.
 */
package com.sylaro.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.AppInfo;
import com.sylaro.util.PreferenceDataPool;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.LaunchIconInfo;
import com.sylaro.event.HomeEven;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.UserApi;
import com.sylaro.util.AppLogger;
import com.sylaro.server.PushService;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.storage.StoragePaths;
import com.sylaro.view.GuideViewPager;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Splash screen. Handles push-token registration, prefetching of the launch
 * ad image and shows the intro pager on the first launch of a new version.
 */
public class MainActivity extends BaseActivity implements ResponseListener {
	private GuideViewPager guideViewPager;

	/**
	 * Created in initViews, so loadSplashImage and the 119 branch of onSuccess rely on initViews
	 * having run first.
	 */
	PreferenceDataPool prefs;

	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.launch_icon)
	ImageView launchIconView;

	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.tips)
	TextView tipsView;

	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.version)
	TextView versionView;

	@net.tsz.afinal.annotation.view.ViewInject(id = R.id.welcomeLv)
	RelativeLayout welcomeLayout;

	/**
	 * Created time of the ad image last recorded; an ad reply whose created time differs from it
	 * starts a download.
	 */
	private static final String CREATE_TIME_KEY = "create_time";
	/**
	 * Boolean from the latest ad reply; null (never received) or true lets a cached splash image
	 * show.
	 */
	private static final String AD_SHOWED_KEY = "is_AdShowed";
	private static final String VERSION_KEY = "version";
	/**
	 * Image widths in pixels requested from the server, chosen by loadImageByDensity.
	 */
	private static final int LOW_DENSITY_WIDTH = 720;
	private static final int HIGH_DENSITY_WIDTH = 1080;
	AppLogger appHelper = AppLogger.getInstance();
	private boolean showGuide = true;
	private PushAgent pushAgent;

	/**
	 * Static, so each new instance replaces it; initViews posts message 1 or 2 to it.
	 */
	private static Handler splashHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Sent before initViews; its reply is handled asynchronously through this activity's
		// ResponseListener methods.
		initAppConfig();

		initViews();

		pushAgent = PushAgent.getInstance(this);
		pushAgent.onAppStart();
		pushAgent.enable();
		// Passed to reportPushToken, which sends it only for a logged-in user.
		String umengToken = UmengRegistrar.getRegistrationId(this);

		reportPushToken(umengToken);

		// The ad request only refreshes stored ad info for later; the image shown now comes from
		// loadSplashImage reading what is already on disk.
		loadImageByDensity();	
		loadSplashImage();

		// Starts the service once right away; start() then keeps it running on a timer.
		Intent intent = new Intent(this, PushService.class);
		startService(intent);

		start();

	}

	private void initAppConfig() {
		UserApi.getHomeDataList(this, 0, 1, 5);
	}

	private void loadSplashImage() {
		// A stored false skips the cached file and goes straight to the bundled cover.
		if (prefs.getObject(AD_SHOWED_KEY)==null || (Boolean)prefs.getObject(AD_SHOWED_KEY)==true) {			
			File launchImgFile = new File(StoragePaths.imageDir, "splash.png");
			if (launchImgFile.exists()) {
				String filePath = launchImgFile.getAbsolutePath();

				// decodeFile returns null for an unreadable or corrupt file, which falls through
				// to the cover below.
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				if (bitmap != null) {
					launchIconView.setImageBitmap(bitmap);
					// With the ad image showing, tips and version text are hidden; on the cover
					// path they stay visible.
					tipsView.setVisibility(View.GONE);
					versionView.setVisibility(View.GONE);
					return;
				} 
			}
		}
		launchIconView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cover));
	}

	private void loadImageByDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = getWindowManager();

		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		// Example: a density of 3.0 requests the 1080-wide image, while 2.0 requests the 720-wide
		// one.
		if(metrics.density>=2.5){
			UserApi.getLaunchAdImage(this, HIGH_DENSITY_WIDTH);
		}else{
			UserApi.getLaunchAdImage(this, LOW_DENSITY_WIDTH);
		}
	}

	private void reportPushToken(String umengToken) {
		UserInfoManager loginPrefs = UserInfoManager.getInstance(this);
		boolean isLogin = loginPrefs.getBoolean("isLogin");
		if (isLogin) {
			UserApi.registerDeviceToken(this, umengToken);
		}
	}

	public void start() {
		Intent i = new Intent(this, PushService.class);
		// Same request code and intent on every call, so cancel removes the alarm set by any
		// earlier launch before a fresh one is scheduled, instead of stacking them.
		PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
		long firstime = SystemClock.elapsedRealtime();
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		// The first run fires immediately at the current elapsed time, then every 1,800,000 ms;
		// the wakeup type wakes the device for it.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime,
				30 * 60 * 1000, pi);// 30分钟调用一次

	}

	private void createShortcut() {

		// Asks the launcher by broadcast to add a home-screen icon; the duplicate extra set to
		// false asks it not to add a second one.
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		shortcut.putExtra("duplicate", false);
		ComponentName comp = new ComponentName(this.getPackageName(),
				"." + this.getLocalClassName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
				new Intent(Intent.ACTION_MAIN).setComponent(comp));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(this,
				R.drawable.ic_launcher_icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		sendBroadcast(shortcut);
	}

	public void initViews() {

		prefs = new PreferenceDataPool(this);
		guideViewPager = (GuideViewPager) findViewById(R.id.introduceFv);
		guideViewPager.setOnClick(new GuideFinishListener(this));

		splashHandler = new MainHandler(this);
		try {
			// If the package lookup fails, versionCode keeps whatever value it already had and the
			// version label stays unset.
			MainApplication.versionCode = AppInfo.getVersionCode(this);
			versionView.setText("v"+AppInfo.getVersionName(this));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Example: installed code 12 against stored 11 shows the guide and stores 12, so the guide
		// appears once per upgrade; a later launch of 12 skips it.
		int versionKey = UserInfoManager.getInstance(this).getInt(VERSION_KEY);
		if (MainApplication.versionCode <= versionKey) {
			showGuide = false;
		} else {
			showGuide = true;
			UserInfoManager.getInstance(this).putInt(VERSION_KEY,MainApplication.versionCode);
			prefs.remove2("IS_FIRST_IN");
		}

		if (showGuide) {
			guideViewPager.setVisibility(View.VISIBLE);
			// The guide path posts message 1 after 800 ms; the plain splash posts message 2 after
			// 2000 ms.
			splashHandler.sendEmptyMessageDelayed(1, 800);
		} else {
			guideViewPager.setVisibility(View.GONE);
			splashHandler.sendEmptyMessageDelayed(2, 2000);
		}

	}

	@Override
	protected void onResume() {
		startPageTrack("LaunchViewPage");
		super.onResume();
	}

	@Override
	public void onSuccess(int method, String result) {
		switch (method) {
		case 119:
			LaunchIconInfo adInfo = LaunchIconInfo.createByJson(result);
			if (adInfo!=null && adInfo.getData()!=null) {
				// Saved before the download decision, so the next launch honours the flag even if
				// the download fails.
				prefs.putObject(AD_SHOWED_KEY, Boolean.valueOf(adInfo.getData().isAdShowed()));
				String createdTime = adInfo.getData().getCreated();
				if (prefs != null && createdTime != null) {
					// Example: stored "A" and reply "B" downloads; a reply equal to the stored
					// value skips the download.
					if (!createdTime.equals(prefs.getString(CREATE_TIME_KEY))) {
						downloadLaunchImage(adInfo.getData().getLaunchImage(), createdTime);
					}
				} else {
					downloadLaunchImage(adInfo.getData().getLaunchImage(), createdTime);
				}
			}
			break;
		case 120:
			appHelper.log(result);
			HomeEven eve = HomeEven.createInstanceByJson(result);
			// Sticky posting keeps the last event so subscribers registered later still receive
			// it.
			EventBus.getDefault().postSticky(eve);
			break;
		default:
			break;
		}
	}

	/**
	 * Failures are ignored; the splash keeps whatever image loadSplashImage already set.
	 */
	@Override
	public void onFailure(int method, int result, String jsonString) {

	}

	/**
	 * 获取服务器图片本地化
	 */
	private void downloadLaunchImage(String desUrl, final String createdTime) {
		// Fetched asynchronously with a 20-second connect timeout; the callback receives
		// createdTime along with this activity.
		com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(desUrl).build();
		com.squareup.okhttp.OkHttpClient client = new com.squareup.okhttp.OkHttpClient();
		client.setConnectTimeout(20L, TimeUnit.SECONDS);
		client.newCall(request).enqueue(new ImageUploadCallback(this, createdTime));

	}

}
