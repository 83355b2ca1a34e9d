package com.sylaro.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Times in ms shown as text, the current time as text, and the text checks of the forms.
 */
public class DateUtils {

	public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static String format(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** "yyyy-MM-dd HH:mm:ss" */
	public static String format(long millis) {
		return format(millis, DATE_PATTERN);
	}

	/** "yyyy-MM-dd" */
	public static String formatDate(long millis) {
		return format(millis, "yyyy-MM-dd");
	}

	/** "yyyy-MM-dd HH:mm" */
	public static String formatTime(long millis) {
		return format(millis, "yyyy-MM-dd HH:mm");
	}

	/** The current time as DATE_PATTERN, which sorts as text in time order. */
	public static String now() {
		return format(System.currentTimeMillis());
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}
}
