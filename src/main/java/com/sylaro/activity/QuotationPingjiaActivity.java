/*
 * Lets a logged-in user rate and comment on a quotation or product. onCreate takes product,
 * category and order ids from the launching intent and wires the title bar, the submit area and
 * the rating bar. A tap on submit sends a user who is not logged in to the login screen. Otherwise
 * it reads the rating, display name, email and comment, checks the comment, and submitComment
 * sends a GET through FinalHttp whose reply goes to QuotationPingjiaCallback. Category 10 selects
 * a product-specific score endpoint that carries score, name and email; every other category posts
 * to the quotation endpoint with a token.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.util.AppLogger;

import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 报价点评模块
 */
public class QuotationPingjiaActivity extends BaseActivity implements View.OnClickListener,
        RatingBar.OnRatingBarChangeListener {
    private LinearLayout backButton;
    private LinearLayout submitLayout;
    private RatingBar ratingBar;
    private EditText nicknameEdit;
    private EditText emailEdit;
    private EditText commentEdit;

    RelativeLayout progressBar;
    AppLogger logger = AppLogger.getLogger(QuotationPingjiaActivity.class);

    private String orderId = "";
    private String productId = "";
    private String categoryId = "";
    private float rating = 0.0f;
    private String userName = "";
    private String comment = "";
    private String email = "";

    private int category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_pingjia_layout);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing string extra yields null and replaces the empty-string defaults; a missing
            // category becomes -1, which later selects the quotation endpoint.
            productId = intent.getStringExtra("fid");
            categoryId = intent.getStringExtra("category_id");
            category = intent.getIntExtra("category", -1);
            orderId = intent.getStringExtra("id");
        }
        backButton = (LinearLayout) findViewById(R.id.backBtn);
        ImageView backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setImageResource(R.drawable.nav_back_icon);
        backButton.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_txt);
        title.setText("点评");
        submitLayout = (LinearLayout) findViewById(R.id.topPingjiaLv);
        submitLayout.setVisibility(View.VISIBLE);
        submitLayout.setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.pingjiaRb);
        ratingBar.setOnRatingBarChangeListener(this);
        nicknameEdit = (EditText) findViewById(R.id.nichengEd);
        emailEdit = (EditText) findViewById(R.id.youxiangEd);
        commentEdit = (EditText) findViewById(R.id.dianpingEd);
        progressBar = (RelativeLayout) findViewById(R.id.progress_bar_rl);
    }

    @Override
    public void onClick(View v) {
        int rid = v.getId();
        switch (rid) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.topPingjiaLv: {
                // isLogin is a static flag, so its value at the moment of the tap decides between
                // login and submission.
                if (!MainApplication.isLogin) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginFragmentActivity.class);
                    startActivity(intent);
                } else {
                    // Rating, display name and email are read at submit time, not when the screen
                    // opens.
                    rating = ratingBar.getRating();
                    userName = MainApplication.displayName;
                    email = emailEdit.getText().toString();
                    comment = commentEdit.getText().toString();
                    // The check uses >=, so a 100-character comment is already refused and 99
                    // characters is the most that passes.
                    if (comment.length() >= 100) {
                        showToast("评论字数不能超过100!");
                        return;
                    }
                    // Checked after the length test. A comment of only spaces is not empty and
                    // still gets through.
                    if (comment.equals("")) {
                        showToast("请输入评论");
                        return;
                    }

                    submitComment();
                }
            }
                break;
        }
    }

    private static boolean validateEmail(String email) {
        String pattern = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
        boolean matches = Pattern.compile(pattern).matcher(email).matches();
        return matches;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only the bar itself is updated here; the rating field is filled from the bar at submit
        // time.
        this.ratingBar.setRating(rating);
    }

    private void submitComment() {
        progressBar.setVisibility(View.VISIBLE);
        // The token is computed on every submission but is sent only in the non-category-10
        // branch.
        String securityCode = MainApplication.encrypt(MainApplication.userPassword, null,
                MainApplication.username);
        FinalHttp client = new FinalHttp();
        String url;

        AjaxParams params = new AjaxParams();
        params.put("version", MainApplication.versionCode + "");
        params.put("apiVersion", "2.0");
        params.put("platform", "0");
        if (category == 10) {
            // Only the first comma-separated part is sent, e.g. "12,34" sends categoryId "12".
            String[] cat = categoryId.split(",");
            // productId becomes part of the path, e.g. "abc" gives ".../scoreabcData?".
            url = "https://www.service.example/ddhk/mobile/score" + productId + "Data?";
            params.put("id", orderId);
            params.put("categoryId", cat[0]);
            params.put("userId", MainApplication.userId);
            // The float becomes text, e.g. a rating of 4.5 is sent as "4.5".
            params.put("score", rating + "");
            // Concatenating with "" turns a null value into the text "null" instead of throwing.
            params.put("userName", userName + "");
            params.put("comment", comment + "");
            params.put("email", email + "");
        } else {
            url = "https://www.service.example/ddhk/mobile/scoreQuotation?";
            params.put("id", orderId);
            params.put("userId", MainApplication.userId);
            params.put("token", securityCode);
            params.put("comment", comment + "");
        }

        // 参数中含有token，只记录地址
        logger.log(url);

        // FinalHttp appends the params to the URL as a query for this GET; the callback receives
        // this activity to report the result.
        client.get(url, params, new QuotationPingjiaCallback(this));
    }

    public static boolean isValidInput(String input) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses the layout toast, so validation messages go through ToastUtil.showLayoutToast rather
     * than the base class.
     */
    @Override
    public void showToast(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    /**
     * Shows the success toast only; it neither hides the progress overlay nor closes the screen.
     */
    public void start() {
        ToastUtil.showToast(this, "评论成功！");
    }
}
