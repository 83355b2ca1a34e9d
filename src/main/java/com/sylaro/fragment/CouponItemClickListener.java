/*
 * Opens the coupon detail screen for the tapped grid item and passes that coupon from the
 * fragment's adapter as the "detail_data" extra.
 */
package com.sylaro.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sylaro.activity.CouponDetailAct;
import com.sylaro.entity.CouponInfo;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponFragment.CouponViewHolder holder;

    final CouponFragment fragment;

    CouponItemClickListener(CouponFragment.CouponViewHolder holder, CouponFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CouponInfo.CouponData data = this.fragment.adapter.getCoupon(position);
        Intent intent = new Intent(this.fragment.getActivity(), CouponDetailAct.class);
        // For this putExtra call to compile, CouponData must be Serializable or Parcelable.
        intent.putExtra("detail_data", data);
        this.fragment.startActivity(intent);
    }
}
