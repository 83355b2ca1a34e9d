/*
 * Shows one of four tool pages, chosen by the "index" extra: today's gold price, currency
 * conversion, weather forecast or a list of useful phone numbers. onCreate reveals the chosen
 * section, starts an HTTP request for tool box data and then renders any cached copy of that data
 * at once. parseToolData is the single renderer for both the cache and, through
 * ToolSubResponseCallback, the network response. It fills the gold labels, replaces the shared
 * rmbRate and hkRate, and rebuilds the weather rows. The two amount fields hand their edits to the
 * forward and reverse watchers, which hold a reference to this activity.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.view.PhoneItemView;
import com.sylaro.view.WeatherItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToolSubActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout backButton;

	private TextView titleText;

	public DisplayImageOptions imageLoader;
	/**
	 * Paired amount inputs. rmbEdit reports changes to ToolSubForwardWatcher and hkdEdit reports
	 * them to ToolSubReverseWatcher.
	 */
	EditText rmbEdit;
	EditText hkdEdit;
	/**
	 * Holds a value from 0 to 3 that picks the visible section, title and tracking name. Any other
	 * value leaves every section at its layout default and leaves the title unset, and onResume
	 * then tracks nothing.
	 */
	private int tabIndex;
	private LinearLayout phoneContainer;
	private LinearLayout weatherContainer;
	
	/**
	 * "#" digits drop trailing zeros and round to the given places. For example, 1.5 formats as
	 * "1.5" under both patterns, and 1.2429 formats as "1.24" here but "1.2429" under the
	 * four-place pattern.
	 */
	DecimalFormat twoDecimalFormat = new DecimalFormat("#.##");
	DecimalFormat fourDecimalFormat = new DecimalFormat("#.####");
	
	/**
	 * Default rates, used until an "exRate" section parses. They are plain fields, so a later
	 * parse overwrites them in place.
	 */
	Double rmbRate=1.2429;
	Double hkRate=0.8046;
	
	/**
	 * One listener instance is shared by every phone row added in start().
	 */
	View.OnClickListener phoneClickListener = new PhoneClickListener(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		imageLoader = ImageOptionsFactory.largeImageOptions();
		setContentView(R.layout.tool_sub_layout);
		Intent intent = getIntent();
		// If the extra is absent, the value defaults to 0, which selects the gold page.
		tabIndex = intent.getIntExtra("index", 0);
		backButton = (LinearLayout)this.findViewById(R.id.backBtn);
		ImageView backImg = (ImageView)this.findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);
		titleText = (TextView)this.findViewById(R.id.title_txt);
		backButton.setOnClickListener(this);
		LinearLayout jrjj = (LinearLayout)this.findViewById(R.id.tool_jrjj_layout);
		LinearLayout hbhs = (LinearLayout)this.findViewById(R.id.tool_hbhs_layout);
		LinearLayout tqyb = (LinearLayout)this.findViewById(R.id.tool_tqyb_layout);
		LinearLayout cydh = (LinearLayout)this.findViewById(R.id.tool_cydh_layout);
		
		phoneContainer = (LinearLayout)this.findViewById(R.id.hkdhCantainer);
		weatherContainer = (LinearLayout)this.findViewById(R.id.weatherCantainer);
		if(tabIndex==0){
			jrjj.setVisibility(View.VISIBLE);
			titleText.setText("今日金价");
		}else if(tabIndex==1){
			hbhs.setVisibility(View.VISIBLE);
			titleText.setText("货币换算");
		}else if(tabIndex==2){
			tqyb.setVisibility(View.VISIBLE);
			titleText.setText("天气预报");
		}else if(tabIndex==3){
			cydh.setVisibility(View.VISIBLE);
			titleText.setText("常用电话");
			// Phone rows are built only for the phone tab. The other tabs leave phoneContainer
			// empty.
			start();
			setupExtras();
		}	
		
		// These lookups run for every tab and are dereferenced right away, so the layout must hold
		// e1 and e2 whatever section is shown.
		rmbEdit = (EditText)this.findViewById(R.id.e1);
		hkdEdit = (EditText)this.findViewById(R.id.e2);
		rmbEdit.setSelectAllOnFocus(true);
		hkdEdit.setSelectAllOnFocus(true);
		
		rmbEdit.addTextChangedListener(new ToolSubForwardWatcher(this));
		hkdEdit.addTextChangedListener(new ToolSubReverseWatcher(this));	
		// The request is only queued here, and its callback runs later. The cached JSON below is
		// therefore parsed first, and a later parse of the response redraws the same views.
		loadToolBox();
		// show the cached tool box data until the request returns
		String json = UserInfoManager.getInstance(this).getString("toolSubWebDeatail");
		// Only a missing cache entry is skipped. A malformed string gets past this check and
		// parseToolData returns after the root parse fails.
		if(json!=null){
			parseToolData(json);
		}
	}
	

	/**
	 * Appends a fixed set of twenty rows to phoneContainer in display order, without clearing it
	 * first. A second call would duplicate every row.
	 */
	public void start(){
		PhoneItemView item1 = new PhoneItemView(this, "报警电话", "999");
		item1.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item1);
		
		PhoneItemView item2 = new PhoneItemView(this, "香港消费者委员会", "+852 2929 2222");
		item2.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item2);
		
		PhoneItemView item3 = new PhoneItemView(this, "香港旅游发展局", "+852 25081234");
		item3.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item3);
		
		PhoneItemView item4 = new PhoneItemView(this, "香港酒店业协会", "+852 23838380");
		item4.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item4);
		
		PhoneItemView item5 = new PhoneItemView(this, "香港国际机场", "+852 2181 8888");
		item5.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item5);
		
		PhoneItemView item6 = new PhoneItemView(this, "九广铁路", "+852 29293399");
		item6.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item6);
		
		PhoneItemView item7 = new PhoneItemView(this, "香港地铁", "+852 28818888");
		item7.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item7);
		
		PhoneItemView item8 = new PhoneItemView(this, "信德中旅船务", "+852 28593333");
		item8.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item8);
		
		PhoneItemView item9 = new PhoneItemView(this, "山顶缆车", "+852 25220922");
		item9.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item9);
		
		PhoneItemView item10 = new PhoneItemView(this, "香港入境事务处", "+852 2824 6111");
		item10.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item10);
		
		PhoneItemView item11 = new PhoneItemView(this, "香港海关热线", "+852 28157711");
		item11.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item11);
		
		PhoneItemView item12 = new PhoneItemView(this, "香港查询电话号码", "1083");
		item12.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item12);
		
		PhoneItemView item13 = new PhoneItemView(this, "香港查询电话号码", "1088");
		item13.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item13);
		
		PhoneItemView item14 = new PhoneItemView(this, "香港天文台(粤语)", "187 8200");
		item14.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item14);
		
		PhoneItemView item15 = new PhoneItemView(this, "香港天文台(普通话)", "187 8202");
		item15.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item15);
		
		PhoneItemView item16 = new PhoneItemView(this, "香港航空", "+852 3151 1800");
		item16.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item16);
		
		PhoneItemView item17 = new PhoneItemView(this, "中国国航", "+852 2216 1088");
		item17.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item17);
		
		PhoneItemView item18 = new PhoneItemView(this, "南方航空", "+852 2929 5033");
		item18.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item18);
		
		PhoneItemView item19 = new PhoneItemView(this, "东方航空", "+852 3665 8388");
		item19.setOnClickListener(phoneClickListener);
		phoneContainer.addView(item19);
		
		PhoneItemView item20 = new PhoneItemView(this, "港龙航空", "+852 2747 3333");
		item20.setOnClickListener(phoneClickListener);
		// Only the last row hides its divider, so the list does not end on a separator line.
		item20.hideDivider();
		phoneContainer.addView(item20);
		
	}
	
	public void setupExtras(){
		
	}
	
	
	
	/**
	 * Clears the container before adding rows. A cache parse followed by a network parse therefore
	 * replaces the rows instead of stacking them. An empty list leaves the container blank.
	 */
	public void populateWeather(ArrayList<WeatherInfo>list){
		int size = list.size();
		weatherContainer.removeAllViews();
		for(int i=0; i<size; i++){
			WeatherInfo info = list.get(i);
			WeatherItemView item1 = new WeatherItemView(this, info);
			weatherContainer.addView(item1);
		}
	}
	

	
	@Override
	public void onClick(android.view.View v) {
		// Only the back button is handled here. Phone rows use phoneClickListener instead.
		switch(v.getId()){
		case R.id.backBtn:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a GET request with the app version code and fixed API and platform values. The reply
	 * goes to ToolSubResponseCallback, which holds this activity.
	 */
	private void loadToolBox(){
		AjaxParams params = new AjaxParams();
		params.put("version", "" +MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("categoryId", "");		
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.get("http://www.toolbox.example/mobile/getToolBox?", params, new ToolSubResponseCallback(this));
	}
	
	/**
	 * Inner, non-static class, so each instance is tied to an enclosing activity. It is filled
	 * only in parseToolData.
	 */
	public class WeatherInfo{
		public String date = "";
		public String weather = "";
		public String temperature = "";
	}
	
	/**
	 * Each section (gold, exRate, weatherList) is read in its own try, so one bad section leaves
	 * the others alone. An unparsable root returns early and skips every section.
	 */
	public void parseToolData(String result){
		JSONObject rootObj;
		try{
			 rootObj = new JSONObject(result);
		}catch(Exception e){
			e.printStackTrace();
			return;
		}
		
		// A missing "gold" object leaves goldObj null. The next block then throws on its first
		// read, and that exception is swallowed, so the gold labels stay unchanged.
		JSONObject goldObj;
		JSONObject exRateObj;
		try{
			goldObj=rootObj.getJSONObject("gold");
		}catch(Exception e){
			e.printStackTrace();
			goldObj = null;
		}
		try{
			// All seven values are read before any view changes. If any key is missing, the whole
			// gold section, including the timeLv row, keeps its previous state.
			String date = goldObj.getString("date");
			String hkdsFamilySell = goldObj.getString("sellHKSml"); 
			String hkdsSell = goldObj.getString("sellHKg"); 
			String rmbSell = goldObj.getString("sellRMBg"); 
			String hkdsFamilyBuy = goldObj.getString("buyHKSml"); 
			String hkdsBuy = goldObj.getString("buyHKg"); 
			String rmbBuy = goldObj.getString("buyRMBg"); 
			findViewById(R.id.timeLv).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.time)).setText(date);
			((TextView)findViewById(R.id.out1)).setText(hkdsFamilySell+"港币/司马两");
			((TextView)findViewById(R.id.out2)).setText(hkdsSell+"港币/克");
			((TextView)findViewById(R.id.out3)).setText(rmbSell+"人民币/克");
			((TextView)findViewById(R.id.in1)).setText(hkdsFamilyBuy+"港币/司马两");
			((TextView)findViewById(R.id.in2)).setText(hkdsBuy+"港币/克");
			((TextView)findViewById(R.id.in3)).setText(rmbBuy+"人民币/克");		
		}catch(Exception e){
		}
		
		try{
			exRateObj=rootObj.getJSONObject("exRate");
			// rmbRate is assigned before HKRate is read. If "HKRate" is missing, rmbRate takes the
			// new value, hkRate keeps its old one and neither label updates. For example, RMBRate
			// 1.25 yields "1 人民币=1.25 港币".
			rmbRate = exRateObj.getDouble("RMBRate");
			hkRate = exRateObj.getDouble("HKRate");
			String rmbToGb =  "1 人民币="+fourDecimalFormat.format(rmbRate)+" 港币";
			String gbTormb = "1 港币="+fourDecimalFormat.format(hkRate)+" 人民币";
			((TextView)findViewById(R.id.rmbTogb)).setText(rmbToGb);
			((TextView)findViewById(R.id.gbTormb)).setText(gbTormb);
		}catch(Exception e){
		}
		
		try{
			JSONArray jsonArray = rootObj.getJSONArray("weatherList");		
			int jsonSize = jsonArray.length();
			ArrayList<WeatherInfo>weatherList = new ArrayList<WeatherInfo>();
			// One bad entry throws out of the loop before populateWeather runs, so the earlier
			// rows remain on screen.
			for(int i=0; i<jsonSize; i++){
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				WeatherInfo weatherInfo = new WeatherInfo();
				weatherInfo.date = jsonObj.getString("riqi");
				weatherInfo.weather = jsonObj.getString("tqxx");
				weatherInfo.temperature = jsonObj.getString("qiwen");
				weatherList.add(weatherInfo);
			}
			populateWeather(weatherList);
		}catch(Exception e){
		}
	}
	
	@Override
	protected void onResume() {
		// Page tracking starts before super.onResume and uses the same index mapping as onCreate.
		if(tabIndex ==0){
			startPageTrack("GoldPrice");
		}else if(tabIndex==1){
			startPageTrack("ForeignExchange");
		}else if(tabIndex==2){
			startPageTrack("WeatherForecast");
		}else if(tabIndex==3){
			startPageTrack("UsefulPhone");
		}	
		super.onResume();
	}
	
	
}
