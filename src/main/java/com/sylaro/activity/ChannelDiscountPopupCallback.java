/*
 * Receives the index chosen in the station popup list and only closes the popup through the owning
 * activity; the index itself is ignored.
 */
package com.sylaro.activity;

class ChannelDiscountPopupCallback implements IndexSelectListener {

	final ChannelDiscountStationClickListener parent;

	ChannelDiscountPopupCallback(ChannelDiscountStationClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onIndexSelected(int index) {
		parent.activity.hidePopup();
	}

}
