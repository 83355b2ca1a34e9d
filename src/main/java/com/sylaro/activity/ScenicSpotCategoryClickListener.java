/*
 * Switches the scenic-spot channel to the tapped category: stores its id, highlights and names it,
 * empties the list, turns off load-more, then reloads the list and the aggregation.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class ScenicSpotCategoryClickListener implements AdapterView.OnItemClickListener {

	final ChannelScenicSpotActivity	activity;

	ScenicSpotCategoryClickListener(ChannelScenicSpotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			final long id) {
		CategoryInfo info = activity.channelAdapter
				.getChannel(position);
		activity.categoryId = info.category_id;
		activity.channelAdapter.selectPosition(position);
		activity.categoryText.setText(info.category_name);
		activity.start();
		activity.shopListAdapter.clearItems();
		activity.listView.setCanLoadMore(false);
		// Position 0 sets stationId to an empty string; other positions store the category name in
		// stationId.
		if (position == 0) {
			activity.stationId = "";
		} else {
			activity.stationId = info.category_name;
		}
		activity.reloadList();
		activity.loadAggregation();

	}

}
