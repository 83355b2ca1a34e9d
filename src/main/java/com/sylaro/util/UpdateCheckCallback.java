/*
 * Handles the server reply to an app update check, and its behaviour depends on mode. The JSON
 * gives version, versionName, updateContent and downloadUrl. If version is not above the installed
 * version code, isNewest is stored as true. Otherwise isNewest is false, and in statusThree or
 * statusOne mode an update dialog is shown whose confirm action opens the download dialog;
 * statusTwo only stores the flag.
 */
package com.sylaro.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sylaro.prefs.UserInfoManager;
import com.sylaro.view.UpdateConfirmDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Callback for the update check request.
 */
final class UpdateCheckCallback extends AjaxCallBack<Object> {

    final int mode;
    final LinearLayout layout;
    final Context context;

    UpdateCheckCallback(int mode, LinearLayout layout, Context context) {
        super();
        this.mode = mode;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        // In statusThree the layout is hidden first; if it is already hidden, the reply is
        // ignored.
        if (mode == AppUtils.statusThree) {
            if (layout.getVisibility() == View.GONE) {
                return;
            }
            layout.setVisibility(View.GONE);
        }
        // The result must be a String; any other type throws ClassCastException here, outside the
        // try.
        String obj = (String) result;
        try {
            JSONObject jsonObject = new JSONObject(obj);
            int version = jsonObject.getInt("version");
            String versionName = jsonObject.getString("versionName");
            String updateContent = jsonObject.getString("updateContent");
            String downloadUrl = jsonObject.getString("downloadUrl");

            // Example: server version 5 with installed version code 5 counts as current; version 6
            // takes the update branch.
            if (version <= AppInfo.getVersionCode(context)) {
                UserInfoManager.getInstance(context).putBoolean("isNewest", true);
                if (mode == AppUtils.statusThree) {
                    // Only statusThree tells the user the app is already current.
                    ToastUtil.showToast(context, "已经是最新版本！");
                }
            } else {
                UserInfoManager.getInstance(context).putBoolean("isNewest", false);
                if (mode != AppUtils.statusTwo) {
                    if (mode == AppUtils.statusThree) {
                        // The listener's title and message fields receive versionName and
                        // downloadUrl.
                        UpdateConfirmDialog dialog = new UpdateConfirmDialog(
                            context,
                            "亲，" + versionName + "版本更新了！\n\n" + updateContent,
                            new UpdateConfirmListener(this, versionName, downloadUrl)
                        );
                        dialog.setTitle("更新提示");
                        dialog.setOkText("立即更新");
                        dialog.setCancelText("稍后更新");
                        dialog.show();
                    } else if (mode == AppUtils.statusOne) {
                        // The same dialog as above, but with UpdateRetryListener as its listener.
                        UpdateConfirmDialog dialog = new UpdateConfirmDialog(
                            context,
                            "亲，" + versionName + "版本更新了！\n\n" + updateContent,
                            new UpdateRetryListener(this, versionName, downloadUrl)
                        );
                        dialog.setTitle("更新提示");
                        dialog.setOkText("立即更新");
                        dialog.setCancelText("稍后更新");
                        dialog.show();
                    }
                }
            }

        } catch (Exception e) {
            // A missing key makes getInt or getString throw JSONException; it is printed, and
            // isNewest keeps its previous value.
            e.printStackTrace();
        }
    }
}
