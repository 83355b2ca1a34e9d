/*
 * Shows the points of interest around one subway station, whose id and name arrive as intent
 * extras, either as a paged list or on a map. The results are filtered by a channel, a category
 * and a sort order chosen from two dropdown panels. onCreate builds the category lists, wires
 * adapters and listeners, seeds the channel, category and sort ids from each adapter's current
 * selection, then calls reload. reload resets the paging counters and calls loadNextPage. Offline,
 * loadNextPage reads slices of 20 rows from DbManager; online, it sends a paged HTTP GET whose
 * reply goes to SubwayDetailsCallback. The listener classes are built with this activity, so its
 * package-private fields are reachable from them.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.CategoryLists;
import com.sylaro.util.LayoutAnimations;
import com.sylaro.R;
import com.sylaro.adapter.CategoryAdapter2;
import com.sylaro.adapter.CategoryAdapter3;
import com.sylaro.adapter.ChannelAdapter;
import com.sylaro.adapter.ShopListAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.common.SubwayStationMapView;
import com.sylaro.data2.DbManager;
import com.sylaro.entity.CategoryInfo;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.widget.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class SubwayDetailsActivity extends BaseActivity implements View.OnClickListener
{
    RelativeLayout categoryListContainer;

    RelativeLayout sortTypeListContainer;

    private RelativeLayout categorySelector;

    private RelativeLayout sortTypeSelector;

    TextView sortTypeText;

    TextView classificationText;

    RelativeLayout progressBarLayout;

    RelativeLayout noRecordLayout;

    CategoryLists categoryProvider = new CategoryLists();

    /**
     * True when the stored "offLine" preference is set; it chooses between the DbManager and HTTP
     * branches of reload and loadNextPage.
     */
    private boolean offlineMode = false;

    private LinearLayout backButton;

    private LinearLayout modeButton;

    private TextView titleText;

    String categoryName = "";

    CustomListView entityListView;

    CategoryAdapter2 sortTypeAdapter;

    CategoryAdapter3 categoryAdapter;

    ShopListAdapter entityAdapter;

    ChannelAdapter channelAdapter;

    /**
     * Intent extra keys read in onCreate; callers must put the station id and name under these two
     * keys.
     */
    public static final String STATION_ID_KEY = "SUBWAY_STATION_ID_KEY";

    public static final String STATION_NAME_KEY = "SUBWAY_STATION_NAME_KEY";

    private String stationId;

    private String stationName;

    private ListView channelListView;

    private ListView categoryListView;

    private ListView sortTypeListView;

    // Provide the map view to display the station info
    SubwayStationMapView mapView;

    private LinearLayout mapViewContainer;

    // Maps a channel id to its categories
    Map<String, ArrayList<CategoryInfo>> categoriesByChannel = new HashMap<String, ArrayList<CategoryInfo>>();

    private ImageView backImage;

    private ImageView modeImage;

    /**
     * Page size sent to the server in online mode; the offline branch steps by a literal 20
     * instead.
     */
    private static int pageSize = 20;

    ImageView leftArrowImage;

    private ImageView rightArrowImage;

    DbManager offlineDatabase;

    /**
     * Defaults to "1", which initCategories uses to set channelName. onCreate then overwrites it
     * from the channel adapter's selection, and start() and the online request path depend on it.
     */
    String channelId = "1";

    /**
     * Positions restored into the channel and category adapters each time the category dropdown
     * opens.
     */
    int selectedChannelIndex = 0;

    String categoryId = "";

    int categoryIndex = 0;

    String sortId = "1";

    int pageIndex = 1;

    String channelName = "";

    private ArrayList<CategoryInfo> channels = null;

    private ArrayList<CategoryInfo> shoppingCategories = null;

    private ArrayList<CategoryInfo> promotionCategories = null;

    private ArrayList<CategoryInfo> scenicSpotCategories = null;

    private ArrayList<CategoryInfo> exhibitionCategories = null;

    private ArrayList<CategoryInfo> realEstateCategories = null;

    private ArrayList<CategoryInfo> venueCategories = null;

    private ArrayList<CategoryInfo> restaurantCategories = null;

    ArrayList<CategoryInfo> sortTypes = null;

    /**
     * Current display mode; onResume passes it back to setViewMode, so the mode survives pause and
     * resume.
     */
    private int viewMode = 0; // 0:list, 1:map

    final static int VIEW_MODE_LIST = 0;

    final static int VIEW_MODE_MAP = 1;

    ArrayList<ListItemInfo> entityItems = new ArrayList<ListItemInfo>();

    /**
     * Cleared on every reload, together with entityItems.
     */
    ArrayList<ListItemInfo> pendingItems = new ArrayList<ListItemInfo>();

    /**
     * Offline paging counters: totalCount is the row count for the current filters, loadedCount is
     * the number of rows already added to the adapter, and pageEnd is the exclusive end of the
     * last slice.
     */
    long totalCount = 0;

    long loadedCount = 0;

    long pageEnd = 0;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);// 继承父类onCreate方法
        setContentView(R.layout.subway_details);// 设置布局文件 subway_details

        this.backButton = (LinearLayout) this.findViewById(R.id.backBtn);
        this.backImage = (ImageView) this.findViewById(R.id.backImg);
        this.backImage.setImageResource(R.drawable.nav_back_icon);
        this.modeButton = (LinearLayout) this.findViewById(R.id.modeBtn);
        this.modeImage = (ImageView) this.findViewById(R.id.modeImg);
        this.modeButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        this.modeButton.setOnClickListener(this);

        Intent intent = this.getIntent();
        if (intent != null)
        {
            this.stationId = intent.getStringExtra(STATION_ID_KEY);
            this.stationName = intent.getStringExtra(STATION_NAME_KEY);
        }

        // Read here and again by setViewMode on each resume; DbManager is created in offline mode
        // only, in either place, and the offline paths in reload and loadNextPage use it.
        this.offlineMode = UserInfoManager.getInstance(SubwayDetailsActivity.this).getBoolean(
                "offLine");// 是否离线
        if (this.offlineMode)
        {
            this.offlineDatabase = new DbManager(this);
        }

        this.leftArrowImage = (ImageView) this.findViewById(R.id.leftXialaImg);// 标签
        this.rightArrowImage = (ImageView) this.findViewById(R.id.rightXialaImg);

        // initCategories must run before the adapters below, because it fills channels, the
        // per-channel category lists and sortTypes, and sets channelName from the default channel
        // id.
        this.initCategories();

        titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setText(this.stationName);
        titleText.setOnClickListener(this);

        // 标签
        this.categorySelector = (RelativeLayout) this
                .findViewById(R.id.subway_details_category_selector_rl);// 标签赋值
        // 标签展开页面
        this.categoryListContainer = (RelativeLayout) this
                .findViewById(R.id.subway_details_channel_category_list_container_rl);
        this.categoryListContainer.setOnClickListener(this);
        this.categorySelector.setOnClickListener(this);

        this.sortTypeSelector = (RelativeLayout) this
                .findViewById(R.id.subway_details_sort_type_selector_rl);
        this.sortTypeListContainer = (RelativeLayout) this
                .findViewById(R.id.subway_details_sort_type_list_container_rl);
        this.sortTypeListContainer.setOnClickListener(this);
        this.sortTypeSelector.setOnClickListener(this);

        this.channelListView = (ListView) this
                .findViewById(R.id.subway_details_channel_list_lv);
        this.channelAdapter = new ChannelAdapter(SubwayDetailsActivity.this);
        this.channelAdapter.setBackgroundMode(true);
        this.channelListView.setAdapter(this.channelAdapter);
        this.channelListView
                .setOnItemClickListener(new SubwayCategoryItemClickListener(this));

        this.categoryListView = (ListView) this.findViewById(R.id.subway_details_category_list_lv);
        this.categoryAdapter = new CategoryAdapter3(SubwayDetailsActivity.this);
        this.categoryListView.setAdapter(this.categoryAdapter);
        this.classificationText = (TextView) findViewById(R.id.search_classification_tv);
        this.categoryListView.setOnItemClickListener(new SubwayCategorySelectListener(this));

        this.sortTypeListView = (ListView) this
                .findViewById(R.id.subway_details_sort_type_list_lv);
        // The sort adapter takes sortTypes at construction, so initCategories must already have
        // filled sortTypes.
        this.sortTypeAdapter = new CategoryAdapter2(SubwayDetailsActivity.this, this.sortTypes);
        this.sortTypeListView.setAdapter(this.sortTypeAdapter);
        this.sortTypeText = (TextView) this.findViewById(R.id.subway_details_sort_type_selector_tv);
        this.sortTypeListView.setOnItemClickListener(new SubwaySortItemClickListener(this));

        this.entityListView = (CustomListView) this
                .findViewById(R.id.subway_details_entity_list_xlv);
        this.entityAdapter = new ShopListAdapter(SubwayDetailsActivity.this);
        this.entityListView.setAdapter(this.entityAdapter);
        this.entityListView.setTopViews((LinearLayout) this.findViewById(R.id.detail_menuTop),
                (LinearLayout) this.findViewById(R.id.top), true, false);
        this.entityListView.setonLoadListener(new SubwayLoadMoreListener(this));
        this.entityListView.setonRefreshListener(new SubwayRefreshListener(this));
        // Load-more starts off; the offline branch of loadNextPage turns it on only while rows
        // remain.
        this.entityListView.setCanLoadMore(false);

        this.progressBarLayout = (RelativeLayout) this.findViewById(R.id.progress_bar_rl);
        this.noRecordLayout = (RelativeLayout) this.findViewById(R.id.no_record_rl);
        this.noRecordLayout.setOnClickListener(this);

        this.mapViewContainer = (LinearLayout) this.findViewById(R.id.mapViewLv);
        this.mapView = new SubwayStationMapView(this);

        this.mapViewContainer.addView(this.mapView);
        // channelName here is the value resolveChannelName derived from the default channel id
        // "1", which is "Shopping".
        this.mapView.setFid(this.channelName);

        this.entityAdapter.setFidType(this.channelName);

        this.channelAdapter.setChannels(this.channels);
        this.categoryAdapter.setCategories(this.shoppingCategories);

        // Starting selections are read back from the adapters rather than hard-coded, so the
        // initial ids follow whatever each adapter marks as selected.
        this.entityAdapter.setChannelName(this.channelAdapter.getSelected().category_name);
        this.mapView.setChannelName(this.channelAdapter.getSelected().category_name);

        this.categoryName = this.categoryAdapter.getSelected().category_name;
        classificationText.setText("全部购物");
        this.channelId = this.channelAdapter.getSelected().category_id;
        this.categoryId = this.categoryAdapter.getSelected().category_id;
        this.sortId = this.sortTypeAdapter.getSelectedItem().up;
        // Needs stationName, channelId, categoryName and sortId set above, since both branches of
        // loadNextPage read them.
        reload();// 加载数据
    }

    /**
     * Starts a fresh result set: shows the progress view, hides the no-record view and empties
     * both item lists. Offline, it also recounts the matching rows before asking loadNextPage for
     * the first page. Clicking the no-record view calls it too.
     */
    final void reload()
    {
        this.progressBarLayout.setVisibility(View.VISIBLE);
        this.noRecordLayout.setVisibility(View.GONE);
        if (this.entityItems != null)
            this.entityItems.clear();

        if (this.pendingItems != null)
            this.pendingItems.clear();

        // The offline total is counted once per reload from the current channel number, station
        // name and category name. A count of 0 shows the no-record view at once.
        if (this.offlineMode)
        {
            this.totalCount = this.offlineDatabase.countByStation(this.start(),
                    this.stationName, this.categoryName);
            if (this.totalCount == 0)
                this.noRecordLayout.setVisibility(View.VISIBLE);
        }

        // pageIndex is reset here so each reload asks for the first page.
        this.pageIndex = 1;
        // loadedCount is the offline offset; resetting it makes the next query start at row 0.
        this.loadedCount = 0;
        this.loadNextPage();
    }

    /**
     * Maps the channel id to the channel number used by the offline database queries. Ids "1" and
     * "2" both give "3", and ids "3" to "8" give one more than the id, so "5" gives "6". Any other
     * id gives an empty string.
     */
    public String start()
    {
        String channelNum = "";

        if (this.channelId.equals("1"))
            channelNum = "3";
        else if (this.channelId.equals("2"))
            channelNum = "3";
        else if (this.channelId.equals("3"))
            channelNum = "4";
        else if (this.channelId.equals("4"))
            channelNum = "5";
        else if (this.channelId.equals("5"))
            channelNum = "6";
        else if (this.channelId.equals("6"))
            channelNum = "7";
        else if (this.channelId.equals("7"))
            channelNum = "8";
        else if (this.channelId.equals("8"))
            channelNum = "9";

        return channelNum;
    }

    /**
     * Appends the next page of results. Offline, it returns early once loadedCount reaches
     * totalCount, showing the no-record view only if the adapter holds no rows. Online, it only
     * sends the request, and the callback fills the adapter.
     */
    final void loadNextPage()
    {
        if (this.offlineMode)
        {
            this.entityListView.onRefreshComplete();
            if (this.loadedCount >= this.totalCount)
            {
                // nothing to do since no more records
                if (this.entityAdapter.getCount() == 0)
                {
                    this.progressBarLayout.setVisibility(View.GONE);
                    this.noRecordLayout.setVisibility(View.VISIBLE);
                }
                return;
            }

            // Slice bounds for the query: with 45 rows, successive calls fetch 0–20, 20–40 and
            // 40–45, the last one clamped to totalCount.
            this.pageEnd = this.loadedCount + 20;
            if (this.pageEnd >= this.totalCount)
                this.pageEnd = this.totalCount;

            String channelNum = this.start();
            ArrayList<ListItemInfo> items = this.offlineDatabase.queryListItemsByStation(
                    "" + channelNum,
                    this.loadedCount, this.pageEnd, this.stationName,
                    this.categoryName);

            this.entityAdapter.addItems(items);
            this.progressBarLayout.setVisibility(View.GONE);
            this.noRecordLayout.setVisibility(View.GONE);
            this.entityListView.setLoadingMore(false);

            // Load-more stays on only while rows remain past this slice; after the 40–45 slice it
            // is switched off.
            if (this.pageEnd >= this.totalCount)
                this.entityListView.setCanLoadMore(false);
            else
                this.entityListView.setCanLoadMore(true);

            // Advancing the offset after the adapter update makes the next call start where this
            // slice ended.
            this.loadedCount = this.pageEnd;

            // Covers a slice that returned no rows even though totalCount was positive.
            if (this.entityAdapter.getCount() == 0)
            {
                this.progressBarLayout.setVisibility(View.GONE);
                this.noRecordLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Online requests carry the current filters and pageIndex. The endpoint path is built
            // from channelName, so a channel change must update channelName before the next
            // request.
            AjaxParams params = new AjaxParams();
            params.put("version", "" + MainApplication.versionCode);
            params.put("apiVersion", "2.0");
            params.put("platform", "0");
            params.put("categoryId", this.categoryId);// 标签
            params.put("stationId", this.stationId);
            params.put("mallId", "");
            params.put("sortId", this.sortId);
            params.put("pageIndex", "" + this.pageIndex);
            params.put("pageSize", "" + SubwayDetailsActivity.pageSize);
            new FinalHttp().get(
                    "http://www.koudaihk.com/ddhk/mobile/get" + channelName +"DataList?",
                    params, new SubwayDetailsCallback(this));
        }
    }

    /**
     * Loads the channel list and each channel's category list from CategoryLists and registers
     * them in categoriesByChannel under the channel ids that the dropdown uses.
     */
    private void initCategories()
    {
        this.channels = this.categoryProvider.getTopCategories();
        // The second argument is the 1-based position in channels of the name that labels the
        // first entry. For example, 1 makes the first shopping entry read "全部" followed by the
        // first channel's name.
        this.shoppingCategories = this.prependAllOption(
                this.categoryProvider.getShoppingCategories(), 1); // 购物
        this.restaurantCategories = this.prependAllOption(
                this.categoryProvider.getFoodCategories(), 2);// 美食
        this.scenicSpotCategories = this.prependAllOption(
                this.categoryProvider.getSightseeingCategories(), 3);// 景点
        this.exhibitionCategories = this.prependAllOption(
                this.categoryProvider.getExhibitionCategories(), 4);
        this.venueCategories = this.prependAllOption(
                this.categoryProvider.getPerformanceCategories(), 5);
        this.realEstateCategories = this.prependAllOption(
                this.categoryProvider.getRegionCategories(), 6);
        this.sortTypes = this.categoryProvider.getSortOptions();
        // The promotion list is stored as returned, with no "全部" label applied.
        this.promotionCategories = this.categoryProvider.getDealCategories();// 促销

        // Keys are channel ids, and the category dropdown looks up the selected channel's list
        // here. get returns null for any id not put below, such as "4".
        this.categoriesByChannel.put("1", this.shoppingCategories);
        this.categoriesByChannel.put("2", this.promotionCategories);
        this.categoriesByChannel.put("3", this.scenicSpotCategories);
        this.categoriesByChannel.put("5", this.exhibitionCategories);
        this.categoriesByChannel.put("6", this.realEstateCategories);
        this.categoriesByChannel.put("7", this.venueCategories);
        this.categoriesByChannel.put("8", this.restaurantCategories);

        // Runs last, so channelName matches the default channel id before onCreate passes it to
        // the map view and list adapter.
        this.resolveChannelName();
    }

    /**
     * Renames the first entry of the given list in place and returns that same list; an empty list
     * is returned unchanged. channel must be between 1 and channels.size().
     */
    private ArrayList<CategoryInfo> prependAllOption(ArrayList<CategoryInfo> list, int channel)
    {
        if (list.size() > 0)
        {
            list.get(0).setCategory_name("全部" + this.channels.get(channel - 1).getCategory_name());
        }
        return list;
    };

    /**
     * Sets channelName from channelId; channelName is the word inserted into the online request
     * path and passed to the map view and list adapter. An unknown id leaves channelName
     * unchanged.
     */
    public void resolveChannelName()
    {
        if (this.channelId.equals("1"))
            this.channelName = "Shopping";// 购物
        else if (this.channelId.equals("2"))
            this.channelName = "Promotion";// 促销
        else if (this.channelId.equals("3"))
            this.channelName = "ScenicSpot";// 景点
        else if (this.channelId.equals("4"))
            this.channelName = "TripJournal";// 游记
        else if (this.channelId.equals("5"))
            this.channelName = "Exhibition";// 展览
        else if (this.channelId.equals("6"))
            this.channelName = "RealEstate";// 地产
        else if (this.channelId.equals("7"))
            this.channelName = "Venue";// 场馆
        else if (this.channelId.equals("8"))
            this.channelName = "Restaurant";// 美食
    }

    /**
     * Dispatches by view id; whichever branch runs, the map popup is hidden at the end, including
     * after finish.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.backBtn)
        {
            this.finish();
        }
        else if (id == R.id.modeBtn)
        {
            this.hideDropdowns();// 隐藏上方的导航 弹回
            // Closing both dropdowns first keeps them from staying open over the newly shown view.
            if (this.viewMode == VIEW_MODE_LIST)
            {
                this.setViewMode(VIEW_MODE_MAP);
            }
            else
            {
                this.setViewMode(VIEW_MODE_LIST);
            }
        }
        else if (id == R.id.title_txt)
        {
            this.hideDropdowns();
        }
        else if (id == R.id.subway_details_channel_category_list_container_rl)
        {
            this.hideDropdowns();
        }
        else if (id == R.id.subway_details_sort_type_list_container_rl)
        {
            this.hideDropdowns();
        }
        else if (id == R.id.subway_details_category_selector_rl)
        {
            // The category selector toggles its panel; opening it closes the sort panel, so at
            // most one dropdown is open.
            if (this.categoryListContainer.getVisibility() == View.VISIBLE)
            {
                this.categoryListContainer.setVisibility(View.GONE);
                this.leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
                this.rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
                this.categoryListContainer.setLayoutAnimation(LayoutAnimations.createFadeOutToTop(
                        MainApplication.animDuration, MainApplication.animScale));
            }
            else
            {
                this.categoryListContainer.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(
                        MainApplication.animDuration, MainApplication.animScale));
                // Restores the last chosen channel, loads that channel's list from
                // categoriesByChannel and reselects the last chosen category, so the panel reopens
                // in its previous state.
                this.channelAdapter.selectPosition(this.selectedChannelIndex);
                ArrayList<CategoryInfo> categories = this.categoriesByChannel.get(this.channelAdapter
                        .getSelected().category_id);
                this.categoryAdapter.setCategories(categories);// 点击标签的二级页面
                this.categoryAdapter.selectPosition(this.categoryIndex);

                this.sortTypeListContainer.setVisibility(View.GONE);// 排序页面
                this.categoryListContainer.setVisibility(View.VISIBLE);// 显示标签页面

                this.leftArrowImage.setImageResource(R.drawable.xiala_up_icon);
                this.rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
            }
        }
        else if (id == R.id.subway_details_sort_type_selector_rl)
        {
            // The fade-in animation is set before the visibility check, so it is also set when the
            // panel is being closed.
            this.sortTypeListContainer.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(
                    MainApplication.animDuration, MainApplication.animScale));
            if (this.sortTypeListContainer.getVisibility() == View.VISIBLE)
            {
                this.sortTypeListContainer.setVisibility(View.GONE);
                this.leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
                this.rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
            }
            else
            {
                this.leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
                this.rightArrowImage.setImageResource(R.drawable.xiala_up_icon);
                this.categoryListContainer.setVisibility(View.GONE);
                this.sortTypeListContainer.setVisibility(View.VISIBLE);
            }
        }
        else if (id == R.id.no_record_rl)
        {
            this.reload();
        }
        this.mapView.hidePopup();
    }

    /**
     * Closes both dropdown panels and points both arrows down; the mode button, the title and both
     * panel backgrounds call it.
     */
    public void hideDropdowns()
    {
        this.leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
        this.rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
        this.sortTypeListContainer.setVisibility(View.GONE);
        this.categoryListContainer.setVisibility(View.GONE);
    }

    /**
     * Switches between the list and map views and records the mode, then re-reads the offline
     * preference. The offline check runs last, so it decides the sort selector's state. Online,
     * the selector is shown and enabled even in map mode; offline, it is hidden and disabled even
     * in list mode.
     */
    public void setViewMode(int viewMode)
    {
        this.viewMode = viewMode;
        if (viewMode == SubwayDetailsActivity.VIEW_MODE_LIST)
        {
            startPageTrack("MTR_List");
            this.mapViewContainer.setVisibility(View.GONE);
            this.entityListView.setVisibility(View.VISIBLE);
            this.modeImage.setImageResource(R.drawable.nav_map_icon);

            this.sortTypeSelector.setVisibility(View.VISIBLE);
            this.sortTypeSelector.setEnabled(true);
        }
        else
        {
            startPageTrack("MTR_Map");
            this.mapViewContainer.setVisibility(View.VISIBLE);
            this.entityListView.setVisibility(View.GONE);
            this.modeImage.setImageResource(R.drawable.nav_list_icon);

            this.sortTypeSelector.setVisibility(View.INVISIBLE);
            this.sortTypeSelector.setEnabled(false);
        }

        this.offlineMode = UserInfoManager.getInstance(SubwayDetailsActivity.this).getBoolean(
                "offLine");
        // Creates DbManager on demand if offline mode was switched on after onCreate.
        if (this.offlineMode && this.offlineDatabase == null)
            this.offlineDatabase = new DbManager(this);
        if (!this.offlineMode)
        {
            this.sortTypeSelector.setEnabled(true);
            this.sortTypeSelector.setVisibility(View.VISIBLE);
        }
        else
        {
            this.sortTypeSelector.setEnabled(false);
            this.sortTypeSelector.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        this.mapView.onPause();
    }

    @Override
    protected void onResume()
    {
        // Applied before super.onResume, so a changed offline preference takes effect on return to
        // this screen.
        this.setViewMode(this.viewMode);

        super.onResume();

        this.mapView.onResume();
    }

    @Override
    protected void onDestroy()
    {
        Log.v("DDHK1", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The map view stores its own state in the same bundle.
        this.mapView.onSaveState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The map view gets the key first; the activity's default handling runs only when the map
        // view returns false.
        boolean onKeyDown = this.mapView.onKeyDown(keyCode, event);

        return onKeyDown ? true : super.onKeyDown(keyCode, event);
    }

}
