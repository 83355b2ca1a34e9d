/*
 * Applies the tapped sort option to the trip journal list and reloads its first page. Options
 * without a direction use their up value; options with one flip the isUp flag kept on the
 * CategoryInfo, so repeated taps alternate. The row is then marked, the items cleared and
 * load-more turned off.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

/**
 * 排序选择
 */
class TripJournalSortClickListener implements AdapterView.OnItemClickListener {

    final ChannelTripJournalActivity activity;

    TripJournalSortClickListener(ChannelTripJournalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryInfo categoryInfo = activity.sortTypeAdapter.getItemAt(position);
        if (!categoryInfo.iscanShowUp) {
            activity.sortId = categoryInfo.up;
            // Only the first row gets the 排序 suffix on its label.
            if (position == 0) {
                activity.sortTypeSelectorText.setText(categoryInfo.category_name + "排序");
            } else {
                activity.sortTypeSelectorText.setText(categoryInfo.category_name);
            }
        } else {
            // Example: isUp false before a tap becomes true, so sortId takes up and the label ends
            // in ↓; the next tap gives down and ↑.
            categoryInfo.isUp = !categoryInfo.isUp;
            if (categoryInfo.isUp) {
                activity.sortId = categoryInfo.up;
                activity.sortTypeSelectorText.setText(categoryInfo.category_name + " ↓ ");
            } else {
                activity.sortId = categoryInfo.down;
                activity.sortTypeSelectorText.setText(categoryInfo.category_name + " ↑ ");
            }
        }
        activity.sortTypeAdapter.selectItem(position);
        activity.sortTypeAdapter.notifyDataSetChanged();
        activity.start();
        activity.tripAdapter.clearItems();
        activity.tripListView.setCanLoadMore(false);
        activity.reloadFirstPage();
    }
}
