/*
 * Static UI helpers: tag and order-status constants, HTML-entity and image-path string edits, view
 * sizing from the screen width, price text rendering, lenient JSON field reads, keyboard control
 * and list reversal. The JSON readers share one pattern: check has(name), try the typed getter,
 * and on JSONException print the stack trace and return the fallback. The methods keep no state of
 * their own beyond the public static fields.
 */
package com.sylaro.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.ListItemInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
	public static final String manageAddressTag="ManageAddress";
	public static String userDetailsTag="GeneralUserDetals";
	public static String shoppingTag="ShoppingDetals";
	public static String orderAllTag="OrderAll";
	public static String toBePaidTag="ToBePaid";
	public static String toBeEvaluatedTag="ToBeEvaluated";
	public static String loginTag="Login";
	public static String registerTag="Rigster";
	
	public static int statusOne = 1;
	public static int statusTwo = 2;
	public static int statusThree = 3;
	
	/**
	 * Slot 0 of this array and the next is empty, so a status code from 1 to 4 indexes them
	 * directly.
	 */
	public static final String[] confirmMessages = {"",
		"确定取消订单？", "确定删除订单？",
		"确定删除订单？", "确定删除订单？"};
	public static final String[] orderStatusLabels = {"",
		"待付款", "已取消", "待评价", "已评价"};
	
	/**
	 * Each replace runs over the whole string in turn, so the repeated &amp; step decodes one
	 * extra level: "&amp;amp;lt;" becomes "&amp;lt;", then "&lt;", then "<" at the &lt; step. A
	 * null argument throws NullPointerException.
	 */
	public static String unescapeHtml(String s) {
		return s.
			replace("&amp;", "&").
			replace("&amp;", "&").
			replace("&#39;", "").
			replace("&lt;", "<").
			replace("&gt;", ">").
			replace("&#224;", "à").
			replace("&#233;", "é").
			replace("&#201;", "É");
	}
	
	/**
	 * Swaps every "_s" for "_m" and prefixes the fixed image host, so "p/a_s.jpg" becomes host +
	 * "p/a_m.jpg".
	 */
	public static String thumbnailMiddleUrl(String url) {
		return "http://www.images.example/" + url.replace("_s", "_m");
	}
	/**
	 * Strips every "_s" and "_m" before prefixing the host, so "a_m.jpg" and "a_s.jpg" both map to
	 * host + "a.jpg".
	 */
	public static String originalImageUrl(String url) {
		return "http://www.images.example/" + url.replace("_s", "").replace("_m", "");
	}
	/**
	 * Both parts are entity-decoded first; the slash is added only when both are non-empty, so
	 * ("a", "b") gives "a/b" and ("", "b") gives "b".
	 */
	public static String joinPath(String s1, String s2) {
		s1 = AppUtils.unescapeHtml(s1);
		s2 = AppUtils.unescapeHtml(s2);
		return s1.equals("") || s2.equals("") ? s1 + s2 : s1 + "/" + s2;
	}
	/**
	 * UNSPECIFIED specs yield the view's natural size; the result holds height at index 0 and
	 * width at index 1.
	 */
	public static int[] measureView(View v) {
		int[] size = new int[2];
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		size[0] = v.getMeasuredHeight();
		size[1] = v.getMeasuredWidth();
		return size;
	}
	
	/**
	 * Sizes two side-by-side cells: screen width minus three horizontal margins, halved, times the
	 * ratio. With a 1080 px width, a 16 px margin and ratio 1.5, (1080 - 48) / 2 = 516 and the
	 * height is 774.
	 */
	public static void setLayoutHeightPair(Context context, LinearLayout layout1, LinearLayout layout2, double layoutHeightRatio){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);		
		int h =(int) (layoutHeightRatio * ((ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 3) / 2));
		layoutParams.height = h;
		// Both layouts receive this same LayoutParams instance; width stays WRAP_CONTENT and
		// either layout may be null.
		layoutParams.gravity = Gravity.CENTER;
		
		if(layout1 != null)
			layout1.setLayoutParams(layoutParams);
		
		if(layout2 != null)
			layout2.setLayoutParams(layoutParams);
	}
	
	public static void setLayoutHeight(Context context, LinearLayout layout, double layoutHeightRatio){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);		
		
		// Height is a fraction of the screen width: ratio 0.5 on a 720 px screen gives 360, and
		// the int cast truncates any fraction.
		int h =(int) (layoutHeightRatio * ScreenUtils.getScreenWidth(context));
		
		layoutParams.height = h;
		layoutParams.gravity = Gravity.CENTER;
		
		if(layout != null)
			layout.setLayoutParams(layoutParams);
	}
	
	/**
	 * The view must already hold LinearLayout.LayoutParams or the cast throws ClassCastException.
	 * Type 0 sets height to src, type 2 sets height to src and width to target, and every other
	 * type sets weight to target.
	 */
	public static void setLayoutSize(Context context, View view, int src, int target, int type){
		LinearLayout.LayoutParams linearLayoutParams;
		
		switch (type) {
		case 0:
			linearLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			linearLayoutParams.height = src;
			view.setLayoutParams(linearLayoutParams);
			break;
		default:
			linearLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			linearLayoutParams.weight = target;
			view.setLayoutParams(linearLayoutParams);
			break;
		case 2:
			linearLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			linearLayoutParams.height = src;
			linearLayoutParams.width = target;
			view.setLayoutParams(linearLayoutParams);
			break;
		}		
	}
	
	public static void setPriceText(ListItemInfo item, TextView priceText){
		// Both prices empty shows the no-quote text. Equal bounds, or a single bound, show one
		// price, otherwise a range is shown. A non-empty price must parse as a double.
		if (item.PriceFrom.equals("") && item.PriceTo.equals("")){
			priceText.setText("暂无报价");
		}		
		else if (item.PriceFrom.equals(item.PriceTo) || item.PriceTo.equals("")){
			priceText.setText(item.PriceUnit + " " + PriceFormat.formatWithDigits(Double.parseDouble(item.PriceFrom), 2) + " " + item.ExInfo);
		}		
		else if (item.PriceFrom.equals("")){
			priceText.setText(item.PriceUnit + " " + PriceFormat.formatWithDigits(Double.parseDouble(item.PriceTo), 2) + " " + item.ExInfo);
		}
		else{
			priceText.setText(item.PriceUnit + " " + PriceFormat.formatWithDigits(Double.parseDouble(item.PriceFrom), 2) + "-" + PriceFormat.formatWithDigits(Double.parseDouble(item.PriceTo), 2) + " " + item.ExInfo);
		}
	}
	
	/**
	 * Whitespace-only text counts as blank; a null argument throws NullPointerException from
	 * toString.
	 */
	public static boolean isBlank(CharSequence s){
	    return s.toString().trim().equals("");
    }
	
	/**
	 * Returns the value for name when present and readable as a string, otherwise the given
	 * default; a JSONException is printed and the default is kept.
	 */
	public static String optString(final String name, final JSONObject json, String defaultString){
		if (json.has(name)){
			try {
				defaultString = json.getString(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return defaultString;
	}
	
	public static String optString(final String name, final JSONObject json){
		String defaultString = "";
		
		if (json.has(name)){
			try {
				defaultString = json.getString(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return defaultString;
	}
	
	/**
	 * A present value that cannot be read as an int raises JSONException inside, which is printed,
	 * and the default is returned.
	 */
	public static int optInt(final String name, final JSONObject json, int defaultInt){
		if (json.has(name)){
			try {
				defaultInt = json.getInt(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return defaultInt;
	}
	
	/**
	 * Defaults to 0, so a stored 0 and a missing key look the same to the caller.
	 */
	public static int optInt(final String name, final JSONObject json){
		int defaultInt = 0;
		
		if (json.has(name)){
			try {
				defaultInt = json.getInt(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return defaultInt;
	}
	
	/**
	 * Returns null when the key is absent or its value is not an object, so callers must
	 * null-check the result.
	 */
	public static JSONObject optJSONObject(final String name, final JSONObject json){
		JSONObject defaultJson = null;
		if (json.has(name)){
			try {
				defaultJson = json.getJSONObject(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return defaultJson;
	}
	
	public static JSONArray optJSONArray(final String name, final JSONObject json){
		JSONArray defaultJsonArray = null;
		if (json.has(name)){
			try {
				defaultJsonArray = json.getJSONArray(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return defaultJsonArray;
	}
	
	/**
	 * Null is tolerated only on the left: (null, null) gives false, while ("a", null) reaches
	 * equals and also gives false.
	 */
	public static boolean equalsSafe(final String s1, final String s2) {
		if(s1 == null)
			return false;
		return s1.equals(s2);
	}
	
	public static void hideKeyboard(EditText view, Context context){
		InputMethodManager inputManager =
                (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE); 
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0); 
	}
	
	/**
	 * The context must be an Activity, because its decor view supplies the window token; any other
	 * Context throws ClassCastException.
	 */
	public static void hideKeyboard(Context context){
		InputMethodManager inputManager =  (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
	        inputManager.hideSoftInputFromWindow(((Activity)context).getWindow().getDecorView().getWindowToken(), 0);
		}
	} 
	
	/**
	 * SHOW_FORCED keeps the keyboard up until it is hidden explicitly, and the cursor is made
	 * visible to match.
	 */
	public static void showKeyboard(EditText field, Context context){
		InputMethodManager keyboard = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);                
        keyboard.showSoftInput(field, InputMethodManager.SHOW_FORCED);                
        field.setCursorVisible(true);
	} 
	
	/**
	 * Returns a new list in reverse order and leaves the input untouched: ["a","b","c"] gives
	 * ["c","b","a"], an empty list gives an empty list, and null gives null.
	 */
	public static ArrayList<String> reverseList(ArrayList<String> list){
		if(list == null)
			return null;
		ArrayList<String> newList = new ArrayList<String>();
		for(int i = 0; i < list.size(); i++){
			newList.add(list.get(list.size() - 1 - i));
		}
		return newList;
	}
	
}
