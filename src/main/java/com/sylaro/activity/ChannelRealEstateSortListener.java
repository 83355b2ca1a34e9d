/*
 * Applies a sort choice. A row that cannot toggle uses its up id, with "排序" appended for row 0. A
 * toggling row flips isUp on each tap and switches between the up and down ids, showing only the
 * plain name. The row is then marked, the dropdowns hidden and the list emptied and reloaded along
 * with the aggregation.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class ChannelRealEstateSortListener implements AdapterView.OnItemClickListener {

	final ChannelRealEstateActivity activity;

	ChannelRealEstateSortListener(ChannelRealEstateActivity me) {
		this.activity = me;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		CategoryInfo sort = this.activity.sortAdapter.getItemAt(arg2);
		if (!sort.iscanShowUp) {
			this.activity.sortId = sort.up;
			if (arg2 == 0) {
				this.activity.sortSelectorText.setText(sort.category_name + "排序");
			} else {
				this.activity.sortSelectorText.setText(sort.category_name);
			}
		} else {
			sort.isUp = !sort.isUp;
			if (sort.isUp) {
				this.activity.sortId = sort.up;
				this.activity.sortSelectorText.setText(sort.category_name);
			} else {
				this.activity.sortId = sort.down;
				this.activity.sortSelectorText.setText(sort.category_name);
			}

		}

		this.activity.sortAdapter.selectItem(arg2);
		this.activity.sortAdapter.notifyDataSetChanged();
		this.activity.hideDropdowns();
		this.activity.listAdapter.clearItems();
		this.activity.entityListView.setCanLoadMore(false);
		this.activity.reloadList();
		this.activity.loadAggregation();
	}
}
