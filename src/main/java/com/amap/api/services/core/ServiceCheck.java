/*
 * Queries the connectivity service for the active network and throws an AMapException with
 * ERROR_CODE_1 unless one exists and is connected.
 */
package com.amap.api.services.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amap.api.services.route.RouteSearchManager;

/**
 * Runs before every search: the device must have a connected network.
 */
public class ServiceCheck {
	public static void check(Context context) throws AMapException {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts the same as no active network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			throw new AMapException(RouteSearchManager.ERROR_CODE_1, "no network connection");
		}
	}
}
