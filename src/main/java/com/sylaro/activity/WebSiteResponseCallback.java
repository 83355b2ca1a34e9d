/*
 * Builds the web page address from "settings.sfmHomeUrl" in the JSON reply and puts
 * MainApplication.sfmUid in at the placeholder. It stores the result in activity.url and then
 * calls setupWebView. A JSONException is printed and setupWebView is not called.
 */
package com.sylaro.activity;

import com.sylaro.R;
import com.sylaro.common.MainApplication;

import java.util.StringTokenizer;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WebSiteResponseCallback extends AjaxCallBack<Object> {


	final WebSiteActivity activity;

	WebSiteResponseCallback(WebSiteActivity instance) {
		this.activity = instance;
	}

	@Override
	public void onSuccess(Object arg0) {
		String responseContent = (String) arg0;
		try {
			activity.logger.logFormat("url=%s", arg0);
			JSONObject result = new JSONObject(responseContent);
			JSONObject settings = result.getJSONObject("settings");
			String homeUrl = settings.getString("sfmHomeUrl");
			// The placeholder '{0}' (where sfmUid goes) is the delimiter.
			StringTokenizer stringtokenizer = new StringTokenizer(homeUrl.replace("'{0}'", "\n"), "\n");
			String url = "";
			// The uid is appended after the first token only. For example, "a'{0}'b" with uid 7
			// gives "a7b", and with an empty uid it gives "ab". StringTokenizer drops empty
			// tokens, so "'{0}'b" gives "b7", and a URL without the placeholder gets the uid at
			// its end.
			while (stringtokenizer.hasMoreTokens()) {
				if (url.equals("")) {
					if (!"".equals(MainApplication.sfmUid)) {
						String token = stringtokenizer.nextToken();
						url = (new StringBuilder(String.valueOf(url))).append(token).append(MainApplication.sfmUid).toString();
					} else {
						this.activity.findViewById(R.id.webview_entity_no_record_rl);
						url = stringtokenizer.nextToken();
					}
				} else {
					String token1 = stringtokenizer.nextToken();
					url = (new StringBuilder(String.valueOf(url))).append(token1).toString();
				}
			}

			activity.url = url;

			this.activity.setupWebView();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
