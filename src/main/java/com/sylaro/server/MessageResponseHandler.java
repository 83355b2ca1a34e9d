/*
 * Turns the JSON body returned by the message request into stored messages and notifications. For
 * each entry in result_list it builds a PushInfo and keys it by the MD5 of title, content and
 * time. It then checks that key against the md5 of every PushInfo already in the database. Only
 * unmatched entries are saved and announced through PushService.showNotification. Any exception
 * stops the loop, so entries after a bad one are skipped.
 */
package com.sylaro.server;

import android.util.Log;

import com.sylaro.entity.PushInfo;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class MessageResponseHandler extends AjaxCallBack<Object> {
	final PushService service;

	MessageResponseHandler(PushService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(Object t) {
		// The cast sits outside the try, so a non-String result is not caught by this method.
		String jsonStr = (String) t;
		try {
			JSONObject json = new JSONObject(jsonStr);
			if (json.has("result_list")) {
				FinalDb db = FinalDb.create(service);
				// The stored list is read once before the loop, so rows saved in this loop are not
				// checked against later entries of the same response.
				ArrayList<PushInfo> localMessages = (ArrayList<PushInfo>) db.findAll(PushInfo.class);
				JSONArray jsonArray = json.getJSONArray("result_list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					PushInfo info = new PushInfo();
					info.content = jsonObject.getString("msg");
					info.time = jsonObject.getString("created");
					info.title = jsonObject.getString("title");
					// The fields are joined without a separator before hashing, so identical text
					// in all three fields always gives the same key.
					String md5_map = PushService.md5(info.title+info.content+info.time);
					info.md5 = md5_map;
					
					boolean isExist = false;
					for (PushInfo pushInfo : localMessages) {
						if(pushInfo.md5.equals(md5_map))
						{
							isExist = true;
							break;
						}
					}
					if(!isExist)
					{
						Log.v("DDHK", "保存到数据库");
						db.save(info);
						service.showNotification(info.title, info.content);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
