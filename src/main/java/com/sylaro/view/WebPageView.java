/*
 * Shows a web page whose address comes from a remote config. The constructor binds the views and
 * calls requestConfig, whose ConfigCallback stores settings.sfmHomeUrl in homeUrl and calls
 * loadPage. loadPage puts the user's sfmUid into that URL and loads it in the WebView, or shows
 * the empty layout with a login button. PageClient keeps navigation inside the WebView and shows
 * the back button and top bar only while there is history. The login button sets needsRefresh, so
 * the next refreshIfNeeded call fetches the config again.
 */
package com.sylaro.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.LoginFragmentActivity;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.util.AppLogger;
import com.sylaro.util.ToastUtil;
import com.sylaro.widget.ProgressWebView;

import java.util.StringTokenizer;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class WebPageView extends LinearLayout implements View.OnClickListener {
	AppLogger log = AppLogger.getLogger(WebPageView.class);
	private Context context;
	private ProgressWebView webView;
	private LinearLayout backButtonLayout;
	private LinearLayout loginButtonLayout;
	private LinearLayout topBar;
	private RelativeLayout emptyLayout;
	private TextView titleText;
	/**
	 * Package-private so that ConfigCallback can write the fetched URL into it.
	 */
	String homeUrl = "";
	private String resolvedUrl;
	private String currentUrl;
	/**
	 * Set when the login screen is opened, and cleared by refreshIfNeeded once it re-requests the
	 * config.
	 */
	private boolean needsRefresh = false;
	/**
	 * Becomes true on the first loadPage; after that, a logged-out user gets the empty layout
	 * instead of the page.
	 */
	private boolean pageLoaded = false;

	public WebPageView(Context context) {
		super(context);

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		this.context = (BaseActivity) context;
		inflate(context, R.layout.sifumei_activity_main, this);

		// bindViews must run before requestConfig, because the callback calls loadPage, which uses
		// the bound views.
		bindViews();
		requestConfig();
		bindListeners();

	}

	private void requestConfig() {
		AjaxParams params = new AjaxParams();

		params.put("version", "" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("pageIndex", "1");
		params.put("pageSize", "20");
		params.put("token", "");
		params.put("userId", "0");

		FinalHttp finalHttp = new FinalHttp();
		homeUrl = "";
		finalHttp.get("http://www.appsite.example/app/mobile/getconfig?", params,
				new ConfigCallback(this));
	}

	/**
	 * Called by ConfigCallback once homeUrl is set. It first hides the back button, top bar and
	 * empty layout and shows the WebView. It then either switches to the empty layout or builds
	 * the URL and loads it.
	 */
	final void loadPage() {
		backButtonLayout.setVisibility(GONE);
		topBar.setVisibility(GONE);
		emptyLayout.setVisibility(GONE);
		webView.setVisibility(VISIBLE);
		// The first call always tries to load the page, even when logged out; only later calls
		// show the empty layout to a logged-out user.
		if (!MainApplication.isLogin && pageLoaded) {
			pageLoaded = true;
			emptyLayout.setVisibility(VISIBLE);
			webView.setVisibility(GONE);
		} else {
			pageLoaded = true;
			resolvedUrl = buildUrl(homeUrl);

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);

			webSettings.setAllowFileAccess(false);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);

			PageClient pageClient = new PageClient();
			webView.setWebViewClient(pageClient);
			// An empty resolvedUrl means homeUrl was empty, or buildUrl has already shown the
			// empty layout because sfmUid was missing, so nothing is loaded.
			if (!resolvedUrl.equals("")) {
				try {
					if (resolvedUrl == null
							|| (resolvedUrl.indexOf("http://") == -1 && resolvedUrl.indexOf("https://") == -1)) {
						ToastUtil.showToast(context, "链接不存在");
					} else {
						currentUrl = resolvedUrl;
						webView.loadUrl(currentUrl);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	private String buildUrl(String baseUrl) {
		String resolvedUrl = "";
		if (!baseUrl.equals("")) {
			StringTokenizer st = new StringTokenizer(baseUrl, "'{0}'");
			while (st.hasMoreTokens()) {
				if (resolvedUrl.equals("")) {
					// With no sfmUid, the view switches to the empty layout and returns an empty
					// string, which loadPage treats as nothing to load.
					if (!"".equals(MainApplication.sfmUid)) {
						resolvedUrl += st.nextToken() + MainApplication.sfmUid;
					} else {
						emptyLayout.setVisibility(VISIBLE);
						webView.setVisibility(GONE);
						return "";
					}
				} else {
					resolvedUrl += st.nextToken();
				}
			}
		}
		return resolvedUrl;
	}

	/**
	 * After each page finishes, the back button and top bar are shown if the WebView has history
	 * and hidden if it does not.
	 */
	private class PageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every tapped link inside this WebView.
			view.loadUrl(url);

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (webView.canGoBack()) {
				if (backButtonLayout.getVisibility() == GONE) {
					backButtonLayout.setVisibility(VISIBLE);
				}

				if (topBar.getVisibility() == GONE) {
					topBar.setVisibility(VISIBLE);
				}
			} else {
				if (backButtonLayout.getVisibility() == VISIBLE) {
					backButtonLayout.setVisibility(GONE);
				}
				if (topBar.getVisibility() == VISIBLE) {
					topBar.setVisibility(GONE);
				}
			}
			super.onPageFinished(view, url);
		}
	}

	protected void bindViews() {
		webView = (ProgressWebView) findViewById(R.id.activity_site);

		backButtonLayout = (LinearLayout) findViewById(R.id.backBtn);
		backButtonLayout.setOnClickListener(this);

		topBar = (LinearLayout) findViewById(R.id.topzhuyeLv);
		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("香港美妆直邮");

		emptyLayout = (RelativeLayout) findViewById(R.id.webview_entity_no_record_rl);
		loginButtonLayout = (LinearLayout) findViewById(R.id.btn_toLogin);
		loginButtonLayout.setOnClickListener(this);
	}

	/**
	 * Returns whether a history step was taken, so the caller can handle back itself on false.
	 */
	public boolean goBackIfPossible() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return false;
		}
	}

	protected void bindListeners() {
		topBar.setOnClickListener(this);
		titleText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backBtn) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (id == R.id.topzhuyeLv) {
			// Tapping the top bar steps back until no history remains, which returns to the first
			// page loaded.
			while (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (id == R.id.btn_toLogin) {
			// Opens login with Type 0 and marks needsRefresh, so the next refreshIfNeeded call
			// fetches the config again and rebuilds the page.
			Intent i = new Intent();
			i.setClass(context, LoginFragmentActivity.class);
			i.putExtra("Type", 0);
			context.startActivity(i);
			needsRefresh = true;
		}
	}

	/**
	 * Fetches the config again, and with it reloads the page, when the login button was used or
	 * force is true. The flag is cleared as soon as the request starts, not when the reload
	 * finishes.
	 */
	public void refreshIfNeeded(boolean force) {
		if (needsRefresh || force) {
			requestConfig();
			needsRefresh = false;
		}
	}
}
