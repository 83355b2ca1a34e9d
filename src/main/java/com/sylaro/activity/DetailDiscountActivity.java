/*
 * Shows one discount's details: header fields from the launching intent appear at once, then two
 * GET requests fetch the full record and the list of shops that honour it. onCreate must inflate
 * the layout, build the view holder and run start() in that order, because start() writes into the
 * holder and assigns the progress bar that requestDetail() shows. parseDiscountItem() fills both
 * the returned item and the parsed* fields, which the share button reads later. bindDiscountItem()
 * then overwrites the intent values with the server ones. onRelatedResponse() adds one row view
 * per shop and enables the share button.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.DiscountItemInfo;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.fragment.ShareFragment;
import com.sylaro.fragment.WebViewFragment;
import com.sylaro.util.AppLogger;
import com.sylaro.share.ShareManager;
import com.sylaro.util.AppUtils;
import com.sylaro.util.ScreenUtils;
import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.view.DiscountShopItemView;
import com.sylaro.view.ScrollViewExtend;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailDiscountActivity extends BaseActivity implements View.OnClickListener {

    AppLogger logger = AppLogger.getLogger(DetailDiscountActivity.class);

    /**
     * Inserted between the fixed path prefix and "Detail", so requestDetail() asks for
     * getDiscountDetail.
     */
    public String apiName = "Discount";

    private DiscountViewHolder views;

    /**
     * Set only by parseDiscountItem() and read only by the share click, so sharing before the
     * detail response arrives passes null.
     */
    private String parsedShareUrl;

    private String parsedTitle;

    private String parsedCoverImg;

    public static final String FID_KEY = "FID";

    public static final String TRAFFIC_LINE_KEY = "SHOP_TRAFFIC_LINE_KEY";

    private LinearLayout backButton;

    /**
     * Stays null until onDetailResponse() parses a first result; bindDiscountItem() reads it
     * without a null check.
     */
    public DiscountItemInfo discountItem = null;

    public DisplayImageOptions imageOptions;


    // 优惠类型 ：M0S1
    private String discountType;
    // 折扣信息ID
    private String dataId;
    // 折扣名称
    private String title;

    // 品牌
    private String brand;
    // 品牌名称
    private String brandName;
    // 有效日期
    private String validDate;
    // 剩余天数
    private String remainDays;
    // 折扣图像
    private String coverImg;

    /**
     * Written during parsing; the share sheet and the more-shops intent use brandName from the
     * intent instead.
     */
    private String parsedBrand;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            discountType = intent.getStringExtra("M0S1");
            dataId = intent.getStringExtra("id");

            title = intent.getStringExtra("title");
            brand = intent.getStringExtra("brand");
            validDate = intent.getStringExtra("validDate");
            remainDays = intent.getStringExtra("remainDays");
            coverImg = intent.getStringExtra("coverImg");
        }
        // Keeps the intent's brand for the share title and the more-shops intent; the detail
        // response never changes it.
        brandName = brand;
        imageOptions = ImageOptionsFactory.largeImageOptions();

        setContentView(R.layout.detail_discount_activity_layout);
        this.shareLayout = (LinearLayout) findViewById(R.id.shareLv);
        // The share row is shown right away but gets its click listener only in
        // onRelatedResponse(), so taps before that response do nothing.
        this.shareLayout.setVisibility(View.VISIBLE);

        ScrollViewExtend myScrollView = (ScrollViewExtend) findViewById(R.id.custom_scrollview_sv);
        myScrollView.setBackToTopButton((ImageView) findViewById(R.id.custom_scrollview_Totop_icon), true);
        ((TextView) findViewById(R.id.title_txt)).setText("优惠详情");
        backButton = (LinearLayout) findViewById(R.id.backBtn);
        // backImg 是回退图标
        ImageView backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setImageResource(R.drawable.nav_back_icon);
        backButton.setOnClickListener(this);
        // Must run after setContentView so the injected ids resolve, and before start(), which
        // sets text on the holder's views.
        views = new DiscountViewHolder(getWindow().getDecorView());
        // Also assigns progressBar, which requestDetail() uses on its first line, so this call has
        // to come first.
        start();
        // 加载详情Html
        requestDetail();
        // 加载适用店铺列表
        requestRelated();
    }
    @Override
    protected void onResume() {
        // Page tracking starts before the base class resume runs.
        this.startPageTrack("Discount_Detail");
        super.onResume();
    }

    /**
     * Field references are filled by the afinal injector from the ids in each annotation, so every
     * annotated id must exist in the inflated layout.
     */
    private class DiscountViewHolder {
        @ViewInject(id = R.id.product_icon)
        ImageView productIcon;
        @ViewInject(id = R.id.content)
        RelativeLayout contentLayout;
        @ViewInject(id = R.id.name_txt)
        TextView nameText;
        @ViewInject(id = R.id.brand_txt)
        TextView brandText;
        @ViewInject(id = R.id.valid_date_txt)
        TextView validDateText;
        @ViewInject(id = R.id.remain_time_txt)
        TextView remainTimeText;
        @ViewInject(id = R.id.line)
        View lineView;

        public DiscountViewHolder(View visibleView) {
            FinalActivity.initInjectedView(this, visibleView);
            // Sets a 1-pixel bottom margin on the divider; the cast assumes its parent is a
            // LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            lp.setMargins(0,0,0,1);
            lineView.setLayoutParams(lp);
            // Image width is (screen minus three 12dp gaps) scaled by 220/568, and height keeps a
            // 220:165 ratio. For a 1080px screen at density 3: (1080 − 108) × 220 / 568 = 376 with
            // integer division, then height = 376 × 165 / 220 = 282px for both icon and content.
            int width = (MainApplication.screenWidth - ScreenUtils.dpToPx(DetailDiscountActivity.this, 12.0F) * 3) * 220 / 568;
            productIcon.getLayoutParams().height = width * 165 / 220;
            contentLayout.getLayoutParams().height = width * 165 / 220;
        }
    }

    private void requestDetail(){
        progressBar.setVisibility(View.VISIBLE);
        AjaxParams params = new AjaxParams();
        // version, apiVersion and platform are sent the same way by both requests in this class.
        params.put("version", ""+ MainApplication.versionCode);
        params.put("apiVersion", "2.0");
        params.put("platform", "0");
        params.put("dataId", dataId);
        logger.log("http://www.coupon-portal.example/app/mobile/get"+apiName+"Detail?"+params.getParamString());
        new FinalHttp().get("http://www.coupon-portal.example/app/mobile/get"+apiName+"Detail?", params, new DiscountDetailCallback(this));
    }

    /**
     * Takes the first element of resultList as the discount. A missing array, an empty array or a
     * null parse result throws, and the catch swallows it, so the screen keeps the intent values.
     */
    public void onDetailResponse(String result) {
        Log.v("RRR", result);
        try {
            JSONObject jb = new JSONObject(result);
            JSONArray array = jb.getJSONArray("resultList");
            discountItem = parseDiscountItem(array.getJSONObject(0));
            bindDiscountItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only the keys that are present, leaving other fields at their defaults. Any JSON type
     * error makes the method return null, but parsed* fields set before the error stay set.
     */
    public DiscountItemInfo parseDiscountItem(JSONObject object) {
        DiscountItemInfo item = new DiscountItemInfo();
        try {
            if (object.has("id"))
                item.object_id = object.getString("id");
            if (object.has("M0S1"))
                item.M0S1 = object.getInt("M0S1");
            if (object.has("brand")) {
                item.brand = object.getString("brand");
                parsedBrand = item.brand;
            }
            if (object.has("title")) {
                item.title = object.getString("title");
                parsedTitle = item.title;
            }
            if (object.has("busiZoneNames"))
                item.busiZoneNames = object.getString("busiZoneNames");
            if (object.has("busiZoneIds"))
                item.busiZoneIds = object.getString("busiZoneIds");
            if (object.has("validDate"))
                item.validDate = object.getString("validDate");
            if (object.has("detailDesc")) {
                String detailDesc = object.getString("detailDesc");
                // Unescaping the entities lets the web fragment render the markup instead of
                // showing it as text.
                detailDesc = detailDesc.replace("&lt;", "<");
                detailDesc = detailDesc.replace("&gt;", ">");
                // Adds width="100%" to every image tag so images fit the web view's width, e.g.
                // <img src=…> becomes <img width="100%" src=…>.
                detailDesc = detailDesc.replace("<img", "<img width=\"100%\"");
                item.detailDesc = detailDesc;
            }
            if (object.has("keywords"))
                item.keywords = object.getString("keywords");
            if (object.has("remainDays"))
                item.remainDays = object.getInt("remainDays");
            if (object.has("coverImg")) {
                item.coverImg = AppUtils.originalImageUrl(object.getString("coverImg"));
                parsedCoverImg =item.coverImg;
            }
            if (object.has("created"))
                item.created = object.getString("created");
            if (object.has("shareUrl")) {
                // The server returns a relative path, which is prefixed with the site root to give
                // an absolute share link.
                item.shareUrl = "http://www.coupon-portal.example/"+object.getString("shareUrl");
                parsedShareUrl = item.shareUrl;
            }
        } catch (Exception e) {
            item = null;
            e.printStackTrace();
        }
        return item;
    }

    LinearLayout suitLayout;

    TextView suitText;

    private LinearLayout shareLayout;

    LinearLayout moreLayout;

    private WebViewFragment webViewFragment;

    RelativeLayout progressBar;

    /**
     * Fills the header only from intent extras; a null brand or title leaves that text view
     * unchanged. It runs before either request is sent.
     */
    public void start() {
        this.suitText = (TextView) this.findViewById(R.id.suitTv);
        this.suitLayout = (LinearLayout) this.findViewById(R.id.suitLv);
        this.moreLayout = (LinearLayout) this.findViewById(R.id.moreLv);
        this.moreLayout.setOnClickListener(this);
        this.moreLayout.setVisibility(View.GONE);
        webViewFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.webView_fragment);
        if (brand != null) {
            // Decodes &amp; so brand names containing an ampersand show correctly.
            views.brandText.setText(brand.replace("&amp;", "&"));
        }
        if (title != null) {
            views.nameText.setText(title.replace("&amp;", "&"));
        }
        views.validDateText.setText("有效期至：" + validDate);
        views.remainTimeText.setText("剩余" + remainDays+"天");
        ImageLoader.getInstance().displayImage(coverImg, views.productIcon, imageOptions);
        progressBar = (RelativeLayout) this.findViewById(R.id.progress_bar_rl);
        // The bar is hidden here and shown again by requestDetail(), which runs next.
        this.progressBar.setVisibility(View.GONE);
    }

    private void requestRelated(){
        AjaxParams params = new AjaxParams();
        params.put("version", ""+ MainApplication.versionCode);
        params.put("apiVersion", "2.0");
        params.put("platform", "0");
        params.put("M0S1", discountType);
        params.put("dataId", dataId);
        // Asks for page 1 with 10 entries, the same limit onRelatedResponse() uses to decide
        // whether to show the more-shops row.
        params.put("filter", "");
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        new FinalHttp().get("http://www.coupon-portal.example/app/mobile/getDiscountRelatived?", params, new DiscountExtraCallback(this));
    }

    public void onRelatedResponse(String result) {
        // The share row becomes clickable only once this response arrives, whether or not the
        // parsing below succeeds.
        shareLayout.setOnClickListener(this);
        ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
        try {
            Log.v("RRR", result);
            JSONObject jb = new JSONObject(result);
            int total = 0;
            if (jb.has("total")) {
                total = jb.getInt("total");
            }
            // The count comes from total, not from the array length, and it is set before the
            // empty check, so it still shows when no rows follow.
            suitText.setText("适用于" + total + "家店铺");
            JSONArray array = null;
            if (jb.has("resultList")) {
                array = jb.getJSONArray("resultList");
            }
            // An empty or missing list throws on purpose to jump to the catch, skipping the
            // row-building loops.
            if (array == null || array.length() == 0) {
                moreLayout.setVisibility(View.GONE);
                throw new Exception();
            }
            // Only ten rows were requested, so the more row appears only when the server reports
            // more shops than that, e.g. total 14 shows it and total 10 hides it.
            if (total <= 10) {//只显示十家
                moreLayout.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ListItemInfo item = new ListItemInfo();
                if (object.has("id"))
                    item.object_id = object.getString("id");
                if (object.has("name"))
                    item.name = object.getString("name").replace("&amp;", "&");
                String longitude = "";
                String latitude = "";
                if (object.has("longitude"))
                    longitude = object.getString("longitude");
                if (object.has("latitude"))
                    latitude = object.getString("latitude");
                try {
                // Converts only when both strings are longer than three characters. The converted
                // value's text is split on a comma and a decimal point is inserted after two
                // latitude digits and three longitude digits, e.g. "39904200,116407400" becomes
                // 39.904200 and 116.407400.
                if (longitude.length() > 3 && latitude.length() > 3) {
                    String xy = com.amap.api.location.core.CoordinateConvert.fromGpsToAMap(Double.parseDouble(latitude), Double.parseDouble(longitude)).toString();
                    String[] ll = xy.split(",");
                    latitude = ll[0].substring(0, 2) + "." + ll[0].substring(2);
                    longitude = ll[1].substring(0, 3) + "." + ll[1].substring(3);
                }
                } catch (Exception e) {
                }
                item.longitude = longitude;
                item.latitude = latitude;
                if (object.has("coverImg")) {
                    String imgName = object.getString("coverImg");
                    // Shop images are joined directly to the site root, unlike the discount cover,
                    // which goes through AppUtils.originalImageUrl.
                    item.coverImg = "http://www.coupon-portal.example/"+imgName;
                }
                if (object.has("stationName"))
                    item.stationName = object.getString("stationName");
                if (object.has("cpc"))
                    item.cpc = object.getString("cpc");
                if (object.has("categoryNames"))
                    item.categoryNames = object.getString("categoryNames");
                if (object.has("categoryIds"))
                    item.categoryIds = object.getString("categoryIds");
                if (object.has("score")) {
                    // If reading the score throws, the shop's score becomes "0".
                    try {
                        item.score = object.getString("score");
                    } catch (Exception e) {
                        item.score = "0";
                    }
                }
                items.add(item);
            }
            // Rows are added to the container only after the whole array has parsed, so a JSON
            // error in any entry adds no rows.
            for (ListItemInfo item : items) {
                DiscountShopItemView view = new DiscountShopItemView(this, item);
                this.suitLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the header that start() filled from the intent. A null brand or title throws here
     * and skips the remaining lines, including the HTML load.
     */
    public void bindDiscountItem() {
        views. brandText.setText(discountItem.brand.replace("&amp;", "&"));
        views. nameText.setText(discountItem.title.replace("&amp;", "&"));
        views. validDateText.setText("有效期至：" + discountItem.validDate);
        views.  remainTimeText.setText("剩余" + discountItem.remainDays+"天");
        webViewFragment.loadHtml(discountItem.detailDesc);
        ImageLoader.getInstance().displayImage(discountItem.coverImg, views.productIcon, imageOptions);
    }


    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.moreLv) {
            Intent intent = new Intent();
            // Passes the same M0S1 and id this screen was opened with, so the next screen can list
            // all shops for this discount.
            intent.putExtra("title", brandName);
            intent.putExtra("M0S1", discountType);
            intent.putExtra("id", dataId);
            intent.setClass(DetailDiscountActivity.this,ChannelDiscountActivity.class);
            startActivity(intent);
        } else if (id == R.id.shareLv) {
            // Builds the share content from the parsed fields, which are null until the detail
            // response has been parsed.
            shareFragment = ShareFragment.newInstance(ShareManager.getInstance()
                    .setShareContent(parsedTitle)
                    .setTitle(brandName)
                    .setTargetUrl(parsedShareUrl)
                    .setImagePath(parsedCoverImg));
            shareFragment.show(getFragmentManager(), "");
        }
    }


}
