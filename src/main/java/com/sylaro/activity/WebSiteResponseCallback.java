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
			activity.logger.logFormatted("url=%s", arg0);
			JSONObject result = new JSONObject(responseContent);
			JSONObject settings = result.getJSONObject("settings");
			String homeUrl = settings.getString("sfmHomeUrl");
			// StringTokenizer treats each of the characters ', {, 0 and } as a separate delimiter
			// and drops them.
			StringTokenizer stringtokenizer = new StringTokenizer(homeUrl, "'{0}'");
			String url = "";
			while (stringtokenizer.hasMoreTokens()) {
				if (url.equals("")) {
					if (MainApplication.sfmUid != "") {
						String token = stringtokenizer.nextToken();
						// sfmUid is appended after the first token only; later tokens are joined
						// with nothing between them.
						url = (new StringBuilder(String.valueOf(url))).append(token).append(MainApplication.sfmUid).toString();
					} else {
						this.activity.findViewById(R.id.webview_entity_no_record_rl);
					}
				} else {
					String token1 = stringtokenizer.nextToken();
					url = (new StringBuilder(String.valueOf(url))).append(token1).toString();
				}
			}

			// The URL must be set before setupWebView, which reads it.
			activity.url = url;

			this.activity.setupWebView();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
