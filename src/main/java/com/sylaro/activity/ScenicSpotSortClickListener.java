/*
 * Applies a tapped sort option to the scenic-spot channel: chooses the sort id and the selector
 * label, highlights the option, then empties the list and reloads it along with the aggregation.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class ScenicSpotSortClickListener implements AdapterView.OnItemClickListener {
	final ChannelScenicSpotActivity	activity;

	ScenicSpotSortClickListener(ChannelScenicSpotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CategoryInfo selectedInfo = activity.categoryAdapter.getItemAt(position);
		// Options with iscanShowUp false always use their up id; only position 0 gets a suffix on
		// its label.
		if (!selectedInfo.iscanShowUp) {
			activity.sortId = selectedInfo.up;
			if (position == 0) {
				activity.sortSelectorText.setText(selectedInfo.category_name
						+ "排序");
			} else {
				activity.sortSelectorText
						.setText(selectedInfo.category_name);
			}
		} else {
			// Two-way options flip isUp on every tap: false becomes true and selects up with a ↓
			// label, and the next tap selects down with ↑.
			selectedInfo.isUp = !selectedInfo.isUp;
			if (selectedInfo.isUp == true) {
				activity.sortId = selectedInfo.up;
				activity.sortSelectorText.setText(selectedInfo.category_name
						+ " ↓ ");
			} else {
				activity.sortId = selectedInfo.down;
				activity.sortSelectorText.setText(selectedInfo.category_name
						+ " ↑ ");
			}
		}
		activity.categoryAdapter.selectItem(position);
		activity.categoryAdapter.notifyDataSetChanged();
		activity.start();
		activity.shopListAdapter.clearItems();
		activity.listView.setCanLoadMore(false);
		activity.reloadList();
		activity.loadAggregation();
	}
}
