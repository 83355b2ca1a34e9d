/*
 * Applies the classification tapped in the right quotation fragment. It stores the entry's
 * category_id, marks it selected, shows its name, and collapses the dropdowns. It then empties the
 * list, turns load-more off, sets the search keyword and calls reload.
 */
package com.sylaro.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class QuotationRightCategoryClickListener implements AdapterView.OnItemClickListener {
    final QuotationFragmentRight fragment;

    QuotationRightCategoryClickListener(QuotationFragmentRight fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryInfo vInfo = this.fragment.channelAdapter.getChannel(position);
        this.fragment.categoryId = vInfo.category_id;
        this.fragment.channelAdapter.selectPosition(position);
        this.fragment.searchClassificationText.setText(vInfo.category_name);
        this.fragment.collapseDropdowns();
        this.fragment.quotationAdapter.clearItems();
        this.fragment.entityListView.setCanLoadMore(false);
        // Position 0 clears the keyword. Every other entry uses its own category name as the
        // keyword.
        if (position == 0) {
            this.fragment.keyword = "";
        } else {
            this.fragment.keyword = vInfo.category_name;
        }
        this.fragment.reload();
    }
}
