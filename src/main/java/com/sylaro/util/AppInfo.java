/*
 * Reads the running app's own version code and name from PackageManager. Both methods declare
 * NameNotFoundException, so callers must catch or rethrow it.
 */
package com.sylaro.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version code and name, from the package manager.
 */
public class AppInfo {

	public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
		// Flag 0 asks for no extra package details; only the version fields are read.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}

	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
