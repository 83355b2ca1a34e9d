/*
 * Handles the result of DiscountFragment's discount list request. Success hands the body to
 * onDataLoaded, and failure ends loading and updates the list's placeholder views. If the adapter
 * is empty, the no-record layout is shown with one of two messages chosen by the saved offLine
 * flag; otherwise only the progress bar is hidden. A toast also appears when no network is active
 * and offline mode is off.
 */
package com.sylaro.fragment;

import android.net.ConnectivityManager;
import android.view.View;

import com.sylaro.util.ToastUtil;
import com.sylaro.prefs.UserInfoManager;

import net.tsz.afinal.http.AjaxCallBack;

class DiscountCallback extends AjaxCallBack<Object> {
    final DiscountFragment fragment;

    DiscountCallback(DiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        fragment.onDataLoaded((String) data);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // Load-more is turned off after any failure, so the list stops asking for further pages.
        fragment.discountListView.setCanLoadMore(false);
        fragment.discountListView.onLoadComplete();
        if (fragment.discountAdapter.getCount() == 0) {
            fragment.progressBarContainer.setVisibility(View.GONE);
            fragment.noRecordLayout.setVisibility(View.VISIBLE);
            if (UserInfoManager.getInstance(fragment.getActivity()).getBoolean("offLine")) {
                fragment.noRecordText.setText("\u79bb\u7ebf\u72b6\u6001\u4e0b\u6211\u4e0d\u80fd\u642c\u8fd0\u6298\u6263\u54e6\uff5e");
            } else {
                fragment.noRecordText.setText("\u6682\u65f6\u6ca1\u6709\u627e\u5230\u5408\u9002\u7684\u6298\u6263\u4fe1\u606f.\n\u8bf7\u9009\u62e9\u5176\u4ed6\u5206\u7c7b\u8bd5\u8bd5.");
            }
        } else {
            fragment.progressBarContainer.setVisibility(View.GONE);
        }
        try {
            // getActiveNetworkInfo returns null when no network is connected. Exceptions here,
            // such as a null activity after the fragment is detached, are printed and ignored.
            if (((ConnectivityManager) fragment.getActivity().getSystemService("connectivity")).getActiveNetworkInfo() == null && !UserInfoManager.getInstance(fragment.getActivity()).getBoolean("offLine")) {
                ToastUtil.showLayoutToast(fragment.getActivity(), "\u6682\u65e0\u7f51\u7edc\uff0c\u53ef\u5728\u4e2a\u4eba\u4e2d\u5fc3\u5f00\u542f\u79bb\u7ebf\u529f\u80fd");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
