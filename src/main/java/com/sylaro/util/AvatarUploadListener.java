/*
 * Handles the outcome of the LegacyApiRequest avatar upload. onStatusError logs the status and
 * parses the body into UploadImage; if that succeeds, the returned pic path is prefixed with the
 * server address, saved in UserInfoManager and MainApplication.avatarUrl, start() is called on the
 * UserManagerActivity context and a success toast is shown. onError only shows a failure toast.
 */
package com.sylaro.util;

import android.content.Context;

import com.sylaro.activity.UserManagerActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.entity.UploadImage;
import com.sylaro.legacy.LegacyResponseListener;

final class AvatarUploadListener implements LegacyResponseListener {

    final Context context;

    AvatarUploadListener(Context ctx) {
        context = ctx;
    }

    @Override
    public void onStatusError(int statusCode, String response) {
        
        AvatarPicker.logger.log("%s", statusCode);
        
        UploadImage upload = UploadImage.createInstanceByJson(response);
        
        // A body that does not parse gives null, so nothing is stored and no toast appears.
        if (upload != null) {
            UserInfoManager.getInstance(context).putString("pic", "http://www.app-server.example:8080/" + upload.getData().getPic());
            MainApplication.avatarUrl = "http://www.app-server.example:8080/" + upload.getData().getPic();
            ((UserManagerActivity) context).start();
            
            ToastUtil.showToastOnNewLooper(context, "上传成功！");
        }
    }

    @Override
    public void onError(int requestType, int errorCode, String msg) {
        ToastUtil.showToastOnNewLooper(context, "上传失败！");  
    }

}
