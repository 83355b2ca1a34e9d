/*
 * Applies a sort choice. It sets sortId from the chosen option, updates the sort label, hides the
 * sort popup, clears the list and the map markers, and calls reload().
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class SubwaySortItemClickListener implements AdapterView.OnItemClickListener {
    final SubwayDetailsActivity activity;

    SubwaySortItemClickListener(SubwayDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryInfo categoryInfo = activity.sortTypeAdapter.getItemAt(position);
        // Options that cannot switch direction always use their up value. Only the first option
        // gets the sort suffix on its label.
        if (!categoryInfo.iscanShowUp) {  //不能切换升降序
            activity.sortId = categoryInfo.up;
            if (position == 0) {
                activity.sortTypeText.setText(categoryInfo.category_name + "排序");
            } else {
                activity.sortTypeText.setText(categoryInfo.category_name);
            }

        } else {
            // Options that can switch direction flip isUp on every tap. A first tap on an option
            // with isUp false makes it true, uses up and shows a down arrow; the next tap uses
            // down and shows an up arrow.
            categoryInfo.isUp = !categoryInfo.isUp;  //从上升转成下降    或者从下降变成上升
            if (categoryInfo.isUp) {  //上升
                activity.sortId = categoryInfo.up;
                activity.sortTypeText.setText(categoryInfo.category_name + " ↓ ");
            } else {
                activity.sortId = categoryInfo.down;
                activity.sortTypeText.setText(categoryInfo.category_name + " ↑ ");
            }
        }
        activity.sortTypeAdapter.selectItem(position);
        activity.sortTypeAdapter.notifyDataSetChanged();
        activity.sortTypeListContainer.setVisibility(View.GONE);
        // The same reset as a category change: rows, markers and load-more are cleared before
        // reload().
        activity.entityAdapter.clearItems();
        activity.mapView.clearMarkers();
        activity.entityListView.setCanLoadMore(false);
        activity.reload();
    }
}
