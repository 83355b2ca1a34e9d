/*
 * Applies a category picked from the dropdown. It saves the category id, selects the row, shows
 * the name, hides the dropdowns and empties the list with load-more off. It then sets stationId
 * and reloads the list and the aggregation.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class ChannelRealEstateCategoryListener implements AdapterView.OnItemClickListener {

	final ChannelRealEstateActivity activity;

	ChannelRealEstateCategoryListener(ChannelRealEstateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		CategoryInfo category = this.activity.channelAdapter.getChannel(arg2);
		this.activity.categoryId = category.category_id;
		this.activity.channelAdapter.selectPosition(arg2);
		this.activity.categoryTextView.setText(category.category_name);

		this.activity.hideDropdowns();
		this.activity.listAdapter.clearItems();
		this.activity.entityListView.setCanLoadMore(false);
		// Row 0 sets stationId to an empty string; other rows store the category's name, not its
		// id, in stationId.
		if(arg2 == 0){
			this.activity.stationId = "";
		}else{
			this.activity.stationId = category.category_name;
		}
		
		this.activity.reloadList();
		this.activity.loadAggregation();
	}

}
