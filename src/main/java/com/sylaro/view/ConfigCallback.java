/*
 * Handles the config response that WebPageView requests: it parses the body as JSON, stores
 * settings.sfmHomeUrl in the owner's homeUrl and then calls loadPage. Malformed JSON or a missing
 * key is printed, and loadPage is then not called.
 */
package com.sylaro.view;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigCallback extends AjaxCallBack<Object> {
	
	ConfigCallback(WebPageView master) {
		owner = master;
	}

	@Override
	public void onSuccess(Object t) {
		try {
			JSONObject obj = new JSONObject((String) t);
			owner.log.printf("url=%s", t);
			owner.homeUrl = obj.getJSONObject("settings").getString(
					"sfmHomeUrl");

			owner.log.printf("url=%s", owner.homeUrl);
			owner.loadPage();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final WebPageView owner;
}
