/*
 * Opens an area picker as the activity's loadingDialog, after hiding the keyboard, anchored to the
 * bottom centre of its address layout; the picker starts at the activity's stored province, city
 * and district.
 */
package com.sylaro.activity;

import android.view.Gravity;
import android.view.View;

import com.sylaro.util.AppUtils;
import com.sylaro.widget.AreaPickerPopup;

class AddressPickerClickListener implements View.OnClickListener {

	final AddNewAddressActivity	activity;

	AddressPickerClickListener(AddNewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.hideKeyboard(activity);
		activity.loadingDialog = new AreaPickerPopup(activity);
		activity.loadingDialog.showAtLocation(activity.addAddressLayout,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		activity.loadingDialog.setDefaultArea(activity.province, activity.city,
				activity.district);
		// Selections go back through a CitySelectionListener that holds this listener.
		activity.loadingDialog
				.setOnAreaSelectedListener(new CitySelectionListener(this));

	}
}
