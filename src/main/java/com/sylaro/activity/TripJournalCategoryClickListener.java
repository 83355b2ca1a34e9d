/*
 * Switches the trip journal list to the tapped category: records its id, marks the row selected,
 * updates the label, clears the items with load-more off and reloads from the first page.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

/**
 * 分类选择
 */
class TripJournalCategoryClickListener implements AdapterView.OnItemClickListener {

    final ChannelTripJournalActivity activity;

    TripJournalCategoryClickListener(ChannelTripJournalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryInfo categoryInfo = activity.channelAdapter.getChannel(position);
        activity.categoryId = categoryInfo.category_id;
        activity.channelAdapter.selectPosition(position);
        activity.classificationText.setText(categoryInfo.category_name);
        activity.start();
        activity.tripAdapter.clearItems();
        activity.tripListView.setCanLoadMore(false);
        // The first row stores an empty keyword; every other row uses its category name as the
        // keyword.
        if (position == 0) {
            activity.keyword = "";
        } else {
            activity.keyword = categoryInfo.category_name;
        }
        // Runs after keyword is set, so the reload sees the new value.
        activity.reloadFirstPage();
    }
}
