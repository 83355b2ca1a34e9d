/*
 * Switches the restaurant channel to the tapped category: stores its id, highlights and names it,
 * empties the list and turns off load-more, then requests the first page and the aggregation list.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class RestaurantCategoryClickListener implements AdapterView.OnItemClickListener {

	final ChannelRestaurantActivity	activity;

	RestaurantCategoryClickListener(ChannelRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			final long id) {
		CategoryInfo info = activity.channelAdapter
				.getChannel(position);
		activity.categoryId = info.category_id;
		activity.channelAdapter.selectPosition(position);
		activity.categoryNameTxt.setText(info.category_name);
		activity.start();
		activity.entityAdapter.clearItems();
		activity.entityListView.setCanLoadMore(false);
		// Position 0 sets an empty keyword; any other position uses the category's name as the
		// keyword.
		if (position == 0) {
			activity.keyword = "";
		} else {
			activity.keyword = info.category_name;
		}
		activity.loadFirstPage();
		activity.loadAggregationList();

	}

}
