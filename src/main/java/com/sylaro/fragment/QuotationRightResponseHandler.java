/*
 * Receives the right quotation fragment's HTTP result through afinal's AjaxCallBack. A successful
 * body is logged and passed as a String to handleQuotationResponse. A failure stops the list's
 * loading and refresh indicators, hides the progress layout, and shows the no-record layout if the
 * adapter is empty. It also prompts the user when no network is active and the offLine preference
 * is false.
 */
package com.sylaro.fragment;

import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;

import com.sylaro.util.ToastUtil;
import com.sylaro.prefs.UserInfoManager;

import net.tsz.afinal.http.AjaxCallBack;

class QuotationRightResponseHandler extends AjaxCallBack<Object> {
    final QuotationFragmentRight fragment;

    QuotationRightResponseHandler(QuotationFragmentRight fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object t) {
        Log.v("dddd", ((String) t) + "==");
        // The body is cast to String; a result of any other type throws ClassCastException.
        this.fragment.handleQuotationResponse((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        Log.v("dddd", "=d=");
        // Both indicators are reset because this handler serves load-more requests as well as
        // refresh requests.
        this.fragment.entityListView.setLoadingMore(false);
        this.fragment.entityListView.onRefreshComplete();
        // The no-record layout appears only if the adapter is empty.
        if (this.fragment.quotationAdapter.getCount() == 0) {
            this.fragment.progressBarLayout.setVisibility(View.GONE);
            this.fragment.noRecordLayout.setVisibility(View.VISIBLE);
        } else {
            this.fragment.progressBarLayout.setVisibility(View.GONE);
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
