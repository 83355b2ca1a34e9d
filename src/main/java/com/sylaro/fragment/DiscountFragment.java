/*
 * Runs a discount list screen: when its view is created it loads fixed category and district
 * option lists, wires two dropdown selectors and a pull-to-refresh list, and requests page one.
 * requestDataList sends a GET whose filters come from the categoryFilter, categoryId and
 * busiZoneId fields and whose page comes from the static pageIndex, and DiscountCallback is handed
 * this fragment for the reply. onDataLoaded parses a reply's JSON into DiscountItemInfo rows,
 * appends them to the adapter, advances pageIndex and decides whether load-more stays on.
 * refreshData resets paging before a new request.
 */
package com.sylaro.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.AppUtils;
import com.sylaro.util.CategoryLists;
import com.sylaro.util.LayoutAnimations;
import com.sylaro.R;
import com.sylaro.adapter.CategoryAdapter2;
import com.sylaro.adapter.ChannelAdapter;
import com.sylaro.adapter.DiscountAdapter;
import com.sylaro.adapter.DiscountAdapter.ListItem;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.CategoryInfo;
import com.sylaro.entity.DiscountItemInfo;
import com.sylaro.widget.CustomListView;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscountFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	
	RelativeLayout progressBarContainer;
	RelativeLayout noRecordLayout;
	TextView noRecordText;
	/**
	 * 窗口标题
	 */
	private String listTitle;

	private RelativeLayout categorySelectorLayout;
	private RelativeLayout channelCategoryContainer;
	private RelativeLayout sortTypeSelectorLayout;
	private RelativeLayout sortTypeListContainer;
	private ListView channelListView;
	ChannelAdapter channelAdapter;

	private ListView categoryListView;
	private View categoryListLine;

	/**
	 * 当前分类显示的TextView
	 */
	TextView categorySelectorText;

	private ListView sortTypeListView;
	CategoryAdapter2 sortTypeAdapter;

	/**
	 * 排序类型显示的TextView
	 */
	TextView s_categorySelectorText;
	
	/** 左侧下拉框图标*/
	private ImageView leftArrowImg;
	
	/** 右侧下拉框图标*/
	private ImageView rightArrowImg;
	
	/**
	 * 打折列表view
	 */
	CustomListView discountListView;
	/**
	 * 打折项集合 适配器
	 */
	ArrayList<ListItem> items = new ArrayList<ListItem>();
	DiscountAdapter discountAdapter;
	/**
	 * 每页显示多少项
	 */
	private static int PAGE_SIZE = 20;
	/**
	 * Static, so one page counter is shared by every instance of this fragment and outlives it;
	 * refreshData sets it back to 1.
	 */
	static int pageIndex = 1;
	// 获取的数据类型
	String dataType = "Discount";
	/**
	 * 最左上方下拉框  默认所有
	 */
	String categoryFilter = "-1";
	String categoryId = "";
	
	/** 第二个左右下拉框 地区选择*/
	String busiZoneId = "-1";
	
	/** 分类*/
	private ArrayList<CategoryInfo> channelCategories = null;
	
	/** 排序方式*/
	private ArrayList<CategoryInfo> sortTypes = null;

	/** 上次点击时间*/
	long lastClickTime = 0;
	
	/** 上次加载时间*/
	long lastLoadTime = 0;
	
	/**
	 * 刷新时间
	 */
	long lastRefreshTime = 0;
	
	/**
	 * 创建视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against the container without attaching, so the XML root keeps its layout
		// params and the fragment manager adds the view itself.
		rootView = inflater.inflate(R.layout.discount_fragment_layout_left, container, false);
		return rootView;
	}

	/**
	 * 视图创建完毕
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Setup runs here because it looks views up through rootView; initTitle comes first since
		// initViews passes listTitle to the adapter as its sort field.
		super.onViewCreated(view, savedInstanceState);
		//初始化界面
		initTitle();
		// Listeners are bound after initViews because they attach to the views it finds; initViews
		// has already sent the first request by then.
		initViews();
		bindListeners();
	}
	
	/**
	 * 初始化窗口标题
	 */
	private void initTitle(){
		listTitle = "折扣";	
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		
		// Must precede the adapters below, which read sortTypes and channelCategories; both come
		// from a local CategoryLists, not the network.
		loadCategories();

		categorySelectorLayout = (RelativeLayout) rootView.findViewById(R.id.discount_category_selector_rl);
		channelCategoryContainer = (RelativeLayout) rootView.findViewById(R.id.discount_channel_category_list_container_rl);
		sortTypeSelectorLayout = (RelativeLayout) rootView.findViewById(R.id.discount_sort_type_selector_rl);
		sortTypeListContainer = (RelativeLayout) rootView.findViewById(R.id.discount_sort_type_list_container_rl);

		channelListView = (ListView) rootView.findViewById(R.id.discount_channel_list_lv);
		channelAdapter = new ChannelAdapter(getActivity());
		channelListView.setAdapter(channelAdapter);

		categoryListView = (ListView) rootView.findViewById(R.id.discount_category_list_lv);
		categoryListView.setVisibility(View.GONE);
		categoryListLine = rootView.findViewById(R.id.discount_category_list_line);
		categoryListLine.setVisibility(View.GONE);
		categorySelectorText = (TextView) rootView.findViewById(R.id.discount_category_selector_tv);
		/**
		 * 初始化排序种类列表
		 */
		sortTypeListView = (ListView) rootView.findViewById(R.id.discount_sort_type_list_lv);
		sortTypeAdapter = new CategoryAdapter2(getActivity(),sortTypes);
		sortTypeListView.setAdapter(sortTypeAdapter);
		
		s_categorySelectorText = (TextView)rootView.findViewById(R.id.discount_sort_type_selector_tv);
		// Reads entry 0 of the district options, so that list must not be empty; busiZoneId then
		// starts from that entry's up value instead of -1.
		s_categorySelectorText.setText(sortTypeAdapter.getItemAt(0).category_name);
		busiZoneId = sortTypeAdapter.getItemAt(0).up;
		
		leftArrowImg = (ImageView) rootView.findViewById(R.id.leftXialaImg);
		rightArrowImg = (ImageView) rootView.findViewById(R.id.rightXialaImg);
		
		discountListView = (CustomListView) rootView.findViewById(R.id.discount_list_xlv);
		discountAdapter = new DiscountAdapter(getActivity());
		discountAdapter.setKeyword(dataType);
		discountAdapter.setSortField(listTitle);
		discountAdapter.setItemKind(2);
		discountListView.setAdapter(discountAdapter);
		LinearLayout pullDown = (LinearLayout) rootView.findViewById(R.id.detail_menuTop);
		LinearLayout pullUp = (LinearLayout) rootView.findViewById(R.id.top);
		discountListView.setTopViews(pullDown,pullUp,true,false);
		// Load-more starts off; onDataLoaded turns it on only when a non-empty page leaves the row
		// count short of the reported total.
		discountListView.setCanLoadMore(false);
		

		progressBarContainer = (RelativeLayout) rootView.findViewById(R.id.discount_progress_bar_container_rl);
		
		noRecordLayout = (RelativeLayout) rootView.findViewById(R.id.discount_no_record_rl);
		noRecordText = (TextView) rootView.findViewById(R.id.discount_no_record_tv);
		
		//无数据区域的点击监听
		noRecordLayout.setOnClickListener(this);
		
		channelAdapter.setChannels(channelCategories);
		

		// 默认显示全部分类
		categorySelectorText.setText("全部分类");
		
		/**
		 * 最后请求一次数据
		 */
		refreshData();
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		
		// The two container layouts act as dismiss areas that close both lists, while the two
		// selector layouts toggle their own list; see onClick.
		channelCategoryContainer.setOnClickListener(this);
		categorySelectorLayout.setOnClickListener(this);
		sortTypeListContainer.setOnClickListener(this);
		sortTypeSelectorLayout.setOnClickListener(this);
		sortTypeListView.setOnItemClickListener(new DiscountCategoryClickListener(this));
		channelListView.setOnItemClickListener(new DiscountSubCategoryClickListener(this));
		discountListView.setonLoadListener(new DiscountLoadMoreListener(this));
		discountListView.setonRefreshListener(new DiscountRefreshListener(this));
	}
	
	//请求数据====================================================================================================
		/**
		 * 刷新列表
		 */
		final void refreshData(){

			progressBarContainer.setVisibility(View.VISIBLE);
			noRecordLayout.setVisibility(View.GONE);
			
			if(items!=null){
				items.clear();
			}

			// pageIndex returns to 1 and items is emptied so the next reply is treated as the
			// first page; the spinner shown above is hidden again in onDataLoaded.
			pageIndex=1;
			lastLoadTime = 0;
			requestDataList();
		}

		/**
		 * 请求数据
		 */
		final void requestDataList() {
			// Every parameter is a string; filters are read from the fields at call time, so a
			// changed categoryFilter, categoryId or busiZoneId applies to the next request.
			net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
			params.put("version", "" + MainApplication.versionCode);
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			params.put("filter", "");
			params.put("M0S1", categoryFilter);
			params.put("categoryId", categoryId);
			params.put("mallId", "");
			params.put("busiZone", busiZoneId);
			params.put("sortId", "");
			
			// Asks for the page after the last one that loaded, since pageIndex only advances on a
			// non-empty reply.
			params.put("pageIndex", ""+pageIndex);
			params.put("pageSize", ""+PAGE_SIZE);
			
			// The path is built from dataType, so with Discount it ends in getDiscountDataList?;
			// the reply goes to DiscountCallback, which is given this fragment.
			new FinalHttp().get("http://www.shop.example/app/mobile/get" + dataType
					+ "DataList?", params, new DiscountCallback(this));
		}

		/**
		 * 数据加载完毕
		 */
		public void onDataLoaded(String jsonString) {

			// 结束刷新和加载
			discountListView.setLoadingMore(false);
			// Refresh and load-more indicators are ended first, so they stop whether or not the
			// parsing below succeeds.
			discountListView.onRefreshComplete();
			progressBarContainer.setVisibility(View.GONE);
			// The field items is a per-reply buffer: emptied here, filled with this page, then
			// passed to appendItems.
			items.clear();

			
				JSONObject json;
				try {
					json = new JSONObject(jsonString);
					// total stays 0 when the key is missing, which makes the count check below
					// true and turns load-more off.
					int total = 0;
					if (json.has("total")) {
						total = json.getInt("total");
					}
					JSONArray items = null;
					
					if(json.has("resultList")){
						items = json.getJSONArray("resultList");
					}
					
					// A missing or empty resultList throws into the catch, so pageIndex is not
					// advanced and appendItems is not called for that reply.
					if(items!=null&&items.length()!=0){
						pageIndex = pageIndex + 1;
						// For example, with 20 rows counted, 20 new and total 45, 40 < 45 keeps
						// load-more on; with total 40 it is turned off.
						if (discountAdapter.getCount() + items.length() >= total) {
							discountListView.setCanLoadMore(false);
						}else{
							discountListView.setCanLoadMore(true);
						}
					}else{
						throw new Exception();
					}
					
					for(int i=0;i<items.length();i++){
						JSONObject obj = items.getJSONObject(i);
						DiscountItemInfo item = new DiscountItemInfo();
						// Each key is copied only if present, so absent keys leave the
						// DiscountItemInfo defaults; a key holding the wrong type throws.
						if(obj.has("id")){
							item.object_id = obj.getString("id");
						}
						if(obj.has("M0S1")){
							item.M0S1 = obj.getInt("M0S1");
						}
						if(obj.has("brand")){
							item.brand = obj.getString("brand");
						}
						if(obj.has("title")){
							item.title = obj.getString("title");
						}
						if(obj.has("busiZoneNames")){
							item.busiZoneNames = obj.getString("busiZoneNames");
						}
						if(obj.has("busiZoneIds")){
							item.busiZoneIds = obj.getString("busiZoneIds");
						}
						if(obj.has("validDate")){
							item.validDate = obj.getString("validDate");
						}
						if(obj.has("detailDesc")){
							item.detailDesc = obj.getString("detailDesc");
						}
						if(obj.has("keywords")){
							item.keywords = obj.getString("keywords");
						}
						if(obj.has("remainDays")){
							item.remainDays = obj.getInt("remainDays");
						}
						if(obj.has("coverImg")){
							// The cover URL is stored after conversion by
							// AppUtils.thumbnailMiddleUrl rather than as received.
							item.coverImg = AppUtils.thumbnailMiddleUrl(obj.getString("coverImg"));
						}
						if(obj.has("created")){
							item.created = obj.getString("created");
						}
						
						this.items.add(item);
					}
					discountAdapter.appendItems(this.items);
				} catch (Exception e) {
					// Any failure, including one partway through the loop, drops the whole reply
					// because appendItems has not run yet.
					e.printStackTrace();
				}
			
			// The empty view depends on the adapter's count, not on this reply, so it appears only
			// when the adapter holds no rows.
			if (discountAdapter.getCount() ==0) {
				noRecordLayout.setVisibility(View.VISIBLE);
			}

		}

		/**
		 * 加载分类和排序数据
		 */
		private void loadCategories() {
			CategoryLists categories = new CategoryLists();
			channelCategories = categories.getDealCategories();
			sortTypes = categories.getDistrictOptions();
		}
		
	@Override
	public void onClick(View view) {
		// Tapping either list container closes both lists; tapping a selector toggles its own list
		// and hides the other, so at most one is open and only the open one's arrow points up.
		int id = view.getId();
		if(id == R.id.discount_channel_category_list_container_rl){
			hideDropdowns();
		}else if(id == R.id.discount_sort_type_list_container_rl){
			hideDropdowns();
		}else if(id == R.id.discount_category_selector_rl){
			channelCategoryContainer.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(MainApplication.animDuration, MainApplication.animScale));
			if (channelCategoryContainer.getVisibility() == View.VISIBLE) {
				channelCategoryContainer.setVisibility(View.GONE);
				leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
				rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
			} else {
				sortTypeListContainer.setVisibility(View.GONE);
				channelCategoryContainer.setVisibility(View.VISIBLE);
				leftArrowImg.setImageResource(R.drawable.xiala_up_icon);
				rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
			}
		}else if(id == R.id.discount_sort_type_selector_rl){
			sortTypeListContainer.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(MainApplication.animDuration, MainApplication.animScale));
			if (sortTypeListContainer.getVisibility() == View.VISIBLE) {
				sortTypeListContainer.setVisibility(View.GONE);
				leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
				rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
			} else {
				channelCategoryContainer.setVisibility(View.GONE);
				sortTypeListContainer.setVisibility(View.VISIBLE);
				leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
				rightArrowImg.setImageResource(R.drawable.xiala_up_icon);
			}
		}
	}
	
	public void hideDropdowns(){
		sortTypeListContainer.setVisibility(View.GONE);
		channelCategoryContainer.setVisibility(View.GONE);
		leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
		rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
	}
	
	/**
	 * Requires the host activity to be a BaseActivity, since it is cast to start page tracking
	 * under the Discount_List name before the superclass resumes.
	 */
	@Override
	public void onResume() {
		((BaseActivity)getActivity()).startPageTrack("Discount_List");
		super.onResume();
	}
}
