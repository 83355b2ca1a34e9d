/*
 * Handles a tap on a map station whose status is non-zero. It collects the activity's items whose
 * stationName equals the station's name and shows them in a new ListDialogView added to the popup
 * container. The dialog's callback closes the popup again.
 */
package com.sylaro.activity;

import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.listener.Region;

import java.util.ArrayList;

class ChannelDiscountStationClickListener implements ImageViewGestureSupported.OnStationClickListener {

	final ChannelDiscountActivity activity;

	ChannelDiscountStationClickListener(ChannelDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Region station) {
		if (station != null && station.getStatus() != 0) {
			ArrayList<ListItemInfo> pendingItems = new ArrayList<ListItemInfo>();
			for (ListItemInfo item : this.activity.items) {
				// Matching is exact and case-sensitive; when nothing matches, the dialog still
				// opens with an empty list.
				if (station.getName().equals(item.stationName)) {
					pendingItems.add(item);
				}
			}

			this.activity.popupView = new ListDialogView(this.activity, "Promotion", "折扣", pendingItems, new ChannelDiscountPopupCallback(this));
			this.activity.popupView.setBackgroundColor(1879048192);
			this.activity.popupContainer.addView(this.activity.popupView);
		}

	}

}
