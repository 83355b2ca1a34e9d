/*
 * Opens a page URL from the launching intent in a progress web view, with the title text taken
 * from the same intent. onCreate runs readIntent(), start(), bindListeners() and setupWebView() in
 * that order, because the listeners need the views start() finds and loading needs the URL
 * readIntent() stored. Links open inside the same view, and the back key and back button step
 * through the page history before leaving. With no history left, the back button and home row open
 * HomeActivity and finish this screen.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.util.ToastUtil;
import com.sylaro.widget.ProgressWebView;

public class DetailOthersWebviewActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backButton ;
    private ProgressWebView webView ;

    private ImageView backImg ;
    private String currentUrl ;

    private TextView titleText ;
    /**
     * Empty until readIntent() runs; a missing extra makes either one null.
     */
    private String url="",title="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_others_web_layout);
        readIntent();
        start();
        bindListeners();
        setupWebView();
    }
    private void readIntent(){
        Intent intent = getIntent() ;
        if (intent!=null){
            title = intent.getStringExtra("title") ;
            url = intent.getStringExtra("url") ;
        }

    }
    private void setupWebView(){
        WebSettings webSetting = webView.getSettings();
        // JavaScript is on, file access is off, and wide viewport with overview mode fits wide
        // pages to the screen.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        LinkWebViewClient webViewClient = new LinkWebViewClient();
        webView.setWebViewClient(webViewClient);
        if (url != null && url.indexOf("://")==-1){
            url = "http://"+url;
        }
        Log.v("yyy", ""+url);
        try {
            if (url != null && url.indexOf("://") != -1) {
                currentUrl = url;
                webView.loadUrl(currentUrl);
                Log.e("====", ""+currentUrl);
            } else {
                ToastUtil.showToast(DetailOthersWebviewActivity.this, "链接不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void start(){

        webView = (ProgressWebView) findViewById(R.id.activity_site);

        backButton = (LinearLayout) findViewById(R.id.backBtn);
        backImg = (ImageView)findViewById(R.id.backImg) ;
        backImg.setImageResource(R.drawable.nav_back_icon);

        // The home row is turned on here; its clicks go to HomeActivity.
        topHomeLayout = (LinearLayout) findViewById(R.id.topzhuyeLv);
        topHomeLayout.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setText(title);
        findViewById(R.id.topOfflineLv).setVisibility(View.GONE);
    }

    // 所有链接都在当前WebView中打开
    private class LinkWebViewClient extends WebViewClient {
        /**
         * Loads each requested link in this same view and returns true, so the system does not
         * hand the link to another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back steps through the page history first, so it leaves the activity only when there is
        // no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    protected void bindListeners(){
        backButton.setOnClickListener(this);
        topHomeLayout.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    private LinearLayout topHomeLayout ;

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            if(webView.canGoBack()) {
                webView.goBack();
            }else{
                Intent intent = new Intent();
                intent.setClass(DetailOthersWebviewActivity.this, HomeActivity.class);
                startActivity(intent);
                this.finish();
            }

        }else if (id == R.id.topzhuyeLv) {
            Intent intent = new Intent();
            intent.setClass(DetailOthersWebviewActivity.this,HomeActivity.class);
            startActivity(intent);
            this.finish();
        }
    }
}
