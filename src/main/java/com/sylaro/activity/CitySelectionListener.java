/*
 * Copies the three picked area names into the activity's province, city and district fields, then
 * shows them in the district text view joined by two spaces.
 */
package com.sylaro.activity;

import com.sylaro.widget.AreaPickerPopup;

/**
 * 地址选择回调
 */
class CitySelectionListener implements AreaPickerPopup.OnAreaSelectedListener {

    final AddressPickerClickListener holder;

    CitySelectionListener(AddressPickerClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAreaSelected(String[] areas) {
        // The array must hold at least three entries, in province, city, district order.
        holder.activity.province = areas[0];
        holder.activity.city = areas[1];
        holder.activity.district = areas[2];

        holder.activity.districtText.setText(holder.activity.province + "  " + holder.activity.city + "  " + holder.activity.district);
    }
}
