/*
 * Applies a server login response, and clears the session on logout. onLoginResponse reads the
 * "data" object, copies the user fields into UserInfoManager storage and into static
 * MainApplication fields, posts a sticky ResultCode with code 1 on the EventBus, and closes the
 * calling screen. logout blanks the same static fields, stores the logged-out flag and closes the
 * screen. Both methods cast the Context to BaseActivity.
 */
package com.sylaro.util;

import android.app.Activity;
import android.content.Context;

import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.event.ResultCode;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class LoginHelper {

    /**
     * 登录成功的回调处理
     */
    public static void onLoginResponse(Context context, Object result, String username, String password, boolean needToast) {

        // Any failure here, such as a result that is not a JSONObject or a context that is not a
        // BaseActivity, is caught and only printed, so the caller gets no signal.
        try {
            JSONObject response = (JSONObject) result;
            JSONObject data = AppUtils.optJSONObject("data", response);
            // An absent or empty data object counts as a failed login: nothing is stored and the
            // screen stays open.
            if (data != null && data.length() > 0) {
                String access_token = AppUtils.optString("access_token", data);
                String money = AppUtils.optString("money", data);
                String name = AppUtils.optString("name", data);
                String pic = AppUtils.optString("pic", data);
                String roles = AppUtils.optString("roles", data);
                String sfmUid = AppUtils.optString("sfmUid", data);
                String uname = AppUtils.optString("username", data);
                String userId = AppUtils.optString("userId", data);
                // This is set before the storage writes so the persisted isLogin flag below reads
                // true.
                MainApplication.isLogin = true;

                if (needToast) {
                    // The toast text comes from the top-level response, not from data.
                    ToastUtil.showToast(context, AppUtils.optString("message", response));

                }
                UserInfoManager.getInstance(context).putString("phone", username);
                UserInfoManager.getInstance(context).putString("userpsw", password);
                UserInfoManager.getInstance(context).putString("name", name);
                UserInfoManager.getInstance(context).putString("roles", roles);
                UserInfoManager.getInstance(context).putString("username", uname);
                UserInfoManager.getInstance(context).putString("money", money);
                UserInfoManager.getInstance(context).putString("userId", userId);
                UserInfoManager.getInstance(context).putString("sfmUid", sfmUid);
                UserInfoManager.getInstance(context).putString("access_token", access_token);
                // The avatar is kept as a full URL by prefixing the fixed server base to the
                // relative pic path; MainApplication.avatarUrl gets the same value.
                UserInfoManager.getInstance(context).putString("pic", "http://www.app-server.example:8080/" + pic);
                UserInfoManager.getInstance(context).putBoolean("isLogin", MainApplication.isLogin);

                MainApplication.username = username;
                MainApplication.userPassword = password;
                MainApplication.displayName = name;
                MainApplication.roles = roles;
                MainApplication.loginName = uname;
                MainApplication.money = money;
                MainApplication.userId = userId;
                MainApplication.sfmUid = sfmUid;
                MainApplication.accessToken = access_token;
                MainApplication.avatarUrl = "http://www.app-server.example:8080/" + pic;
                ResultCode resultCode = new ResultCode();
                resultCode.setCode(1);
                // The event is sticky, so a subscriber that registers after this screen finishes
                // still receives the code-1 result.
                EventBus.getDefault().postSticky(resultCode);
                ((BaseActivity) context).finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    *
    * 注销操作
    *
    *
    * */
    public static void logout(Context context) {
        // Only the in-memory session is cleared; the single storage write below is the isLogin
        // flag, so the other values saved at login stay in storage.
        MainApplication.isLogin = false;
        MainApplication.username = "";
        MainApplication.userPassword = "";
        MainApplication.displayName = "";
        MainApplication.roles = "";
        MainApplication.loginName = "";
        MainApplication.money = "";
        MainApplication.userId = "";
        MainApplication.sfmUid = "";
        MainApplication.accessToken = "";
        MainApplication.avatarUrl = "";

        UserInfoManager.getInstance(context).putBoolean("isLogin", MainApplication.isLogin);
        ((BaseActivity) context).startPageTrack("My_logout");
        ((Activity) context).finish();
    }
}
