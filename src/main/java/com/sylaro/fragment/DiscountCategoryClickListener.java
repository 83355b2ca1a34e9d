/*
 * Applies the entry tapped in the discount fragment's first dropdown. It shows the entry's name,
 * stores its up value as busiZoneId, marks and redraws the selection, and closes the dropdowns. It
 * then empties the list and turns load-more off before calling refreshData.
 */
package com.sylaro.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class DiscountCategoryClickListener implements AdapterView.OnItemClickListener {
    final DiscountFragment fragment;

    DiscountCategoryClickListener(DiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryInfo vInfo = this.fragment.sortTypeAdapter.getItemAt(position);
        this.fragment.s_categorySelectorText.setText(vInfo.category_name);
        this.fragment.busiZoneId = vInfo.up;
        this.fragment.sortTypeAdapter.selectItem(position);
        this.fragment.sortTypeAdapter.notifyDataSetChanged();
        this.fragment.hideDropdowns();
        this.fragment.discountAdapter.clearItems();
        this.fragment.discountListView.setCanLoadMore(false);
        this.fragment.refreshData();
    }
}
