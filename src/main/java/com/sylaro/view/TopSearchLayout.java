/*
 * Provides a discount search screen that is laid over a content layout inside a parent frame. The
 * constructor loads saved keywords from the FinalDb store into the suggestion list. Enter or the
 * search button runs doSearch, which saves the keyword, resets paging and calls requestDiscounts;
 * its callback feeds parseDiscountList. The list's load-more callback calls requestDiscounts again
 * with the stored keyword and the page index advanced by the last parse. The back button removes
 * this layout and shows the content layout again.
 */
package com.sylaro.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylaro.R;
import com.sylaro.adapter.DiscountAdapter;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.DiscountItemInfo;
import com.sylaro.entity.KeyInfo;
import com.sylaro.util.AppLogger;
import com.sylaro.util.AppUtils;
import com.sylaro.util.ToastUtil;
import com.sylaro.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索页面.
 */
public class TopSearchLayout extends LinearLayout implements View.OnClickListener {
	AppLogger logger = AppLogger.getLogger(TopSearchLayout.class);

	/** 数据库. */
	private FinalDb database;
	/** 搜索页面的父页面. */
	private FrameLayout parentLayout;
	/** 返回时重新显示的页面. */
	private LinearLayout contentLayout;
	/** 搜索输入框. */
	private MyAutoCompleteTextView searchEditText;
	/** 搜索提示Adapter. */
	private SearchTipAdapter tipAdapter;
	/** 搜索提示关键字List. */
	private ArrayList<String> keywords = new ArrayList<String>();
	/** 搜索提示关键字实体List. */
	private List<KeyInfo> keyInfos = new ArrayList<KeyInfo>();
	/** page index. */
	public int pageIndex = 1;
	/** every page counnt. */
	public String pageSize = "10";
	/** 搜索结果列表. */
	CustomListView resultListView;
	/** 搜索结果列表Apadter. */
	DiscountAdapter resultAdapter;
	/** loading转圈. */
	RelativeLayout progressLayout;
	/** 結果爲空. */
	RelativeLayout noRecordLayout;
	/** 上下文. */
	public Context context;

	/**
	 * @param context 上下文
	 * @param parentLayout 父layout
	 * @param contentLayout 返回时重新显示的layout
	 */
	public TopSearchLayout(Context context, FrameLayout parentLayout, LinearLayout contentLayout, String keyword) {
		super(context);

		View rootView = inflate(context, R.layout.top_search_layout, this);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Fills both directions so the search screen covers the whole parent frame.
		rootView.setLayoutParams(layoutParams);
		// A click listener on the root makes it take taps so they don't reach views beneath;
		// onClick ignores its id in the default branch.
		rootView.setOnClickListener(this);

		this.context = context;
		this.parentLayout = parentLayout;
		this.contentLayout = contentLayout;

		database = FinalDb.create(context);
		// Every saved KeyInfo becomes a suggestion, in the order findAll returns them.
		keyInfos = database.findAll(KeyInfo.class);
		for (KeyInfo keyInfo : keyInfos) {
			keywords.add(keyInfo.key);
		}

		// initViews must come after keywords is filled, because the suggestion adapter wraps that
		// list.
		initViews();
	}

	/** 清空搜索结果. */
	public void clearSearch() {
		searchEditText.setText("");
		resultAdapter.clearItems();
		resultListView.setCanLoadMore(false);
	}

	// ======================================================初始化================================================================
	public void initViews() {

		searchEditText = (MyAutoCompleteTextView) findViewById(R.id.topKeywordED);
		searchEditText.setThreshold(0);
		searchEditText.setDropDownBackgroundResource(R.drawable.dialog_bg);
		tipAdapter = new SearchTipAdapter(context, R.layout.search_tip_item, R.id.tip, keywords);
		searchEditText.setAdapter(tipAdapter);
		// Enter in the field runs the same search as the button, through SearchKeyListener.
		searchEditText.setOnKeyListener(new SearchKeyListener(this));

		searchButton = (LinearLayout) findViewById(R.id.topSearchBtn);
		searchButton.setOnClickListener(this);

		// 结果列表
		resultListView = (CustomListView) findViewById(R.id.topListView);
		resultAdapter = new DiscountAdapter(context);
		resultListView.setAdapter(resultAdapter);
		// loadListener is a field initializer, so it is already set when the constructor body
		// calls initViews.
		resultListView.setonLoadListener(loadListener);
		// Load more stays off until a parsed page reports more results than are listed.
		resultListView.setCanLoadMore(false);

		progressLayout = (RelativeLayout) findViewById(R.id.progressRl);
		noRecordLayout = (RelativeLayout) findViewById(R.id.noRecordRl);

		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	/** 搜索提示Adapter. */
	public class SearchTipAdapter extends ArrayAdapter {
		public SearchTipAdapter(Context context, int resource, int textViewResourceId, List objects) {
			super(context, resource, textViewResourceId, objects);
		}
	}
	
	private LinearLayout searchButton;

	/** 加载更多接口. */
	CustomListView.LoadMoreListener loadListener = new LoadMoreListener(this);

	// =======================================================点击事件==================

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topSearchBtn:
				// Acts only when MainApplication.throttleClick() returns true.
				if (MainApplication.throttleClick()) {
					hideKeyboard(searchEditText);
					doSearch();
				}
				break;

			case R.id.ll_back:
				if (MainApplication.throttleClick()) {
					// Only while shown: show the covered content again and detach this layout from
					// the parent frame.
					if (isShown()) {
						contentLayout.setVisibility(View.VISIBLE);
						parentLayout.removeView(TopSearchLayout.this);
					}
				}
				break;

			default:
				break;
		}
	}

	// ==============================================网络请求=====================================

	public void doSearch() {
		String str = searchEditText.getText().toString().trim();// 得到输入法关键字
		String temp = str;
		// keyword is set before validation, so an empty entry clears it; below it is replaced by
		// the comma form.
		keyword = temp;

		// An empty or all-space entry shows a prompt toast and sends no request.
		if (str == null || str.length() == 0) {
			ToastUtil.showToast(context, "请输入搜索内容！");
			return;
		}

		progressLayout.setVisibility(View.VISIBLE);
		noRecordLayout.setVisibility(View.GONE);

		// The trimmed text, spaces included, is stored as a suggestion.
		saveKeyword(str);

		// A new adapter over the updated keywords list is set so the new keyword is offered in
		// suggestions.
		tipAdapter = new SearchTipAdapter(context, R.layout.search_tip_item, R.id.tip, keywords);
		searchEditText.setAdapter(tipAdapter);

		// 空格分隔的关键字转为逗号分隔，连续空格只算一个
		StringBuffer sb = new StringBuffer();
		String empty = "";
		// Copies each non-space character, writes one comma for the first space of a run and skips
		// the rest; empty holds the previous character. For example, "red  shoes" becomes
		// "red,shoes". Only the space character is converted.
		for (int i = 0; i < str.length(); i++) {
			String t = str.substring(i, i + 1);
			if (!t.equals(" ")) {
				sb.append(t);
			} else {
				if (!empty.equals(" ")) {
					sb.append(",");
				}
			}
			empty = t;
		}
		str = sb.toString();
		// Load-more requests reuse this comma form.
		keyword = str;

		// A new search starts at page 1 with an empty list, and load more stays off until the
		// first page arrives.
		resultAdapter.clearItems();
		pageIndex = 1;
		resultListView.setCanLoadMore(false);
		
		requestDiscounts(str);
	}

	/** 关键字. */
	String keyword = "";

	/** 保存关键字. */
	public void saveKeyword(String keyword) {
		// Matching is exact and case-sensitive after trim; an existing keyword is neither added
		// again nor saved.
		String temp = keyword.trim();
		boolean isExit = false;
		for (String key : keywords) {
			if (key.equals(temp)) {
				isExit = true;
			}
		}

		if (!isExit) {
			keywords.add(temp);
			KeyInfo keyInfo = new KeyInfo();
			keyInfo.key = temp;
			// The keyword goes into both the in-memory list and the database, so a later
			// TopSearchLayout loads it.
			database.save(keyInfo);
		}
	}

	/**
	 * Sends one GET for the current pageIndex with a page size of 10 and the keyword as the
	 * filter. DiscountSearchCallback handles the response asynchronously.
	 */
	public void requestDiscounts(String keyword) {
		AjaxParams params = new AjaxParams();
		params.put("version", "" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("filter", keyword);
		params.put("M0S1", "-1");
		params.put("categoryId", "");
		params.put("mallId", "");
		params.put("busiZone", "-1");
		params.put("sortId", "");
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "10");
		FinalHttp finalHttp = new FinalHttp();
		String url = "http://www.shop.example/app/mobile/";
		finalHttp.get(url + "getDiscountDataList?", params, new DiscountSearchCallback(this));
	}

	/** 解析列表数据. */
	public void parseDiscountList(String result) {
		// Called on a successful response; it ends the list's loading state before parsing.
		resultListView.onLoadComplete(true);
		progressLayout.setVisibility(View.GONE);

		// discountItems is reused for every page: it is emptied here, then filled and appended to
		// the adapter.
		java.util.ArrayList<DiscountAdapter.ListItem> items = discountItems;
		items.clear();
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray arr = null;
			int total = 0;
			// A missing total stays 0, so the check below turns load more off after any page.
			if (jsonObject.has("total")) {
				total = jsonObject.getInt("total");
			}
			if (jsonObject.has("resultList")) {
				arr = jsonObject.getJSONArray("resultList");
			}

			// An empty or missing resultList jumps to the catch block, leaving pageIndex and the
			// adapter unchanged.
			if (arr == null || arr.length() == 0) {
				throw new Exception();
			}

			if (arr == null || arr.length() == 0) {
				throw new Exception();
			}

			// pageIndex advances only after a non-empty page, so the next load-more call asks for
			// the following page.
			pageIndex++;
			// For example, with total 25, 10 listed and 10 more received, 20 < 25 keeps load more
			// on; the next 5 reach 25 and turn it off.
			if ((resultAdapter.getCount() + arr.length()) >= total) {
				resultListView.setCanLoadMore(false);
			} else {
				resultListView.setCanLoadMore(true);
			}
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);

				DiscountItemInfo discountItemInfo = new DiscountItemInfo();
				// Each field is read only when present; absent keys keep the DiscountItemInfo
				// defaults.
				if (obj.has("id")) {
					discountItemInfo.object_id = obj.getString("id");
				}

				if (obj.has("M0S1")) {
					discountItemInfo.M0S1 = obj.getInt("M0S1");
				}

				if (obj.has("brand")) {
					discountItemInfo.brand = obj.getString("brand");
				}

				if (obj.has("title")) {
					discountItemInfo.title = obj.getString("title");
				}
				if (obj.has("busiZoneNames")) {
					discountItemInfo.busiZoneNames = obj.getString("busiZoneNames");
				}
				if (obj.has("busiZoneIds")) {
					discountItemInfo.busiZoneIds = obj.getString("busiZoneIds");
				}

				if (obj.has("validDate")) {
					discountItemInfo.validDate = obj.getString("validDate");
				}
				if (obj.has("detailDesc")) {
					discountItemInfo.detailDesc = obj.getString("detailDesc");
				}
				if (obj.has("keywords")) {
					discountItemInfo.keywords = obj.getString("keywords");
				}
				if (obj.has("remainDays")) {
					discountItemInfo.remainDays = obj.getInt("remainDays");
				}

				if (obj.has("coverImg")) {
					// The cover path goes through AppUtils.thumbnailMiddleUrl before it is stored.
					discountItemInfo.coverImg = AppUtils.thumbnailMiddleUrl(obj.getString("coverImg"));
				}
				if (obj.has("created")) {
					discountItemInfo.created = obj.getString("created");
				}

				items.add(discountItemInfo);
			}
			// Items are appended only after the whole array parses; a JSON error in any element
			// skips the append for this page.
			resultAdapter.appendItems(items);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The empty view shows only when no results are listed at all, including after a failed
		// first page.
		if (resultAdapter.getCount() == 0) {
			noRecordLayout.setVisibility(View.VISIBLE);
		}

	}

	// =========================================工具类=========================

	private ArrayList<DiscountAdapter.ListItem> discountItems = new ArrayList<DiscountAdapter.ListItem>();

	/** 隐藏键盘. */
	public void hideKeyboard(View view) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}
