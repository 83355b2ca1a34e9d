/*
 * Applies the channel tapped in the discount fragment's second dropdown. It stores the channel's
 * category_id and M0S1 as categoryId and categoryFilter, marks it selected, shows its name, and
 * closes the dropdowns. It then empties the list and turns load-more off before calling
 * refreshData with the new filter.
 */
package com.sylaro.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class DiscountSubCategoryClickListener implements AdapterView.OnItemClickListener {
    final DiscountFragment fragment;

    DiscountSubCategoryClickListener(DiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryInfo vInfo = this.fragment.channelAdapter.getChannel(position);
        this.fragment.categoryId = vInfo.category_id;
        this.fragment.categoryFilter = vInfo.M0S1;
        this.fragment.channelAdapter.selectPosition(position);
        this.fragment.categorySelectorText.setText(vInfo.category_name);
        this.fragment.hideDropdowns();
        this.fragment.discountAdapter.clearItems();
        this.fragment.discountListView.setCanLoadMore(false);
        this.fragment.refreshData();
    }
}
