/*
 * Shows a web page in a ProgressWebView inside a header with back and home buttons. onCreate sends
 * a config request with a WebSiteResponseCallback, then binds the header views and sets their
 * listeners. setupWebView loads whatever url holds, and both are package-visible, so the load is
 * driven from outside this class; setupWebView dereferences webView, so it must not run before
 * start has bound it.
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
import com.sylaro.common.MainApplication;
import com.sylaro.util.AppLogger;
import com.sylaro.util.ToastUtil;
import com.sylaro.widget.ProgressWebView;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 美妆直邮
 * 
 */
public class WebSiteActivity extends BaseActivity implements View.OnClickListener {

	private ProgressWebView webView;
	/**
	 * Package-visible so code outside this class can set the address before setupWebView runs.
	 */
	String url;
	/**
	 * The address setupWebView last loaded; links followed inside the page do not change it.
	 */
	private String currentUrl;

	AppLogger logger = AppLogger.getLogger(WebSiteActivity.class);

	private LinearLayout backLayout, homeLayout;
	private ImageView backImg;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sifumei_activity_main);
		fetchConfig();
		start();
		setListener();

	}

	/** 请求配置接口 */
	private void fetchConfig() {
		AjaxParams params = new AjaxParams();
		// Every parameter is fixed except version, which is MainApplication.versionCode turned
		// into a string.
		params.put("version", "" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("pageIndex", "1");
		params.put("pageSize", "20");
		params.put("token", "");
		params.put("userId", "0");
		final String requestUrl = "http://www.service.example/app/mobile/getconfig?";
		final FinalHttp httpUtils = new FinalHttp();
		httpUtils.get(requestUrl, params,
				new WebSiteResponseCallback(this));

	}
	/** 加载网址链接/Enable JavaScript And WebViewClient */
	final void setupWebView() {
		Log.e("SiteLog", "URL_PATH=" + url);
		WebSettings webSettings = this.webView.getSettings();// 获取控制WEBVIEW设置的对象
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setAllowFileAccess(false);// 不可以访问本地文件
		// 手势缩放设置
		webSettings.setBuiltInZoomControls(true);// 支持缩放
		// 网页显示处理
		webSettings.setUseWideViewPort(true);// 使用宽视口
		// With a wide viewport plus overview mode, a page wider than the screen starts zoomed out
		// to fit its width.
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		// 点击链接时在当前WebView中打开，而不是在系统浏览器中打开
		this.webView.setWebViewClient(new SiteWebViewClient());

		Log.v("yyy", "" + url);
		try {
			if (url != null && (url.indexOf("http://") != -1 || url.indexOf("https://") != -1)) {
				currentUrl = url;
				this.webView.loadUrl(currentUrl);
				Log.e("====", currentUrl + "");
			} else {
				ToastUtil.showToast(WebSiteActivity.this, "链接不存在");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Loading each link in the same view and returning true keeps navigation inside this WebView
	 * instead of an external browser.
	 */
	private class SiteWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	protected void start() {
		// setupWebView and the key and click handlers all use webView, so they need this binding
		// first.
		this.webView = (ProgressWebView) findViewById(R.id.activity_site);
		backLayout = (LinearLayout) this.findViewById(R.id.backBtn);
		backImg = (ImageView) findViewById(R.id.backImg);
		homeLayout = (LinearLayout) this.findViewById(R.id.topzhuyeLv);
		homeLayout.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("香港美妆直邮");
		
		// Hides the header's offline button on this screen.
		this.findViewById(R.id.topOfflineLv).setVisibility(View.GONE);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key steps through page history first and only falls through to default handling
		// when none is left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	protected void setListener() {
		backLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		titleText.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Header back also walks history first; with none left it starts HomeActivity and finishes
		// this screen.
		if (id == R.id.backBtn) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				Intent intent = new Intent();
				intent.setClass(WebSiteActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		} else if (id == R.id.topzhuyeLv) {
			Intent intent = new Intent();
			intent.setClass(WebSiteActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
