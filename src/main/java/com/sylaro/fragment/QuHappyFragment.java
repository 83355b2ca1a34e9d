/*
 * Presents a paged product list with two dropdown filters, a channel list and a price sort list,
 * both built from local category data. onViewCreated resets the keyword, then initViews loads the
 * category lists, wires views and adapters and starts the first search through resetPaging, and
 * bindListeners attaches click and list listeners. Each ProductSearchApi.searchProducts call
 * answers through onSuccess, which advances pageIndex and appends parsed items, or onFailure,
 * which checks connectivity. categoryId, sortUp and pageIndex are the shared query state read by
 * loadPage and reloadPage.
 */
package com.sylaro.fragment;

import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.CategoryLists;
import com.sylaro.util.LayoutAnimations;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.adapter.CategoryAdapter2;
import com.sylaro.adapter.ChannelAdapter;
import com.sylaro.adapter.DiscountAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.entity.CategoryInfo;
import com.sylaro.entity.DiscountItemInfo;
import com.sylaro.entity.QuHappyInfo;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.ProductSearchApi;
import com.sylaro.widget.CustomListView;

import java.util.ArrayList;

/** 乐游 主fragment页面 */
public class QuHappyFragment extends Fragment implements View.OnClickListener, ResponseListener {

	private View rootView;
	private RelativeLayout categorySelectorLayout;
	private RelativeLayout channelCategoryContainer;
	private RelativeLayout sortTypeSelectorLayout;
	private RelativeLayout sortTypeContainer;
	private ListView channelListView;
	ChannelAdapter channelAdapter;
	private ListView categoryListView;
	private View categoryListLine;
	TextView categorySelectorText;
	private ListView sortTypeListView;
	CategoryAdapter2 sortTypeAdapter;
	TextView sortTypeSelectorText;
	CustomListView quHappyListView;
	private ArrayList<DiscountItemInfo> items =  new ArrayList<DiscountItemInfo>();
	DiscountAdapter quHappyAdapter;
	private RelativeLayout progressBarContainer;
	String TAG = "quhappy";
	private RelativeLayout noRecordLayout;
	/**
	 * Category filter sent with every search; empty unless changed elsewhere.
	 */
	String categoryId= "";
	/**
	 * Rows requested per search, 20.
	 */
	private static int PAGE_SIZE = 20;
	/**
	 * Page to request next, starting at 1; onSuccess increments it after each response and
	 * resetPaging puts it back to 1.
	 */
	int pageIndex = 1;
	/**
	 * Sort value sent with searches, taken from the first sort option during initViews.
	 */
	String sortUp = "";
    private ImageView leftArrowImg;
    private ImageView rightArrowImg;

	/**
	 * Both lists stay null until loadCategories fills them at the start of initViews.
	 */
	private ArrayList<CategoryInfo> categories  = null;
	private ArrayList<CategoryInfo> sortTypes  = null;

	String keyword;
	long sequenceNumber = 0;
	long requestTimestamp = 0;
	long lastUpdateTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.quhappy_fragment_layout_rigth, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Must run before initViews, which passes keyword to the adapter; without it the field
		// would still be null.
		initFilterState();

		initViews();

		bindListeners();
	}


	/** 初始化结果选择项 */
	private void initFilterState() {
		keyword="";
	}
	/** 初始化控件 */
	private void initViews() {

		// Loaded first because the sort adapter and the channel adapter below are built from these
		// lists.
		loadCategories();

		categorySelectorLayout = (RelativeLayout) rootView.findViewById(R.id.quhappy_category_selector_rl);
		channelCategoryContainer = (RelativeLayout) rootView.findViewById(R.id.quhappy_channel_category_list_container_rl);
		sortTypeSelectorLayout = (RelativeLayout) rootView.findViewById(R.id.quhappy_sort_type_selector_rl);
		sortTypeContainer = (RelativeLayout) rootView.findViewById(R.id.quhappy_sort_type_list_container_rl);
		channelListView = (ListView)rootView.findViewById(R.id.quhappy_channel_list_lv);
		channelAdapter = new ChannelAdapter(getActivity());
		channelListView.setAdapter(channelAdapter);
		categoryListView = (ListView)rootView.findViewById(R.id.quhappy_category_list_lv);
		categoryListView.setVisibility(View.GONE);
		categoryListLine = rootView.findViewById(R.id.quhappy_category_list_line);
		categoryListLine.setVisibility(View.GONE);
		categorySelectorText = (TextView)rootView.findViewById(R.id.quhappy_category_selector_tv);
		sortTypeListView = (ListView)rootView.findViewById(R.id.quhappy_sort_type_list_lv);
		sortTypeAdapter = new CategoryAdapter2(getActivity(), sortTypes);
		sortTypeListView.setAdapter(sortTypeAdapter);
		sortTypeSelectorText = (TextView)rootView.findViewById(R.id.quhappy_sort_type_selector_tv);
		// Needs at least one sort option: the selector label and sortUp both come from the first
		// entry.
		sortTypeSelectorText.setText(sortTypeAdapter.getItemAt(0).category_name);
		sortUp = sortTypeAdapter.getItemAt(0).up;
        leftArrowImg = (ImageView) rootView.findViewById(R.id.leftXialaImg);
        rightArrowImg = (ImageView) rootView.findViewById(R.id.rightXialaImg);
		quHappyListView = (CustomListView)rootView.findViewById(R.id.quhappy_list_xlv);
		quHappyAdapter = new DiscountAdapter(getActivity());
		quHappyAdapter.setKeyword(TAG);
		quHappyAdapter.setSortField(keyword);
		quHappyAdapter.setItemKind(15);
		quHappyListView.setAdapter(quHappyAdapter);
		quHappyListView.setTopViews(
				(LinearLayout) rootView
						.findViewById(R.id.detail_menuTop),
				(LinearLayout) rootView
						.findViewById(R.id.top),
				true, false);
		// The result list stays hidden, with load-more off, until onSuccess sees a total above
		// zero.
		quHappyListView.setVisibility(View.GONE);
		quHappyListView.setCanLoadMore(false);
		progressBarContainer = (RelativeLayout) rootView.findViewById(R.id.quhappy_progress_bar_container_rl);
		noRecordLayout = (RelativeLayout)rootView.findViewById(R.id.quhappy_no_record_rl);

		channelAdapter.setChannels(categories);
		categorySelectorText.setText("");

		// Starts the first search; bindListeners has not attached the list listeners yet at this
		// point.
		resetPaging();
	}

	/** 初始化控件监听 */
	private void bindListeners() {
        channelCategoryContainer.setOnClickListener(this);
        categorySelectorLayout.setOnClickListener(this);
        sortTypeContainer.setOnClickListener(this);
        sortTypeSelectorLayout.setOnClickListener(this);
		sortTypeListView.setOnItemClickListener(new QuHappyCategoryClickListener(this));
		channelListView.setOnItemClickListener(new QuHappySubCategoryClickListener(this));
		quHappyListView.setonLoadListener(new QuHappyLoadMoreListener(this));
		quHappyListView.setonRefreshListener(new QuHappyRefreshListener(this));
	}

	/** 重置分页数据 */
	final void resetPaging() {
		// pageIndex back to 1 and requestTimestamp back to 0 make the following loadPage start
		// from the first page.
		if (items != null) {
			items.clear();
		}
		pageIndex = 1;
		requestTimestamp = 0;

		loadPage();
	}

	/** 加载分页数据 */
	void loadPage() {
		// Passes the progress container and empty-state layout; reloadPage passes null for both.
		ProductSearchApi.searchProducts(this,
				"", categoryId, sortUp, pageIndex, PAGE_SIZE,
				 MainApplication.accessToken, progressBarContainer, noRecordLayout);
	}

	/** 加载当前页数据，不显示进度与空视图 */
	final void reloadPage() {
		ProductSearchApi.searchProducts(this,
				"", categoryId, sortUp, pageIndex,
				PAGE_SIZE,  MainApplication.accessToken,
				null, null);
	}

	/** 加载各类型列表数据 */
	private void loadCategories() {

		// Tour categories feed the channel dropdown and price sort options feed the sort dropdown.
		CategoryLists categoryLists = new CategoryLists();

        categories = categoryLists.getTourCategories();

		sortTypes = categoryLists.getPriceSortOptions();
	}
	
	@Override
	public void onClick(View v) {
		
		// Tapping either open container closes both dropdowns; tapping a selector toggles its own
		// dropdown and closes the other one.
		switch (v.getId()) {

            case R.id.quhappy_channel_category_list_container_rl:
                hideDropdowns();
                break;
            case R.id.quhappy_sort_type_list_container_rl:
                hideDropdowns();
                break;
            case R.id.quhappy_category_selector_rl:

                // The fade-in is set before the visibility change, so it is in place when the
                // container is shown.
                channelCategoryContainer.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(MainApplication.animDuration, MainApplication.animScale));

                // The left arrow points up only while the channel dropdown is open, the right
                // arrow only while the sort dropdown is open.
                if (channelCategoryContainer.getVisibility() == View.VISIBLE) {

                    channelCategoryContainer.setVisibility(View.GONE);
                    leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
                    rightArrowImg.setImageResource(R.drawable.xiala_down_icon);

                } else {

                    sortTypeContainer.setVisibility(View.GONE);
                    channelCategoryContainer.setVisibility(View.VISIBLE);
                    leftArrowImg.setImageResource(R.drawable.xiala_up_icon);
                    rightArrowImg.setImageResource(R.drawable.xiala_down_icon);

                }

                break;

            case R.id.quhappy_sort_type_selector_rl:

                sortTypeContainer.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(MainApplication.animDuration, MainApplication.animScale));

                if (sortTypeContainer.getVisibility() ==  View.VISIBLE) {
                    sortTypeContainer.setVisibility(View.GONE);
                    leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
                    rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
                } else {

                    channelCategoryContainer.setVisibility(View.GONE);
                    sortTypeContainer.setVisibility(View.VISIBLE);
                    leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
                    rightArrowImg.setImageResource(R.drawable.xiala_up_icon);
                }

                break;

		}
	}

	/** 隐藏各下拉列表 */
	public void hideDropdowns() {

		// Both arrows go back to pointing down to match the closed state.
		sortTypeContainer.setVisibility(View.GONE);
		channelCategoryContainer.setVisibility(View.GONE);

		leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
        rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
	}
    /**
     * Starts page tracking under the name quhappy_List before the normal resume.
     */
    @Override
	public void onResume() {
        ((BaseActivity)getActivity()).startPageTrack("quhappy_List");
        super.onResume();
    }

	@Override
	public void onSuccess(int requestCode, String jsonResponse) {

		// Both pull indicators are cleared first, whatever the response holds.
		quHappyListView.onRefreshComplete();
		quHappyListView.onLoadComplete();
		// pageIndex advances before parsing, so the next loadPage asks for the following page.
		pageIndex += 1;


		ArrayList<DiscountAdapter.ListItem> itemList = new ArrayList<DiscountAdapter.ListItem>();

		itemList.addAll(QuHappyInfo.createByJson(jsonResponse).getData());
		// Counts rows already shown plus this batch against the server total: 20 shown, 20 new and
		// a total of 40 reach 40 and disable load-more, while a total of 50 keeps it on.
		if (quHappyAdapter.getCount()  + itemList.size() >= QuHappyInfo.createByJson(jsonResponse).getTotal()) {
			quHappyListView.setCanLoadMore(false);// 禁用加载更多
		} else {
			quHappyListView.setCanLoadMore(true);
		}

		// The response is parsed again for this check; the list becomes visible only when the
		// total is above zero.
		if (QuHappyInfo.createByJson(jsonResponse).getTotal() > 0) {
			quHappyListView.setVisibility(View.VISIBLE);
		}else{
			quHappyListView.setVisibility(View.GONE);
		}

		// Appended after the load-more check, so that check used the count from before this batch.
		quHappyAdapter.appendItems(itemList);

	}

	@Override
	public void onFailure(int requestCode, int errorCode, String jsonResponse) {

		// Both indicators are cleared so another pull or load-more can start.
		quHappyListView.onRefreshComplete();
		quHappyListView.onLoadComplete();
		
		if (quHappyAdapter.getCount() == 0) {
			UserInfoManager.getInstance(getActivity()).getBoolean("offLine");
				
		}
		
		// The connectivity lookup sits in try/catch, so an exception, for example from a detached
		// fragment with no activity, is printed rather than thrown.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(
	                Context.CONNECTIVITY_SERVICE);
			if (connectivityManager
                    .getActiveNetworkInfo() == null) {
				// The no-network toast, which points to the offline feature in the personal
				// center, appears only when there is no active network and the offLine preference
				// is false.
				if(!UserInfoManager.getInstance(getActivity()).getBoolean("offLine")){
					ToastUtil.showToast(getActivity(),
							"暂无网络，可在个人中心开启离线功能");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
