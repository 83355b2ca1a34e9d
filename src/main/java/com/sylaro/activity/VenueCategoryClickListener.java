/*
 * Switches the venue list to the tapped category: records its id, marks the row selected, updates
 * the label, clears the items with load-more off, then reloads the list and the aggregation.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

/**
 * 分类选择
 */
class VenueCategoryClickListener implements AdapterView.OnItemClickListener {

    final ChannelVenueActivity activity;

    VenueCategoryClickListener(ChannelVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryInfo categoryInfo = activity.channelAdapter.getChannel(position);
        activity.categoryId = categoryInfo.category_id;
        activity.channelAdapter.selectPosition(position);
        activity.classificationLabel.setText(categoryInfo.category_name);
        activity.start();
        activity.listAdapter.clearItems();
        activity.entityListView.setCanLoadMore(false);
        // The first row stores an empty stationId; every other row stores its category name in
        // stationId.
        if (position == 0) {
            activity.stationId = "";
        } else {
            activity.stationId = categoryInfo.category_name;
        }
        // Runs after stationId is set, so reload and aggregation see the new value.
        activity.reload();
        activity.loadAggregation();
    }
}
