/*
 * Applies a tap on a brand row of the quotation menu. It stores the brand's id as categoryId,
 * highlights the row, shows the brand name, clears the list and turns off load-more, then sets the
 * brand filter and reloads.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.widget.sortlistview.BrandSortModel;

/**
 * Brand item click handler
 */
class SortItemClickListener implements AdapterView.OnItemClickListener {
    final DetailQuotationActivityForMenu menuActivity;

    SortItemClickListener(DetailQuotationActivityForMenu menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        final BrandSortModel brandModel =
                menuActivity.channelAdapter.getSectionItem(position);
        menuActivity.categoryId = brandModel.getId();
        menuActivity.channelAdapter.selectItem(position);
        menuActivity.classificationText.setText(brandModel.getName());
        menuActivity.start();
        menuActivity.quotationAdapter.clearItems();
        menuActivity.entityListView.setCanLoadMore(false);
        // Row 0 clears the brand filter to an empty name, and any other row filters by its own
        // name. Example: tapping row 3 sets brandName to that row's name.
        if (position == 0) {
            menuActivity.brandName = "";
        } else {
            menuActivity.brandName = brandModel.getName();
        }
        menuActivity.reload();
    }
}
