/*
 * Applies a sort choice. A row that cannot toggle always uses its up id. A toggling row flips isUp
 * and picks the up or down id, with an arrow in the label. The row is then marked, the dropdowns
 * hidden and the list emptied and reloaded along with the aggregation.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class ChannelExhibitionSortListener implements AdapterView.OnItemClickListener {

	final ChannelExhibitionActivity activity;

	ChannelExhibitionSortListener(ChannelExhibitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		CategoryInfo sort = this.activity.sortTypeAdapter.getItemAt(arg2);
		if (!sort.iscanShowUp) {
			this.activity.sortId = sort.up;
			if (arg2 == 0) {
				this.activity.sortTypeSelectorTv.setText(sort.category_name + "排序");
			} else {
				this.activity.sortTypeSelectorTv.setText(sort.category_name);
			}
		} else {
			// isUp is stored on the CategoryInfo row, so taps alternate: from false the first tap
			// gives the up id with " ↓ ", and the next gives the down id with " ↑ ".
			sort.isUp = !sort.isUp;
			if (sort.isUp) {
				this.activity.sortId = sort.up;
				this.activity.sortTypeSelectorTv.setText(sort.category_name + " ↓ ");
			} else {
				this.activity.sortId = sort.down;
				this.activity.sortTypeSelectorTv.setText(sort.category_name + " ↑ ");
			}
		}

		this.activity.sortTypeAdapter.selectItem(arg2);
		this.activity.sortTypeAdapter.notifyDataSetChanged();
		this.activity.hideDropdownLists();
		this.activity.entityAdapter.clearItems();
		this.activity.entityListView.setCanLoadMore(false);
		this.activity.reloadList();
		this.activity.loadAggregation();
	}

}
