/*
 * Switches the shopping list to the tapped category: records its id, marks the row selected,
 * updates the label, clears the shown items with load-more turned off, then reloads both the list
 * and the aggregation.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

/**
 * 分类选择
 */
class ShoppingCategoryClickListener implements AdapterView.OnItemClickListener {

    final ChannelShoppingActivity activity;

    ShoppingCategoryClickListener(ChannelShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryInfo categoryInfo = activity.channelAdapter.getChannel(position);
        activity.currentCategoryId = categoryInfo.category_id;
        activity.channelAdapter.selectPosition(position);
        activity.classificationText.setText(categoryInfo.category_name);
        activity.start();
        activity.entityAdapter.clearItems();
        activity.entityListView.setCanLoadMore(false);
        // The first row stores an empty categoryName instead of its own name; every other row
        // stores its category name.
        if (position == 0) {
            activity.categoryName = "";
        } else {
            activity.categoryName = categoryInfo.category_name;
        }
        // Runs after categoryName is set, so the reload and aggregation see the new value.
        activity.reloadList();
        activity.loadAggregation();
    }
}
