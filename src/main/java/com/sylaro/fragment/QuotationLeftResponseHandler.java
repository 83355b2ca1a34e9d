/*
 * Receives the left quotation fragment's HTTP result through afinal's AjaxCallBack. A successful
 * body is logged and passed as a String to parseQuotations. A failure stops the list's loading and
 * refresh indicators, hides the progress bar, and shows the no-record layout if the list is empty.
 * It also prompts the user when no network is active and the offLine preference is false.
 */
package com.sylaro.fragment;

import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;

import com.sylaro.util.ToastUtil;
import com.sylaro.prefs.UserInfoManager;

import net.tsz.afinal.http.AjaxCallBack;

class QuotationLeftResponseHandler extends AjaxCallBack<Object> {
    final QuotationFragmentLeft fragment;

    QuotationLeftResponseHandler(QuotationFragmentLeft fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object t) {
        // The body is cast to String here; a result of any other type throws ClassCastException.
        Log.e("DDHK", (String) t);
        this.fragment.parseQuotations((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        this.fragment.listView.setLoadingMore(false);
        this.fragment.listView.onRefreshComplete();
        // The no-record layout appears only if nothing is listed yet.
        if (this.fragment.adapter.getCount() == 0) {
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.noRecordLayout.setVisibility(View.VISIBLE);
        } else {
            this.fragment.progressBar.setVisibility(View.GONE);
        }
        try {
            // "connectivity" is the name of the connectivity system service. getActiveNetworkInfo
            // returns null when no network is connected.
            if (((ConnectivityManager) this.fragment.getActivity().getSystemService("connectivity"))
                    .getActiveNetworkInfo() == null
                    && !UserInfoManager.getInstance(this.fragment.getActivity())
                    .getBoolean("offLine")) {
                ToastUtil.showLayoutToast(this.fragment.getActivity(), "暂无网络，可在个人中心开启离线功能");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
