/*
 * Opens MapModeActivity for a tapped map region. It passes the fragment's categoryId, defaultType
 * and title together with the region's code and name. A tap that hits no region, or a region whose
 * status is 0, does nothing.
 */
package com.sylaro.fragment;

import android.content.Intent;

import com.sylaro.activity.MapModeActivity;
import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.listener.Region;

class QuotationRightStationClickListener implements ImageViewGestureSupported.OnStationClickListener {
    final QuotationFragmentRight fragment;

    QuotationRightStationClickListener(QuotationFragmentRight fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Region region) {
        if (region != null && region.getStatus() != 0) {
            Intent intent = new Intent();
            intent.setClass(this.fragment.getActivity(), MapModeActivity.class);
            intent.putExtra("currentCategoryId", this.fragment.categoryId);
            intent.putExtra("currentChannelId", this.fragment.defaultType);
            intent.putExtra("stationId", region.getCode());
            intent.putExtra("stationName", region.getName());
            intent.putExtra("categoryName", this.fragment.title);
            this.fragment.startActivity(intent);
        }
    }
}
