/*
 * Shows a saved coupon card whose data comes entirely from the launching intent, with no network
 * request. onCreate runs readIntent() before initViews() and start(), because start() writes the
 * stored fields into views that initViews() found. The discount text is loaded into an embedded
 * web fragment as HTML.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.CardInfo;
import com.sylaro.fragment.WebViewFragment;
import com.sylaro.view.ScrollViewExtend;

public class DetailMyCardActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backButton;

    private ImageView cardImage;

    private TextView dateText;

    private TextView nameText;

    private RelativeLayout progressBar;

    private String discount = "";

    private String endDate = "";

    private String partner = "";

    /**
     * Drawable resource id from the BG extra; start() uses it as the card's background.
     */
    private int bgRes = 0;

    private WebViewFragment webFragment;

    private ImageView backImg;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycard_detail_layout);
        this.readIntent();
        this.initViews();
        this.start();
        this.loadDiscountHtml();
    }

    private void start() {
        // Uses whatever resource id readIntent() stored, so the BG extra must hold a valid
        // drawable id.
        this.cardImage.setBackgroundDrawable(this.getResources().getDrawable(this.bgRes));
        this.dateText.setText("有效期：" + this.endDate);
        this.nameText.setText(this.partner);
    }

    private void loadDiscountHtml() {
        webFragment.loadHtml(discount);
    }

    private void initViews() {
        ScrollViewExtend myScrollView = (ScrollViewExtend) findViewById(R.id.custom_scrollview_sv);
        myScrollView.setBackToTopButton((ImageView) findViewById(R.id.custom_scrollview_Totop_icon), true);
        this.backButton = (LinearLayout) findViewById(R.id.backBtn);
        this.backImg = (ImageView) findViewById(R.id.backImg);
        this.backImg.setImageResource(R.drawable.nav_back_icon);
        this.backButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_txt)).setText("我的优惠券");
        this.progressBar = (RelativeLayout) findViewById(R.id.card_details_entity_progress_bar_container_rl);
        this.progressBar.setVisibility(View.GONE);
        this.cardImage = (ImageView) findViewById(R.id.card_detail_iv);
        this.dateText = (TextView) findViewById(R.id.card_detail_date);
        this.nameText = (TextView) findViewById(R.id.card_detail_name);
        webFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.webView_fragment);
        // Passes 0, which as an Android color int is fully transparent, so the card layout behind
        // the web content shows through.
        webFragment.setWebBackgroundColor(0);
    }

    private void readIntent() {
        // Without a bundle every field keeps its default: empty strings and a resource id of 0.
        Bundle bundle = this.getExtrasBundle(this);
        if(bundle!=null){
            // Expects a serialized CardInfo.ResultData under "info"; the cast fails if another
            // type is stored there.
            CardInfo.ResultData resultData = (CardInfo.ResultData)bundle.getSerializable("info");
            this.discount = resultData.getDiscount();
            // Keeps only the text before the first space, so an end date followed by a time shows
            // just the date part.
            this.endDate = resultData.getEndDate().split(" ")[0];
            this.partner = resultData.getPartner();
            this.bgRes = bundle.getInt("BG");
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            finish();
        }
    }

}
