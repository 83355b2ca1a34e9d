/*
 * Handles the quotation list reply on the menu screen. Success logs the body and hands it to the
 * activity's parser. Failure stops the list's load-more and refresh indicators, hides the progress
 * bar and shows the no-record view if the list is empty. When the device has no active network, it
 * also suggests turning on the offline feature unless the offLine preference is already set.
 */
package com.sylaro.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import com.sylaro.util.ToastUtil;
import com.sylaro.prefs.UserInfoManager;

import net.tsz.afinal.http.AjaxCallBack;

class MenuRequestCallback extends AjaxCallBack<Object> {
    final DetailQuotationActivityForMenu menuActivity;

    MenuRequestCallback(DetailQuotationActivityForMenu menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onSuccess(Object t) {
        Log.v("DDHK", (String) t);
        menuActivity.parseQuotations((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        menuActivity.entityListView.setLoadingMore(false);
        menuActivity.entityListView.onRefreshComplete();
        // The no-record view appears only when nothing is listed yet, so a failed later page
        // leaves the rows already shown in place.
        if (menuActivity.quotationAdapter.getCount() == 0) {
            menuActivity.progressBarLayout.setVisibility(View.GONE);
            menuActivity.noRecordLayout.setVisibility(View.VISIBLE);
        } else {
            menuActivity.progressBarLayout.setVisibility(View.GONE);
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) menuActivity
                        .getSystemService(
                                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork =
                connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection at all. A failure while a connection exists
        // shows no toast.
        if (activeNetwork == null) {
            boolean isOffLine =
                    UserInfoManager.getInstance(
                            menuActivity)
                            .getBoolean("offLine");
            // The toast says there is no network and that offline mode can be turned on in the
            // personal center. It is skipped once offLine is true.
            if (!isOffLine) {
                ToastUtil.showLayoutToast(
                        menuActivity,
                        "暂无网络，可在个人中心开启离线功能");
            }
        }
    }
}
