/*
 * Handles the afinal reply to the FinalHttp avatar post. A JSON body with a pic field is turned
 * into a full-size image path, stored as an absolute URL in UserInfoManager and
 * MainApplication.avatarUrl, and then start() is called on the context, which must be a
 * UserManagerActivity. A body without pic or with invalid JSON shows a failure toast.
 */
package com.sylaro.util;

import android.content.Context;
import android.util.Log;

import com.sylaro.activity.UserManagerActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.prefs.UserInfoManager;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarResponseHandler extends AjaxCallBack<String>{

    final Context context;
    
    AvatarResponseHandler(Context ctx) {
        context = ctx;
    }
    
    @Override
    public void onSuccess(String t) {
        JSONObject prof;
        try {
            prof = new JSONObject(t);
            Log.e("DDHK", t);
            if (prof.has("pic")) {
                String data = prof.getString("pic");
                // Keeps the text before the first "_s" and adds ".jpg": "img/a1_s.png" gives
                // "img/a1.jpg"; a value with no "_s" is kept whole and gets ".jpg" appended.
                String savePath = data.split("_s")[0] + ".jpg";
                
                UserInfoManager.getInstance(context).putString("pic", "http://www.app-server.example:8080/" + savePath);
                MainApplication.avatarUrl = "http://www.app-server.example:8080/" + savePath;
                
                ((UserManagerActivity)context).start();
            } else {
                ToastUtil.showToast(context, "上传失败！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "上传失败！");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // The failure message from the HTTP layer is shown as it is.
        ToastUtil.showToast(context, strMsg);
    }

}
