/*
 * Reacts to a tap on a sort-type row of the quotation menu screen. It stores the tapped category's
 * up value as the sort id, updates the label and the row highlight, then clears the list and
 * reloads it.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final DetailQuotationActivityForMenu menuActivity;

    CategoryItemClickListener(DetailQuotationActivityForMenu menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        final CategoryInfo category =
                menuActivity.sortTypeAdapter.getItemAt(position);
        // sortId is taken from the row's up field, not from its name or position.
        menuActivity.sortId = category.up;
        menuActivity.sortTypeText.setText(category.category_name);
        menuActivity.sortTypeAdapter.selectItem(position);
        menuActivity.sortTypeAdapter.notifyDataSetChanged();
        // Old rows are cleared and load-more is switched off before reload, so earlier pages are
        // not shown or extended under the new sort.
        menuActivity.start();
        menuActivity.quotationAdapter.clearItems();
        menuActivity.entityListView.setCanLoadMore(false);
        menuActivity.reload();
    }
}
