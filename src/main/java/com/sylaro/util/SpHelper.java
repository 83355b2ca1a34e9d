/*
 * A lazily created singleton over SharedPreferences for simple booleans. Call setContext before
 * any put or get, because checkArgs throws otherwise. Each id names its own preference file.
 * putBoolean and getBoolean also use the id as the key, while the flag methods use the key
 * "id-type" in that same file.
 */
package com.sylaro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 轻量级的存储，主要用来存一些简单变量
 */
public class SpHelper {


	private static SpHelper sph = null;

	private Context ctx;

	private SpHelper() {
	}

	public static SpHelper getInstance() {
		if (SpHelper.sph == null) {
			synchronized (SpHelper.class) {
				if (SpHelper.sph == null) {
					SpHelper.sph = new SpHelper();
				}
			}
		}
		return SpHelper.sph;
	}

	public void setContext(Context cxt) {
		ctx = cxt;
	}

	public void putFlag(String id, String type) {
		checkArgs(id, type);
		// Example: id "42" with type "fav" stores key "42-fav" in preference file "42".
		String key = new StringBuilder(id).append("-").append(type).toString();
		SharedPreferences sp = ctx.getSharedPreferences(id, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, true);
		// commit writes synchronously before returning.
		edit.commit();
	}

	public boolean getFlag(String id, String type) {
		checkArgs(id, type);
		String key = new StringBuilder(id).append("-").append(type).toString();
		SharedPreferences sp = ctx.getSharedPreferences(id, Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}

	public void putBoolean(String id, boolean flag) {
		// The id is passed twice because checkArgs requires two non-empty strings.
		checkArgs(id, id);
		SharedPreferences sp = ctx.getSharedPreferences(id, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(id, flag);
		edit.commit();
	}

	public boolean getBoolean(String id, boolean defaultVal) {
		checkArgs(id, id);
		SharedPreferences sp = ctx.getSharedPreferences(id, Context.MODE_PRIVATE);
		return sp.getBoolean(id, defaultVal);
	}

	private void checkArgs(String id, String type) {
		if (ctx == null)
			throw new NullPointerException("context is null, please set the context by init(context)!");
		// Both null and empty strings are rejected here.
		if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id))
			throw new NullPointerException("id can't is null");
	}

}
