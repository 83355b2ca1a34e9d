/*
 * Applies the tapped sort option to the shopping list and reloads it. Options without a direction
 * always use their up value; options with one flip the isUp flag stored on the CategoryInfo, so
 * repeated taps alternate. The row is then marked, the list cleared with load-more off, and list
 * and aggregation reload.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

/**
 * 排序选择
 */
class ShoppingSortClickListener implements AdapterView.OnItemClickListener {

    final ChannelShoppingActivity activity;

    ShoppingSortClickListener(ChannelShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryInfo categoryInfo = activity.sortTypeAdapter.getItemAt(position);
        if (!categoryInfo.iscanShowUp) {
            activity.sortOrder = categoryInfo.up;
            // Only the first row gets the 排序 suffix on its label.
            if (position == 0) {
                activity.sortTypeSelectorText.setText(categoryInfo.category_name + "排序");
            } else {
                activity.sortTypeSelectorText.setText(categoryInfo.category_name);
            }
        } else {
            // Example: isUp false before a tap becomes true, so sortOrder takes up and the label
            // ends in ↓; the next tap gives down and ↑.
            categoryInfo.isUp = !categoryInfo.isUp;
            if (categoryInfo.isUp) {
                activity.sortOrder = categoryInfo.up;
                activity.sortTypeSelectorText.setText(categoryInfo.category_name + " ↓ ");
            } else {
                activity.sortOrder = categoryInfo.down;
                activity.sortTypeSelectorText.setText(categoryInfo.category_name + " ↑ ");
            }
        }
        activity.sortTypeAdapter.selectItem(position);
        activity.sortTypeAdapter.notifyDataSetChanged();
        activity.start();
        activity.entityAdapter.clearItems();
        activity.entityListView.setCanLoadMore(false);
        activity.reloadList();
        activity.loadAggregation();
    }
}
