/*
 * Lists the comments for a quotation or product in a refreshable list. onCreate reads the ids and
 * a "total" count from the intent, then sets up the title bar, a comment action, the list with its
 * adapter and its refresh and load-more listeners, and an empty-state view. The comment action and
 * the empty view both open QuotationPingjiaActivity with the same four extras. Each onResume
 * clears the loaded items, resets to page 1 and calls start, which sends a GET whose reply goes to
 * QuotationPingjiaListCallback. Category 10 uses a product-specific endpoint without paging; every
 * other category sends page, size, token and user id.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.adapter.QuotationPingjiaAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.PingjiaItemInfo;
import com.sylaro.widget.CustomListView;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 所有评论列表
 */
public class QuotationPingjiaListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backButton;
    private LinearLayout commitLayout;
    private TextView commitText;
    LinearLayout emptyView;

    CustomListView listView;
    QuotationPingjiaAdapter commentAdapter;
    RelativeLayout progressBar;

    private String orderId = "";
    private String productId = "";
    private String categoryId = "";

    /**
     * Loaded comments, emptied on every resume before the first page is fetched again.
     */
    ArrayList<PingjiaItemInfo> items = new ArrayList<PingjiaItemInfo>();
    /**
     * Parsed from the "total" string extra. Integer.parseInt throws on null or non-numeric text,
     * so callers must pass a decimal string, e.g. "37" gives 37.
     */
    int total;
    /**
     * Page numbers start at 1. Together with pageSize, they are sent only in the non-category-10
     * request.
     */
    int pageIndex = 1;
    int pageSize = 20;

    private int category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_pingjia_list_layout);

        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra("fid");
            categoryId = intent.getStringExtra("category_id");
            category = intent.getIntExtra("category", -1);
            orderId = intent.getStringExtra("id");
            total = Integer.parseInt(intent.getStringExtra("total"));
        }

        backButton = (LinearLayout) findViewById(R.id.backBtn);
        ImageView backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setImageResource(R.drawable.nav_back_icon);
        backButton.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_txt);
        title.setText("评论");

        commitLayout = (LinearLayout) findViewById(R.id.commit_ll);
        commitText = (TextView) findViewById(R.id.commit_tv);
        commitText.setText("点评");
        commitText.setVisibility(View.VISIBLE);
        commitLayout.setVisibility(View.VISIBLE);
        commitLayout.setOnClickListener(this);

        listView = (CustomListView) findViewById(R.id.pingjia_list_lv);
        commentAdapter = new QuotationPingjiaAdapter(this);
        listView.setAdapter(commentAdapter);
        listView.setonRefreshListener(new QuotationPingjiaRefreshListener(this));
        listView.setonLoadListener(new QuotationPingjiaLoadMoreListener(this));
        // Load-more starts switched off, so paging past the first page is not offered until it is
        // enabled.
        listView.setCanLoadMore(false);
        emptyView = (LinearLayout) findViewById(R.id.noPingjia);
        emptyView.setOnClickListener(this);

        progressBar = (RelativeLayout) findViewById(R.id.progress_bar_rl);
        // The overlay is visible from creation, so it covers the list while the first fetch runs.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied and fetched again from page 1 each time the screen comes to the
        // front, so a comment posted on the comment screen shows on return.
        if (items.size() != 0) {
            items.clear();
        }
        pageIndex = 1;
        start();
    }

    @Override
    public void onClick(View v) {
        int rid = v.getId();
        switch (rid) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.commit_ll:
                // Passes the same four extras this screen received, so the comment screen posts
                // against the same product, category and order.
                Intent intent = new Intent(this, QuotationPingjiaActivity.class);
                intent.putExtra("fid", productId);
                intent.putExtra("category_id", categoryId);
                intent.putExtra("category", category);
                intent.putExtra("id", orderId);
                startActivity(intent);
                break;
            case R.id.noPingjia:
                // Same target and extras as the comment action, only put in a different order,
                // which does not matter to the intent.
                Intent intent1 = new Intent(this, QuotationPingjiaActivity.class);
                intent1.putExtra("fid", productId);
                intent1.putExtra("category", category);
                intent1.putExtra("category_id", categoryId);
                intent1.putExtra("id", orderId);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Builds the request from the current pageIndex and category, so callers set pageIndex before
     * calling it, as onResume does with 1.
     */
    final void start() {
        // 获取评论列表
        String securityCode = MainApplication.encrypt(MainApplication.userPassword, null,
                MainApplication.username);
        String url;
        FinalHttp client = new FinalHttp();

        AjaxParams params = new AjaxParams();
        params.put("version", MainApplication.versionCode + "");
        params.put("apiVersion", "2.0");
        params.put("platform", "0");
        // The order id is sent by both endpoints, so it goes in before the branch.
        params.put("id", orderId);
        if (category == 10) {
            // Only the first comma-separated part is sent, e.g. "12,34" sends categoryId "12".
            String[] cat = categoryId.split(",");
            params.put("categoryId", cat[0]);

            // productId is placed in the path, e.g. "abc" gives ".../getabcComments?".
            url = "https://www.service.example/ddhk/mobile/get" + productId + "Comments?";
        } else {
            url = "https://www.service.example/ddhk/mobile/getQuoComments?";
            params.put("pageIndex", pageIndex + "");
            params.put("pageSize", pageSize + "");
            params.put("token", securityCode);
            params.put("userId", MainApplication.userId);
        }

        client.get(url, params, new QuotationPingjiaListCallback(this));
    }
}
