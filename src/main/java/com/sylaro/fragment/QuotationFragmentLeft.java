/*
 * Shows a paged list of quotations, loaded from a local DbManager when the stored "offLine" flag
 * is set and otherwise from an HTTP GET through FinalHttp. onCreateView runs loadArguments,
 * initViews, bindListeners and reload in that order, and reload then calls loadNextPage. Paging
 * state lives in fields: pageIndex for online requests, and offset, endIndex and totalOffline for
 * database windows. Listener, response-handler and pager-adapter objects receive this fragment,
 * which is why loadNextPage, parseQuotations and updateIndicator are not private. parseQuotations
 * turns the JSON reply into ListItemInfo objects and appends them to the QuotationAdapter.
 */
package com.sylaro.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.AppUtils;
import com.sylaro.R;
import com.sylaro.activity.DetailQuotationActivityForMenu;
import com.sylaro.adapter.QuotationAdapter;
import com.sylaro.common.MainApplication;
import com.sylaro.data2.DbManager;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.widget.CustomListView;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class QuotationFragmentLeft extends Fragment implements View.OnClickListener{
	private LinearLayout backBtn;
	private ImageView backImg;
	private TextView titleTxt;
	private String title;
	CustomListView listView;
	QuotationAdapter adapter;
	RelativeLayout progressBar;
	
	//no record
	RelativeLayout noRecordLayout;
	private TextView noRecordText;
	
	String categoryName = "Quotation";
	private View rootView;
	
	/**
	 * Scratch list that parseQuotations empties and refills on every reply, so it holds only the
	 * page just parsed before that page is passed to the adapter.
	 */
	private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
	/**
	 * Read once in loadArguments; it picks between the database branch and the HTTP branch of
	 * reload and loadNextPage.
	 */
	private boolean offLine = false;
	private String keywords = "";
	
	//offline
	DbManager offlineDb;
	
	/**
	 * Static, so every instance shares the same page size; it is used as the database window
	 * length and as the HTTP pageSize parameter.
	 */
	private static int pageSize = 20;
	/**
	 * The 1-based page number sent with the next online request; parseQuotations advances it only
	 * when a reply contains items.
	 */
	int pageIndex = 1;
	private LinearLayout topCategoryMenu;
	private View topView;
	private ViewPager viewPager;
	private LinearLayout indexLayout;
	ArrayList<View> pageViews = new ArrayList<View>();
	private ArrayList<View> indicatorViews = new ArrayList<View>();
	/**
	 * totalOffline is the matching row count, offset is the start of the next database window, and
	 * endIndex is the end of the last window read, capped at totalOffline.
	 */
	long totalOffline = 0;
	long offset = 0;
	long endIndex = 0;
	
	/**
	 * Incremented on each parsed reply, including empty or malformed ones.
	 */
	int responseCount = 0;
	
	/**
	 * The order matters: the adapter needs the title from loadArguments, bindListeners needs
	 * topView, which setupPager creates inside initViews, and reload needs every view to exist.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.quotation_fragment_layout_left, container, false);
		loadArguments();
		initViews();
		bindListeners();
		reload();
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * The title comes from the hosting activity's intent rather than from fragment arguments.
	 * offlineDb is created only in offline mode, so it stays null when online and is only touched
	 * on offline paths.
	 */
	private void loadArguments(){
		Intent intent = this.getActivity().getIntent();
		if(intent != null){
			this.title = intent.getStringExtra("title");
		}
		offLine = UserInfoManager.getInstance(getActivity()).getBoolean("offLine");
		if(offLine){
			this.offlineDb = new DbManager(getActivity());
		}
	}
	
	/**
	 * Load-more starts disabled; it is enabled only after the first page shows there are more
	 * items.
	 */
	private void bindListeners(){
		topView.findViewById(R.id.quotation_chaoshi_ll).setOnClickListener(this);
		topView.findViewById(R.id.quotation_dianzi_ll).setOnClickListener(this);
		topView.findViewById(R.id.quotation_fuzhuang_ll).setOnClickListener(this);
		topView.findViewById(R.id.quotation_jinsi_ll).setOnClickListener(this);
		topView.findViewById(R.id.quotation_muying_ll).setOnClickListener(this);
		topView.findViewById(R.id.quotation_shipin_ll).setOnClickListener(this);
		topView.findViewById(R.id.quotation_sifu_ll).setOnClickListener(this);
		topView.findViewById(R.id.quotation_yaopin_ll).setOnClickListener(this);
		topView.findViewById(R.id.quotation_qita_ll).setOnClickListener(this);
		topView.findViewById(R.id.quotation_top).setOnClickListener(this);
		
		backBtn.setOnClickListener(this);
		listView.setonLoadListener(new QuotationLeftLoadMoreListener(this));
		listView.setonRefreshListener(new QuotationLeftRefreshListener(this));
		listView.setCanLoadMore(false);
	}
	
	private void initViews(){
		backBtn = (LinearLayout) rootView.findViewById(R.id.backBtn);
		backImg = (ImageView) rootView.findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);
		titleTxt = (TextView) rootView.findViewById(R.id.title_txt);
		titleTxt.setVisibility(View.GONE);
		listView = (CustomListView) rootView.findViewById(R.id.subway_details_entity_list_xlv);
		adapter = new QuotationAdapter(this.getActivity());
		adapter.setFid(categoryName);
		adapter.setShowFooter(false);
		adapter.setChannelName(this.title);
		listView.setAdapter(adapter);
		
		topCategoryMenu = (LinearLayout) rootView.findViewById(R.id.quotation_top_category_menu);
		viewPager = (ViewPager)rootView.findViewById(R.id.quotation_vp);
		indexLayout = (LinearLayout)rootView.findViewById(R.id.tipsIndexLv2);
		setupPager();
		
		progressBar = (RelativeLayout) rootView.findViewById(R.id.progress_bar_rl);
		//no record
		noRecordLayout = (RelativeLayout) rootView.findViewById(R.id.no_record_rl);
		noRecordLayout.setOnClickListener(this);
		this.noRecordText = (TextView) rootView.findViewById(R.id.no_record_tv);
		this.noRecordText.setText("离线状态下我无法报价哦～");
	}
	
	/**
	 * In offline mode the count is taken before the first page is read. The no-record layout
	 * appears at once when that count is zero.
	 */
	private void reload(){
		progressBar.setVisibility(View.VISIBLE);
		noRecordLayout.setVisibility(View.GONE);
		
		// Clearing and resetting offset and pageIndex makes every reload start again from the
		// first page.
		if(items != null){
			items.clear();
		}
		
		if(offLine){
			// The category key is the string form of 10, and it must match the key passed to
			// queryListItems.
			totalOffline = offlineDb.countByCategory(10 + "", keywords, null);
			if(totalOffline == 0){
				noRecordLayout.setVisibility(View.VISIBLE);
			}
		}
		pageIndex = 1;
		offset = 0;
		loadNextPage();
	}
	
	/**
	 * Offline, the page is read synchronously. Online, the call returns at once and the reply
	 * arrives in QuotationLeftResponseHandler.
	 */
	final void loadNextPage(){
		if(offLine){
			listView.onRefreshComplete();
			// Once every row has been read, further calls only hide the spinner, and only when the
			// list is empty.
			if(offset >= totalOffline){
				if(adapter.getCount() == 0){
					progressBar.setVisibility(View.GONE);
					noRecordLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// Example with totalOffline = 45: the windows are 0–20 and 20–40, then 40–45 after
				// capping. Load-more turns off on the third read, and the next call takes the
				// branch above.
				endIndex = offset + pageSize;
				if(endIndex >= totalOffline){
					endIndex = totalOffline;
				}
				// The same category key and keywords as the count call, with the window's start
				// offset and capped end index.
				ArrayList<ListItemInfo> dbItems = offlineDb.queryListItems(10 + "", keywords, null, offset, endIndex);
				adapter.addItems(dbItems, 0);
				
				progressBar.setVisibility(View.GONE);
				this.topCategoryMenu.setVisibility(View.GONE);
				noRecordLayout.setVisibility(View.GONE);
				listView.setCanRefresh(true);
				if(endIndex >= totalOffline){
					listView.setCanLoadMore(false);
				} else {
					listView.setCanLoadMore(true);
				}
				offset = endIndex;
				if(adapter.getCount() == 0){
					progressBar.setVisibility(View.GONE);
					noRecordLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// The token sent with the request is derived from the stored password and username.
			String signcode = MainApplication.encrypt(MainApplication.userPassword, null, MainApplication.username);
			
			AjaxParams params = new AjaxParams();
			params.put("version", ""+MainApplication.versionCode);
            params.put("apiVersion", "2.0");
            params.put("platform", "0");
            params.put("brandId", "0");
            params.put("sortId", "0");
            params.put("categoryId", "0");
            params.put("keywords", "");
            params.put("token", signcode);
            params.put("userId", MainApplication.userId);
            // Sent as strings; pageIndex stays unchanged until a non-empty reply is parsed.
            params.put("pageIndex", ""+pageIndex);
            params.put("pageSize", ""+pageSize);
			FinalHttp fh = new FinalHttp();
			fh.get("https://www.shop.example/app/mobile/getQuotations?", params, new QuotationLeftResponseHandler(this));
		}
	}
	
	/**
	 * Every reply ends the refresh animation and hides the spinner, whether it parses or not.
	 */
	public void parseQuotations(String result) {
		responseCount++;
		
		listView.onRefreshComplete();
		
		this.listView.setCanRefresh(true);
		progressBar.setVisibility(View.GONE);
		items.clear();
		try {
			JSONObject obj = new JSONObject(result);
			int total = 0;
			if(obj.has("total")){
				total = obj.getInt("total");
    		}
			
			JSONArray arr = null;
			if(obj.has("datas")){
				arr = obj.getJSONArray("datas");
    		}
			if(arr != null && arr.length() != 0) {
				pageIndex++;
				// The adapter size is read before this page is added. Example: total = 45, 40
				// already shown, 5 received gives 45 ≥ 45, so load-more is disabled. A missing
				// "total" counts as 0, which also disables it.
				if((adapter.getItems().size() + arr.length()) >= total){
					listView.setCanLoadMore(false);
				} else {
					listView.setCanLoadMore(true);
				}
				for(int i = 0; i < arr.length() ; i++){
					JSONObject f = arr.getJSONObject(i);
					ListItemInfo item = new ListItemInfo();
					if(f.has("id")){
						item.object_id = f.getString("id");
		    		}
					if(f.has("name")){
						item.name = AppUtils.unescapeHtml(f.getString("name"));
		    		}
					if(f.has("brand")){
						// Combines the brand with the optional "brandEn" value, which may be an
						// empty string.
						item.brand = AppUtils.joinPath(f.getString("brand"), f.optString("brandEn"));
		    		}
					if(f.has("coverImg")){
						item.coverImg = AppUtils.thumbnailMiddleUrl(f.getString("coverImg"));
					}
					if(f.has("likes")){
						item.loveCount = f.getString("likes");
		    		}
					JSONArray priceArray = null;
					if(f.has("prices")){
						priceArray = f.getJSONArray("prices");
		    		}
					// Only the first entry of "prices" is used; the rest are ignored.
					if(priceArray != null && priceArray.length() > 0){
						JSONObject priceObj = priceArray.getJSONObject(0);
						if(priceObj.has("PriceFrom")){
							item.PriceFrom = priceObj.getString("PriceFrom");
			    		}
						if(priceObj.has("PriceTo")){
							item.PriceTo = priceObj.getString("PriceTo");
			    		}
						if(priceObj.has("PriceUnit")){
							item.PriceUnit = priceObj.getString("PriceUnit");
			    		}
						if(priceObj.has("ExInfo")){
							item.ExInfo = priceObj.getString("ExInfo");
			    		}
					}
					items.add(item);
				}
				adapter.addItems(items, -1);
			} else {
				this.noRecordText.setText("暂无数据哦～");
				// An empty or missing "datas" array changes the no-record message and jumps to the
				// catch block. JSON errors land there too, so pageIndex is not advanced and the
				// next request asks for the same page.
				throw new Exception();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Visibility is decided from what the adapter already holds, so an empty reply on a later
		// page keeps the existing list showing.
		if(adapter.getCount() == 0){
			noRecordLayout.setVisibility(View.VISIBLE);
		} else {
			this.topCategoryMenu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// Each menu item maps to a fixed category number and a string resource. The top view and
		// any other view without a case, such as the back button, leave categoryTitle null, so no
		// activity starts.
		int viewId = view.getId();
		String categoryTitle = null;
		int categoryId = 0;
		switch(viewId){
		case R.id.quotation_chaoshi_ll:
			categoryTitle = getResources().getString(R.string.chaoshi);
			categoryId = 7;
			break;
		case R.id.quotation_dianzi_ll:
			categoryTitle = getResources().getString(R.string.dianzi);
			categoryId = 4;
			break;
		case R.id.quotation_fuzhuang_ll:
			categoryTitle = getResources().getString(R.string.fuzhuang);
			categoryId = 6;
			break;
		case R.id.quotation_jinsi_ll:
			categoryTitle = getResources().getString(R.string.jinsi);
			categoryId = 5;
			break;
		case R.id.quotation_muying_ll:
			categoryTitle = getResources().getString(R.string.muying);
			categoryId = 2;
			break;
		case R.id.quotation_shipin_ll:
			categoryTitle = getResources().getString(R.string.shipin);
			categoryId = 8;
			break;
		case R.id.quotation_sifu_ll:
			categoryTitle = getResources().getString(R.string.sifu);
			categoryId = 1;
			break;
		case R.id.quotation_yaopin_ll:
			categoryTitle = getResources().getString(R.string.yaopin);
			categoryId = 3;
			break;
		case R.id.quotation_qita_ll:
			categoryTitle = getResources().getString(R.string.qita);
			categoryId = 9;
			break;
		case R.id.quotation_top:
			
			break;
		}
		
		if(categoryTitle != null){
			Intent intent = new Intent(this.getActivity(), DetailQuotationActivityForMenu.class);
	        intent.putExtra("title", categoryTitle);
	        // The extra key is spelled exactly as the receiving activity must read it.
	        intent.putExtra("titlte_id", categoryId + "");
	        startActivity(intent);
		}
	}
	
	/**
     * 初始化PAGER
     */
    private void setupPager() {
    	// Creates two indicator images and one page view; the pager adapter and page listener
    	// receive this fragment so that they can reach pageViews and updateIndicator.
    	for(int i=0;i<2;i++){
			ImageView imageView = new ImageView(getActivity());
			indexLayout.addView(imageView);
			this.indicatorViews.add(imageView);
		}
    	
    	topView = View.inflate(getActivity(), R.layout.quotation_commodity_supplier_list_item_top, null);
    	pageViews.add(topView);
    	
    	QuotationLeftPagerAdapter adapter = new QuotationLeftPagerAdapter(QuotationFragmentLeft.this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new QuotationLeftPageChangeListener(QuotationFragmentLeft.this));
		updateIndicator(0);
    }
    
    /**
     * Marks the indicator at position as selected and every other one as unselected; a position
     * outside the list leaves all of them unselected.
     */
    public void updateIndicator(int position) {
		for(int i=0;i<indicatorViews.size();i++){
			if(i==position){
				((ImageView)indicatorViews.get(i)).setImageResource(R.drawable.index_sel);
			}else{
				((ImageView)indicatorViews.get(i)).setImageResource(R.drawable.index_unsel);
			}
		}
	}
}
