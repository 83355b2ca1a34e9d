/*
 * Hosts a WebView that renders the HTML strings passed to loadHtml, and reuses one inflated view
 * across onCreateView calls. After each page finishes, WebClient injects scripts that send clicks
 * on every img and a element to the JavascriptInterface registered as kdhk. Image taps open
 * TouchImageViewActivity, and link taps go to an external ACTION_VIEW handler.
 */
package com.sylaro.fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylaro.R;
import com.sylaro.activity.TouchImageViewActivity;
import com.sylaro.util.AppLogger;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class WebViewFragment extends Fragment {

	AppLogger logger = AppLogger.getLogger();

	@ViewInject(id = R.id.webView)
	WebView webView;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// rootView outlives the fragment's view, so a second onCreateView reuses it instead of
		// inflating again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.webview_fragment, container,
					false);
		}

		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，
		// 要不然会发生这个rootview已经有parent的错误。
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		// Injection and WebView setup run again on every call, even when the view is reused.
		FinalActivity.initInjectedView(this, rootView);

		configureWebView();

		return rootView;
	}

	/**
	 * Can be called only after onCreateView, because webView is injected there.
	 */
	public void setWebBackgroundColor(int color) {
		webView.setBackgroundColor(color);
	}

	private void configureWebView() {
		// JavaScript must be enabled for the injected click scripts to run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebClient());
		webView.addJavascriptInterface(new JavascriptInterface(), "kdhk");
	}

	private void injectImageClickScript() {
		// Replaces each img element's onclick with a call into the kdhk bridge that passes its
		// src; only elements present when this runs are covered.
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  "
				+ "{"
				+ "    objs[i].onclick=function()  "
				+ "    {  "
				+ "        window.kdhk.clickImg(this.src);  "
				+ "    }  " + "}" + "})()");
	}

	private void injectLinkClickScript() {
		// Same pattern for anchors, passing each href to clickATag.
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"a\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    {  "
				+ "        window.kdhk.clickATag(this.href);  " + "    }  "
				+ "}" + "})()");
	}

	public void loadHtml(String html) {
		logger.log(html);
		// Unescapes only &lt; and &gt;, then gives every img tag width="100%"; for example
		// "&lt;img src=x&gt;" becomes <img width="100%" src=x>.
		html = html.replace("&lt;", "<").replace("&gt;", ">");
		html = html.replace("<img", "<img width=\"100%\"");

		// The base URL lets relative links and image paths in the HTML resolve against the server;
		// the null last argument records no history URL.
		webView.loadDataWithBaseURL("http://www.portal.example/", html,
				"text/html", "utf-8", null);
	}

	public class JavascriptInterface {
		@android.webkit.JavascriptInterface
		public void clickImg(String src) {
			logger.logFormat("clickImg=%s", src);
			if (getActivity() == null) {
				return;
			}
			Intent i = new Intent();
			String[] imgs = { src };
			i.setClass(getActivity(), TouchImageViewActivity.class);
			i.putExtra("index", 0);
			i.putExtra("data", imgs);
			startActivity(i);
		}

		@android.webkit.JavascriptInterface
		public void clickATag(String href) {
			logger.logFormat("clickATag=%s", href);

			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.addCategory(Intent.CATEGORY_BROWSABLE);
			i.setData(Uri.parse(href));
			i.setComponent(null);
			i.setSelector(null);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				logger.logFormat("no handler for %s", href);
			} catch (IllegalStateException e) {
				logger.logFormat("not attached for %s", href);
			}
		}
	}

	private class WebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Keeps the default, so the WebView itself loads navigations.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// JavaScript is enabled again at both page start and page finish, and here before the
			// scripts are injected.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			injectImageClickScript();
			injectLinkClickScript();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
}
