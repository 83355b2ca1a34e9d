/*
 * Background service that polls the message endpoint and alerts the user to new messages. onCreate
 * loads a bell sound, gets the vibrator and creates a RefreshHandler, then schedules a
 * RefreshTask. The task posts to the handler, the handler calls loadMessages, and
 * MessageResponseHandler calls showNotification for each new message. onDestroy cancels the timer
 * and releases the sound pool.
 */
package com.sylaro.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.sylaro.R;
import com.sylaro.activity.MyMessageActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.util.AppLogger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class PushService extends Service{
	
	AppLogger logger = AppLogger.getDefault();
	private SoundPool soundPool;
	private int soundId;
	private Vibrator vibrator;
	private Context context = null;
	/**
	 * Serves as both the notification id and the PendingIntent request code, and grows after every
	 * call, so a new notification never replaces an earlier one.
	 */
	private int notificationId = 1;
	/**
	 * Package-private because RefreshTask reads it from the timer thread to post work back to the
	 * thread that created it.
	 */
	Handler handler = null;
	private Timer timer = new Timer();
	public static final String NOTICE_TYPE		= "notice";
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 100);//创建一个声音池
		vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);//震动
		soundId=soundPool.load(this, R.raw.bell, 1);//加载铃声
		// Must be assigned before the timer is scheduled, because the first run has zero delay and
		// reads this field.
		handler = new RefreshHandler(this);
		// 每12小时拉取一次消息
		timer.schedule(new RefreshTask(this), 0, 12 * 3600 * 1000);
		logger.info("PushService =%S", "PushService onCreate");
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.v("PushService", "PushService onStart");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
		try {
			soundPool.release();
			vibrator.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void loadMessages(){
			AjaxParams params = new AjaxParams();
			params.put("version", MainApplication.versionCode+"");
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			params.put("type", "0");
			// The request is asynchronous; the result reaches MessageResponseHandler, which holds
			// this service for saving and notifying.
			new FinalHttp().get("http://www.server.example/app/mobile/messages?", params, new MessageResponseHandler(this));
	}
	
	/**
	 * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, used by
	 * MessageResponseHandler as a duplicate key.
	 */
	public static String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// b & 0xFF maps the signed byte to 0..255, and values under 16 get a leading zero so
			// each byte is two characters, e.g. 0x05 gives "05" and -1 gives "ff".
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}
	
	final void showNotification(final String title, final String content) {
		//声音和震动
		soundPool.play(soundId, 100, 100, 1, 0, 1.0f);//播放声音
		vibrator.vibrate(1000);//只震动一次
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, MyMessageActivity.class);
		intent.putExtra("tag", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A distinct request code per call keeps each notification's PendingIntent separate, and
		// FLAG_UPDATE_CURRENT refreshes the extras if a code is reused.
		PendingIntent pendingIntent =  PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher_icon;//通知的图标
		notification.tickerText = title;//通知信息的标题
		notification.when = System.currentTimeMillis();//通知产生的时间，会在通知信息里显示
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.vibrate = new long[] { 1000, 1000 };//设置震动
		notification.setLatestEventInfo(context, title ,content , pendingIntent);
		
		//通知
		if (null != notification.tickerText && !notification.tickerText.equals("")) {
			notificationManager.notify(notificationId, notification);
		}
		notificationId++;
    }
}
