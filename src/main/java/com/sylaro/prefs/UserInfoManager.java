/*
 * Wraps one private SharedPreferences file behind a lazily created single instance. Writes use
 * commit, so they complete before the method returns. Reads fall back to an empty string, false or
 * 0.
 */
package com.sylaro.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoManager {
	private static final String PREFS_NAME = "UserInfoManager";
	private static UserInfoManager instance = null;
	private SharedPreferences prefs = null;
	
	private UserInfoManager(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	public static UserInfoManager getInstance(Context context) {
		// The first caller's context creates the instance, and contexts passed on later calls are
		// not used.
		if (instance == null) instance = new UserInfoManager(context);
		return instance;
	}
	
	public void putString(String key, String valString) {
		prefs.edit().putString(key, valString).commit();
	}
	
	public String getString(String key) {
		return prefs.getString(key, "");
	}
	
	public void putBoolean(String key, Boolean valBoolean) {
		prefs.edit().putBoolean(key, valBoolean).commit();
	}
	
	public Boolean getBoolean(String key) {
		// A missing key and a stored false both come back as false.
		return prefs.getBoolean(key, false);
	}
	
	public void putInt(String key, int valInt) {
		prefs.edit().putInt(key, valInt).commit();
	}
	
	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}
	
	public void clear() {
		// Any exception from clearing is swallowed, so callers get no sign that the clear failed.
		try {
			prefs.edit().clear().commit();
		} catch (Exception e) {
		}
	}
	
}
