package com.sylaro.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.sylaro.common.MainApplication;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Screen size and unit conversions, and the update check whose progress shows in a layout.
 */
public class ScreenUtils {

	/**
	 * The version check the settings screen runs; its reply
	 * {version, versionName, updateContent, downloadUrl} goes to UpdateCheckCallback.
	 */
	static final String UPDATE_URL = "http://www.service.example/app/mobile/getVersion?";

	/** {width, height} in px */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	public static int spToPx(Context context, float sp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	/**
	 * Asks the server for the newest version. mode is one of AppUtils.statusOne/Two/Three; with
	 * statusThree, layout is the progress overlay, hidden again when the reply arrives.
	 */
	public static void showProgress(Context context, int mode, LinearLayout layout) {
		AjaxParams params = new AjaxParams();
		params.put("version", MainApplication.versionCode + "");
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		new FinalHttp().get(UPDATE_URL, params, new UpdateCheckCallback(mode, layout, context));
	}
}
