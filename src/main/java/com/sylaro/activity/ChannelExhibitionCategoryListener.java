/*
 * Applies a category picked from the dropdown. It stores the category id, marks the row selected,
 * shows the name, hides the dropdowns and empties the list with load-more off. It then sets the
 * keyword and reloads the list and the aggregation.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class ChannelExhibitionCategoryListener implements AdapterView.OnItemClickListener {

	final ChannelExhibitionActivity activity;

	ChannelExhibitionCategoryListener(ChannelExhibitionActivity instance) {
		this.activity = instance;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		CategoryInfo category = this.activity.channelAdapter.getChannel(arg2);
		this.activity.categoryId = category.category_id;
		this.activity.channelAdapter.selectPosition(arg2);
		this.activity.classificationTv.setText(category.category_name);

		this.activity.hideDropdownLists();
		this.activity.entityAdapter.clearItems();
		this.activity.entityListView.setCanLoadMore(false);
		// Row 0 sets an empty keyword; any other row uses its category name as the keyword.
		if (arg2 == 0) {
			this.activity.keyword = "";
		} else {
			this.activity.keyword = category.category_name;
		}

		this.activity.reloadList();
		this.activity.loadAggregation();
	}

}
