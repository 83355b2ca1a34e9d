/*
 * Starts activities either right away or through a Handler on the main looper. The launch helpers
 * build an explicit Intent for a target class and copy an optional Bundle of extras into it;
 * launchWithInfo and launchWithTitle each put a single value under the key "info" or "title"
 * first. start and startDelayed wrap the intent in an ActivityStartRunnable, which calls
 * startActivity only when the int it was built with is zero.
 */
package com.sylaro.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class ActivityLauncher2{
	public static String previewImageKey = "preview_image";
	static ByteArrayOutputStream buffer = null;
	static Bitmap bitmap = null;
	public static void start(Context context, Intent intent, int launchType) {
		// Even with zero delay the launch is queued on the main thread and happens after this call
		// returns, not inside it.
		startDelayed(context, intent, 0, launchType);
	}

	public static void startDelayed(Context context, Intent intent, long delay, int launchType) {
		// launchType is passed into the runnable's first constructor slot, so any value other than
		// zero makes the posted runnable do nothing.
		new Handler(Looper.getMainLooper()).postDelayed(new ActivityStartRunnable(launchType, context, intent), delay);
	}

	public static void launchActivity(Class<?> launcherClass, Context context) {
		launchWithBundle(launcherClass, null, context);
	}

	public static void launchWithBundle(Class<?> launcherClass, Bundle bundle, Context context) {
		Intent intent = new Intent(context, launcherClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/**
	 * The screen reads the object with getInfo / getIntentSerializable("info").
	 */
	public static void launchWithInfo(Class<?> launcherClass, Serializable info, Context context) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		launchWithBundle(launcherClass, bundle, context);
	}

	public static void launchWithTitle(Class<?> launcherClass, String title, Context context) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		launchWithBundle(launcherClass, bundle, context);
	}
	
}
