/*
 * Opens the coupon detail screen for a tapped grid cell. It reads the coupon at that position from
 * the coupon activity's adapter and passes it to the new screen under the detail_data extra.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CouponInfo;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponAct.GridHolder listPanel;
    final CouponAct couponActivity;

    CouponItemClickListener(CouponAct.GridHolder listPanel, CouponAct couponActivity) {
        this.listPanel = listPanel;
        this.couponActivity = couponActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        CouponInfo.CouponData couponData =
                listPanel.couponActivity.adapter.getCoupon(position);
        Intent mIntent = new Intent(listPanel.couponActivity,
                CouponDetailAct.class);
        // putExtra only accepts an object that is Serializable or Parcelable, so CouponData has to
        // be one of them for this call.
        mIntent.putExtra("detail_data", couponData);
        listPanel.couponActivity.startActivity(mIntent);
    }
}
