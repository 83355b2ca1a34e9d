/*
 * Runs a keyword search screen whose result adapter, category panel and backend call all depend on
 * the channelId passed in the Intent. onCreate hides the category fragment, initData builds the
 * adapter and categories for that channel and loads the stored keyword history, and start wires
 * the listeners. search saves the keyword to history and calls requestSearch. The response comes
 * back to onSuccess, which may first clear the adapter, and handleResult then advances the paging
 * counters and passes the body to the parser for that request code. The offset and pageNumber
 * fields are shared between the request path and the result path, so each page request uses the
 * values the previous successful response left.
 */
package com.sylaro.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.AppUtils;
import com.sylaro.util.CategoryLists;
import com.sylaro.util.PreferenceDataPool;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.adapter.ChannelListAdapter;
import com.sylaro.adapter.DiscountAdapter;
import com.sylaro.adapter.QuotationListAdapter;
import com.sylaro.adapter.SearchHistoryAdapter;
import com.sylaro.adapter.SearchResultAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.CategoryInfo;
import com.sylaro.entity.DisCountInfo;
import com.sylaro.entity.DiscountItemInfo;
import com.sylaro.entity.ListInfo;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.entity.QuHappyInfo;
import com.sylaro.entity.SearchResultData;
import com.sylaro.fragment.SearchClassificationFragment;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.SearchApi;
import com.sylaro.util.AppLogger;
import com.sylaro.widget.CustomListView;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passes itself as the first argument of every SearchApi call and implements ResponseListener, so
 * search results are handled in onSuccess and onFailure here; it is also the click listener for
 * the views registered in start.
 */
public class ClassificationSearch extends BaseActivity implements View.OnClickListener, ResponseListener {

    AppLogger logger = AppLogger.getLogger(ClassificationSearch.class);

    /**
     * Stays -1 when the Intent has no "channelId" extra. -1 matches no case in initAdapter,
     * initCategories, requestSearch or resetAdapter, so no adapter is created and no request is
     * sent.
     */
    private int channelId = -1;
    int categoryId = 0;
    /**
     * Set from the "typeId" extra (default -1) in initData, and only forwarded to getQuotations
     * for channel 14.
     */
    private int typeCategory = 0;
    /**
     * Item offset sent by the offset-based calls (channels 101, 2 and 5). The search button sets
     * it to 1 and each successful response adds pageSize, giving 1, then 21, then 41.
     */
    int offset = 0;
    /**
     * One value serves as the page size in every request and as the step added to offset in
     * handleResult, so the two always move together.
     */
    private int pageSize = 20;
    /**
     * Page index for the page-based calls (channels 15, 10 and 14). The search button resets it to
     * 1 and each successful response adds one.
     */
    int pageNumber = 1;

    /**
     * Last submitted keyword. Load-more and refresh reuse it instead of rereading the edit box, so
     * later pages match the first query.
     */
    private String keyword = "";
    /**
     * Holds search's clear argument until the response arrives, so onSuccess knows whether to
     * empty the adapter before appending. It is only overwritten by the next search with a
     * non-empty keyword.
     */
    private boolean clearOnResult;

    @ViewInject(id = R.id.backBtn_ll)
    LinearLayout backBtn;
    @ViewInject(id = R.id.search_classificationBtn_ll)
    LinearLayout classificationBtn;
    @ViewInject(id = R.id.searchBtn_ll)
    LinearLayout searchBtnLayout;
    @ViewInject(id = R.id.delete_btn)
    ImageView clearButton;
    @ViewInject(id = R.id.search_classification_tv)
    TextView classificationTextView;
    @ViewInject(id = R.id.search_classification_line)
    View classificationLine;
    @ViewInject(id = R.id.search_result_dispaly_lv)
    CustomListView resultList;
    @ViewInject(id = R.id.keywordSearch)
    EditText keywordEdit;
    @ViewInject(id = R.id.search_history_lv)
    ListView historyList;
    SearchHistoryAdapter schAdapter;
    @ViewInject(id = R.id.search_classification_display)
    SearchClassificationFragment classificationFrag;
    @ViewInject(id = R.id.history_delete_tv)
    TextView clearHistoryBtn;
    @ViewInject(id = R.id.history_delete_rl)
    RelativeLayout clearHistoryLayout;
    @ViewInject(id = R.id.search_history_ll)
    LinearLayout searchHistoryLayout;
    @ViewInject(id = R.id.history_tip_rl)
    RelativeLayout tipLayout;
    @ViewInject(id = R.id.search_classification_display_parent)
    LinearLayout classificationDisParent;
    @ViewInject(id = R.id.search_classification_icon)
    ImageView classificationIcon;
    @ViewInject(id = R.id.progress_bar_rl)
    RelativeLayout progressLayout;
    @ViewInject(id = R.id.no_record_rl)
    RelativeLayout noRecordLayout;
    @ViewInject(id = R.id.no_record_tv)
    TextView noRecordTv;
    
    /**
     * search modes. MODE_SEARCH rereads the edit box and shows the full-screen progress view.
     * MODE_LOAD_MORE and MODE_REFRESH reuse the previous keyword and rely on the list's own
     * indicators.
     */
    static int MODE_SEARCH = 0;
    static int MODE_LOAD_MORE = 1;
    static int MODE_REFRESH = 2;
    
    /**
     * Keywords in the order they were first searched. initData replaces it with the cached list,
     * which is null when nothing is stored.
     */
    private ArrayList<String> searchHistory = new ArrayList<String>();

    FragmentTransaction transaction;

    /**
     * Preference-backed store that keeps the history list under the key "search_history_".
     */
    private PreferenceDataPool historyCache;
    /**
     * One adapter per group of channels. Only the one that initAdapter creates for the current
     * channelId is non-null.
     */
    private SearchResultAdapter productAdapter;
    private DiscountAdapter searchItemAdapter;
    private QuotationListAdapter quotationAdapter;
    private ChannelListAdapter shopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification_search);

        // The fragment is looked up before initData runs, because initCategories and start both
        // call methods on it.
        classificationFrag = (SearchClassificationFragment) getFragmentManager().findFragmentById(R.id.search_classification_display);

        // Starts with the category panel hidden, so the first tap on the category button shows it.
        getFragmentManager().beginTransaction().hide(classificationFrag).commit();

        initData();
        start();

    }

    /**
     * Reads the channel extras first, because initAdapter and initCategories both switch on
     * channelId.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            channelId = intent.getIntExtra("channelId", -1);
            typeCategory = intent.getIntExtra("typeId", -1);
            logger.log(typeCategory+"");
        }
        initAdapter();
        initCategories();
        
        //get keyword search history from cache
        historyCache = new PreferenceDataPool(this);
        // Unchecked cast of the object that search stores. It is null when nothing has been saved
        // yet or after clearHistory.
        searchHistory = (ArrayList<String>) historyCache.getObject("search_history_");
        
        //init keyword search history
        schAdapter = new SearchHistoryAdapter(this);
        historyList.setAdapter(schAdapter);
        if(searchHistory == null) {
            tipLayout.setVisibility(View.GONE);
            clearHistoryLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        }
        else {
            // Only this branch disables load-more on the result list, so the list does not try to
            // page before any search has run.
            schAdapter.setItems(AppUtils.reverseList(searchHistory));
            resultList.setCanLoadMore(false);
        }
    }

    /**
     * Six views share this activity as click listener and are told apart by id in onClick. The
     * helper listener classes are each given this activity.
     */
    public void start() {

        backBtn.setOnClickListener(this);
        classificationBtn.setOnClickListener(this);
        searchBtnLayout.setOnClickListener(this);
        clearHistoryBtn.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        classificationDisParent.setOnClickListener(this);

        classificationFrag.setListener(new SearchCategoryCallback(this));
        
        // register keyword text change listener
        keywordEdit.addTextChangedListener(new SearchTextWatcher(this));

        historyList.setOnItemClickListener(new SearchSuggestionClickListener(this));
        
        //set load and refresh listener
        resultList.setonLoadListener(new SearchLoadMoreListener(this));
        resultList.setonRefreshListener(new SearchRefreshListener(this));

    }

    /**
     * The in-memory list becomes empty rather than null, so the next search appends to it.
     * filterHistory then rereads the cache, finds nothing and hides the history views.
     */
    private void clearHistory() {
        historyCache.remove2("search_history_");
        searchHistory = new ArrayList<String>();
        filterHistory();
    }

    /**
     * Lists stored keywords that start with the current trimmed text. An empty box matches every
     * entry because startsWith("") is true. It reads the cache, not searchHistory, so it shows
     * what was last persisted. Example: history [shoe, shirt, hat] with text "sh" yields [shoe,
     * shirt] before AppUtils.reverseList.
     */
    public void filterHistory() {
        String keyword = keywordEdit.getText().toString().trim();
        
        ArrayList<String> history = (ArrayList<String>) historyCache.getObject("search_history_");
        if(history == null) {
            tipLayout.setVisibility(View.GONE);
            clearHistoryLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        }
        else {
            ArrayList<String> histories = new ArrayList<String>();
            for(int i = 0; i < history.size(); i++) {
                if(history.get(i).startsWith(keyword)) {
                    histories.add(history.get(i));
                }
            }
            schAdapter.setItems(AppUtils.reverseList(histories));
        }
    }

    public void search(boolean clear, int mode, boolean showWarning) {
        // The history views are hidden before the keyword is checked, so they disappear even when
        // the search is rejected for an empty keyword.
        tipLayout.setVisibility(View.GONE);
        clearHistoryLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        
        // Only a fresh search reads the edit box. Load-more and refresh keep the stored keyword.
        if(mode == MODE_SEARCH) {
            keyword = keywordEdit.getText().toString().trim();
        }
        // With an empty keyword nothing is saved or requested. The toast appears only when
        // showWarning is true.
        if (keyword.toString().trim().equals("")) {
            if(showWarning) {
                ToastUtil.showToast(this, "请输入搜索内容！");
            }
        }
        else {
            clearOnResult = clear;
            // The full-screen progress view is shown only for a fresh search, because refresh and
            // load-more have their own indicators in the list.
            if(mode == MODE_REFRESH || mode == MODE_LOAD_MORE) {
                progressLayout.setVisibility(View.GONE);
            }
            else {
                progressLayout.setVisibility(View.VISIBLE);
            }
            
            //save keyword search history
            if(searchHistory != null) {
                // Adds only keywords not seen before, so a repeated search keeps its original
                // place in the history. The whole list is written back to the cache each time it
                // grows.
                if(!searchHistory.contains(keyword)) {
                    searchHistory.add(keyword);
                    historyCache.putObject("search_history_", searchHistory);
                }
            }
            else {
                searchHistory = new ArrayList<String>();
                searchHistory.add(keyword);
                historyCache.putObject("search_history_", searchHistory);
            }
            
            AppUtils.hideKeyboard(this);
            requestSearch();
        }
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // Clearing here rather than in search keeps the old results visible until the new page
        // arrives. handleResult then sees an adapter count of 0 as the "before" count.
        if(clearOnResult) {
            resetAdapter();
        }
        // Both list indicators are finished on every success, because either one may be running.
        resultList.onLoadComplete(true);
        resultList.onRefreshComplete();
        progressLayout.setVisibility(View.GONE);
        handleResult(requestCode, response);
    }
    
    @Override
    public void onFailure(int requestCode, int RetCode, String errMsg) {
        // Passes false to onLoadComplete. handleResult is not reached, so the paging counters stay
        // unchanged and a retry asks for the same page.
        resultList.onLoadComplete(false);
        resultList.onRefreshComplete();
        progressLayout.setVisibility(View.GONE);
        ToastUtil.showToast(this, errMsg);
    }

    /**
     * Chooses show or hide from the fragment's current hidden state. Each of those begins and
     * commits its own transaction.
     */
    private void toggleClassification() {
        transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.fragment_up_enter, R.animator.fragment_up_exit);
        if (classificationFrag.isHidden()) {
            showClassification();
        }
        else {
            hideClassification();
        }
    }

    /**
     * Does nothing when the panel is already hidden, so the search button and the overlay tap can
     * call it without checking. It also hides the overlay parent and switches the arrow icon.
     */
    final void hideClassification() {
        if (!classificationFrag.isHidden()) {
            transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.animator.fragment_up_enter, R.animator.fragment_up_exit);
            transaction.hide(classificationFrag).commit();
            classificationDisParent.setVisibility(View.GONE);
            classificationIcon.setImageResource(R.drawable.down_btn_icon);
        }
    }
    
    /**
     * The overlay parent becomes visible together with the fragment, so a tap outside the list
     * reaches onClick and closes the panel.
     */
    private void showClassification() {
        if (classificationFrag.isHidden()) {
            transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.animator.fragment_up_enter, R.animator.fragment_up_exit);
            classificationDisParent.setVisibility(View.VISIBLE);
            transaction.show(classificationFrag).commit();
            classificationIcon.setImageResource(R.drawable.up_btn_icon);
        }
    }
    
    /**
     * Called before the new items are appended, so beforeCount is the adapter size before this
     * page and changeBy is this page's size. Load-more stays enabled only while beforeCount +
     * changeBy < total. Example: total 45 with 40 shown and 5 new gives 45 >= 45, so paging stops.
     * Total 45 with 0 shown and 20 new gives 20 < 45, so it continues. A total of 0 shows the
     * empty view and hides the list.
     */
    private void updateResultState(int total, int beforeCount, int changeBy) {
        if(total == 0) {
            noRecordLayout.setVisibility(View.VISIBLE);
            noRecordTv.setText("暂无数据！");
            resultList.setVisibility(View.GONE);
        }
        else {
            noRecordLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            if (beforeCount + changeBy >= total) {
                resultList.setCanLoadMore(false);
            }
            else {
                resultList.setCanLoadMore(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backBtn_ll:
                this.finish();
                break;
        case R.id.searchBtn_ll:
                // Restarts paging at offset 1 and page 1, closes the category panel, and asks
                // search to clear the old results when the reply arrives and to warn if the box is
                // empty.
                offset = 1;
                pageNumber = 1;
                hideClassification();
                search(true, MODE_SEARCH, true);
                break;
        case R.id.search_classificationBtn_ll:
                toggleClassification();
                break;
        case R.id.delete_btn:
                keywordEdit.setText("");
                break;
        case R.id.history_delete_tv:
                clearHistory();
                break;
        case R.id.search_classification_display_parent:
                hideClassification();
                break;
        default:
                break;

        }
    }
    
    /**
     * Only channels 101 and 15 get category lists. Channels 2, 5, 10 and 14 hide the category
     * button and divider and return early. Any other channel passes null to setCategories.
     */
    private void initCategories() {
        CategoryLists categoryLists = new CategoryLists();
        ArrayList<CategoryInfo> categories = null;
        switch (channelId) {
        case 101:
                categories = categoryLists.getTypeCategories();
                break;
        case 15:
                categories = categoryLists.getTourCategories();
                break;
        case 2:
        case 5:
        case 10:
        case 14:
                classificationBtn.setVisibility(View.GONE);
                classificationLine.setVisibility(View.GONE);
                return;
        default:
                break;
        }
        classificationFrag.setCategories(categories);
    }
    
    /**
     * Each channel calls a different SearchApi method. Channels 101, 2 and 5 page by offset, and
     * channels 15, 10 and 14 page by pageNumber. categoryId is sent only for 101 and 15, and 15
     * also sends MainApplication.accessToken.
     */
    private void requestSearch() {
        switch (channelId) {
        case 101:
                SearchApi.searchChannelProducts(this, categoryId, keyword, offset, pageSize);
                break;
        case 2:
                SearchApi.getDiscountDataList(this, keyword, offset, pageSize);
                break;
        case 15:
                SearchApi.searchProducts(this, keyword, categoryId, "0", pageNumber, pageSize, MainApplication.accessToken);
                break;
        case 5:
                SearchApi.searchChannel(this, keyword, offset, pageSize, 5);
                break;
        case 10:
                SearchApi.getQuoList(this, keyword, pageNumber, pageSize);
                break;
        case 14:
                SearchApi.getQuotations(this, keyword, pageNumber, pageSize, typeCategory);
                break;
        default:
                break;
        }
    }
    
    /**
     * Channels 2 and 15 share DiscountAdapter and are told apart by setItemKind. Channels 10 and
     * 14 share QuotationListAdapter, which receives the channel id through setListType.
     */
    private void initAdapter() {
        switch (channelId) {
        case 101:
                productAdapter = new SearchResultAdapter(this);
                resultList.setAdapter(productAdapter);
                break;
        case 2:
                searchItemAdapter = new DiscountAdapter(this);
                searchItemAdapter.setItemKind(2);
                resultList.setAdapter(searchItemAdapter);
                break;
        case 15:
                searchItemAdapter = new DiscountAdapter(this);
                searchItemAdapter.setItemKind(15);
                resultList.setAdapter(searchItemAdapter);
                break;
        case 5:
                shopAdapter = new ChannelListAdapter(this);
                resultList.setAdapter(shopAdapter);
                break;
        case 10:
        case 14:
                quotationAdapter = new QuotationListAdapter(this);
                quotationAdapter.setFid("Quotation");
                quotationAdapter.setListType(channelId);
                resultList.setAdapter(quotationAdapter);
                break;
        default:
                break;
        }
    }
    
    /**
     * Uses the same channel-to-adapter mapping as initAdapter, so it clears the adapter that is
     * actually attached to the list.
     */
    private void resetAdapter() {
        switch (channelId) {
        case 101:
                productAdapter.clearResults();
                break;
        case 2:
                searchItemAdapter.clearItems();
                break;
        case 5:
                shopAdapter.clearItems();
                break;
        case 15:
                searchItemAdapter.clearItems();
                break;
        case 10:
        case 14:
                quotationAdapter.clearItems();
                break;
        default:
                break;
        }
    }

    private void handleResult(int requestCode, String response) {
        // The counters advance before parsing, so a body that fails to parse still moves the next
        // request on by one page. Example: offset 1 becomes 21 and pageNumber 1 becomes 2.
        offset = offset + pageSize;
        pageNumber++;
        // Dispatch is by request code, not by channelId. Each branch reports the page to
        // updateResultState and then appends to the adapter that matches the shape of that
        // response.
        switch (requestCode) {
        case -10994:
                parseShopList(response);
                break;
        case -10996:
                parseProductList(response);
                break;
        case -10997: {
                ArrayList discountInfos = new ArrayList();
                DisCountInfo disCountInfo = DisCountInfo.createByJson(response);
                ArrayList<DiscountItemInfo> mItems = disCountInfo.getResultList();
                for (DiscountItemInfo discountItemInfo : mItems) {
                    // Copies the numeric id into object_id as a string for each item in this
                    // response.
                    discountItemInfo.setObject_id(discountItemInfo.getId() + "");
                }
                discountInfos.addAll(mItems);
                updateResultState(disCountInfo.getTotal(), searchItemAdapter.getCount(), discountInfos.size());
                searchItemAdapter.appendItems(discountInfos);
                break;
        }
        case -10995: {
                ListInfo listInfo = ListInfo.createByJson(response);
                ArrayList<ListItemInfo> itemInfos = listInfo.getResultList();
                for (ListItemInfo listItemInfo : itemInfos) {
                    listItemInfo.setObject_id(listItemInfo.getId() + "");
                }
                updateResultState(listInfo.getTotal(), quotationAdapter.getCount(), itemInfos.size());
                quotationAdapter.addItems(itemInfos);
                break;
        }
        case -10998: {
                ArrayList<DiscountAdapter.ListItem> discounts = new ArrayList<DiscountAdapter.ListItem>();
                QuHappyInfo quHappyInfo = QuHappyInfo.createByJson(response);
                discounts.addAll(quHappyInfo.getData());
                updateResultState(quHappyInfo.getTotal(), searchItemAdapter.getCount(), discounts.size());
                searchItemAdapter.appendItems(discounts);
                break;
        }
        case -11000: {
                SearchResultData resultData = SearchResultData.createByJson(response);
                updateResultState(resultData.getTotal(), productAdapter.getCount(), resultData.getResult_list().size());
                productAdapter.addResults(resultData.getResult_list());
                break;
        }
        default:
                break;
        }
    }

    /**
     * Builds one ListItemInfo per entry of "result_list". A missing "total" counts as 0, which
     * updateResultState shows as the empty view. Any JSON error abandons the whole page, so
     * nothing is appended, although handleResult has already advanced the counters.
     */
    private void parseShopList(String result) {
        ArrayList<ListItemInfo> shopInfos = new ArrayList<ListItemInfo>();
        try {
            JSONObject object = new JSONObject(result);
            int total = object.has("total") ? object.getInt("total") : 0;
            JSONArray array = null;
            if (object.has("result_list")) {
                array = object.getJSONArray("result_list");
            }
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                ListItemInfo shopInfo = new ListItemInfo();
                // optString gives an empty string when object_id, name, icon_uri or
                // subway_station_name is missing, so the item is still kept.
                shopInfo.object_id = jsonObject.optString("object_id");
                // Turns the "&amp;" entity in names back into "&".
                shopInfo.name = jsonObject.optString("name").replace("&amp;", "&");
                // The cover image is icon_uri appended to a fixed host prefix. A missing icon_uri
                // leaves only the prefix.
                shopInfo.coverImg = "http://www.images.example/" + jsonObject.optString("icon_uri");
                if (jsonObject.has("score")) {
                    // If score cannot be read, only this item falls back to "0"; the rest of the
                    // page still parses.
                    try {
                        shopInfo.score = jsonObject.getString("score");
                    } catch (Exception e) {
                        shopInfo.score = "0";
                    }
                }
                // Optional fields are set only when their key is present; otherwise they keep the
                // ListItemInfo defaults.
                if (jsonObject.has("cpc")) {
                    shopInfo.cpc = jsonObject.getString("cpc");
                }
                shopInfo.stationName = jsonObject.optString("subway_station_name");
                if (jsonObject.has("category_names")) {
                    shopInfo.categoryNames = jsonObject.getString("category_names");
                }
                if (jsonObject.has("category_ids")) {
                    shopInfo.categoryIds = jsonObject.getString("category_ids");
                }
                if (jsonObject.has("channel_id")) {
                    shopInfo.channel_id = jsonObject.getString("channel_id");
                }
                if (jsonObject.has("channel_name")) {
                    shopInfo.channel_name = jsonObject.getString("channel_name");
                }

                shopInfos.add(shopInfo);
            }
            updateResultState(total, shopAdapter.getCount(), shopInfos.size());
            shopAdapter.addItems(shopInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the "datas" array and uses only the first "categories" entry and the first "prices"
     * entry of each item. The parsed items are appended to quotationAdapter.
     */
    public void parseProductList(String result) {
        ArrayList<ListItemInfo> productInfos = new ArrayList<ListItemInfo>();
        try {
            JSONObject object = new JSONObject(result);
            int total = object.has("total") ? object.getInt("total") : 0;
            JSONArray array = null;
            if (object.has("datas")) {
                array = object.getJSONArray("datas");
            }
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                ListItemInfo productInfo = new ListItemInfo();
                if (jsonObject.has("id")) {
                    productInfo.object_id = jsonObject.getString("id");
                }
                if (jsonObject.has("name")) {
                    productInfo.name = jsonObject.getString("name").replace("&amp;", "&");
                }
                if (jsonObject.has("coverImg")) {
                    // The cover URL is passed through AppUtils.thumbnailMiddleUrl before it is
                    // stored.
                    productInfo.coverImg = AppUtils.thumbnailMiddleUrl(jsonObject.getString("coverImg"));
                }
                if (jsonObject.has("likes")) {
                    productInfo.loveCount = jsonObject.getString("likes");
                }
                if (jsonObject.has("brand")) {
                    // The brand is stored in channel_name.
                    productInfo.channel_name = jsonObject.getString("brand");
                }
                JSONArray categories = null;
                if (jsonObject.has("categories")) {
                    categories = jsonObject.getJSONArray("categories");
                }
                // An absent or empty categories array leaves categoryNames unset. The prices block
                // below follows the same rule.
                if (categories != null && categories.length() > 0) {
                    JSONObject categoryList = categories.getJSONObject(0);
                    if (categoryList.has("Name")) {
                        productInfo.categoryNames = categoryList.getString("Name");
                    }
                }
                
                JSONArray prices = null;
                if (jsonObject.has("prices")) {
                    prices = jsonObject.getJSONArray("prices");
                }
                if (prices != null && prices.length() > 0) {
                    JSONObject pricesArray = prices.getJSONObject(0);
                    if (pricesArray.has("PriceFrom")) {
                        productInfo.PriceFrom = pricesArray.getString("PriceFrom");
                    }
                    if (pricesArray.has("PriceTo")) {
                        productInfo.PriceTo = pricesArray.getString("PriceTo");
                    }
                    if (pricesArray.has("PriceUnit")) {
                        productInfo.PriceUnit = pricesArray.getString("PriceUnit");
                    }
                    if (pricesArray.has("ExInfo")) {
                        productInfo.ExInfo = pricesArray.getString("ExInfo");
                    }
                }
                

                productInfos.add(productInfo);
            }
            updateResultState(total, quotationAdapter.getCount(), productInfos.size());
            quotationAdapter.addItems(productInfos);
        } catch (Exception e) {
            // Same as parseShopList: a parse error drops the whole page and nothing is appended.
            e.printStackTrace();
        }

    }

}
