/*
 * Reads typed JSON values, returning sentinels instead of throwing for missing data: an absent or
 * JSON-null key yields -1 for numbers, false for booleans and null for strings, objects and
 * arrays. The two string-input helpers also parse the text and turn any JSONException into the
 * same sentinel.
 */
package com.sylaro.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static int getIntFromString(final String json, final String name) {
		JSONObject jsonObject;
		// -1 doubles as the failure result, so a stored -1 cannot be told apart from bad input or
		// a missing key.
		int returnInt = -1;

		try {
			jsonObject = new JSONObject(json);
			returnInt = getInt(jsonObject, name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnInt;
	}

	public static String getStringFromString(final String json, final String name) {
		JSONObject jsonObject;
		String returnString = null;

		try {
			jsonObject = new JSONObject(json);
			returnString = getString(jsonObject, name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnString;
	}

	/**
	 * isNull is true both for a missing key and for an explicit JSON null; a present value of the
	 * wrong type still throws JSONException to the caller.
	 */
	public static int getInt(final JSONObject json, final String name) throws JSONException {
		if (json.isNull(name)) {
			return -1;
		} else {
			return json.getInt(name);
		}
	}

	public static long getLong(final JSONObject json, final String name) throws JSONException {
		if (json.isNull(name)) {
			return -1;
		} else {
			return json.getLong(name);
		}
	}

	public static String getString(final JSONObject json, final String name) throws JSONException {
		if (json.isNull(name)) {
			return null;
		} else {
			return json.getString(name);
		}
	}

	public static boolean getBoolean(final JSONObject json, final String name) throws JSONException {
		if (json.isNull(name)) {
			return false;
		} else {
			return json.getBoolean(name);
		}
	}

	public static double getDouble(final JSONObject json, final String name) throws JSONException {
		if (json.isNull(name)) {
			return -1;
		} else {
			return json.getDouble(name);
		}
	}

	/**
	 * Also accepts a null object and returns null, so lookups can be chained through missing
	 * levels.
	 */
	public static JSONObject getJSONObject(JSONObject json, String name) throws JSONException {
		if (json == null || json.isNull(name)) {
			return null;
		} else {
			return json.getJSONObject(name);
		}
	}

	public static JSONArray getJSONArray(JSONObject json, String name) throws JSONException {
		if (json == null || json.isNull(name)) {
			return null;
		} else {
			return json.getJSONArray(name);
		}
	}
}
