/*
 * Handles taps in the fragment's category list. It reads the tapped category from the adapter,
 * marks that row selected, reports the category to the fragment's listener, and then toggles the
 * fragment's visibility.
 */
package com.sylaro.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CouponCategoryInfo;

class CommonTypeItemClickListener implements AdapterView.OnItemClickListener {
    final CommonTypeFragment fragment;

    CommonTypeItemClickListener(CommonTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CouponCategoryInfo.CouponCategoryData data = this.fragment.adapter.getCategory(position);
        this.fragment.adapter.selectItem(position);
        // The listener is told about the choice only after the adapter has recorded the selection.
        this.fragment.listener.onCategoryClick(data);
        this.fragment.toggleVisibility();

    }
}
