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

    /**
     * areas must hold at least three entries, province, city and district in that order; fewer
     * throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onAreaSelected(String[] areas) {
        holder.activity.selectedProvince = areas[0];
        holder.activity.selectedCity = areas[1];
        holder.activity.selectedDistrict = areas[2];

        holder.activity.areaText.setText(holder.activity.selectedProvince + "  " + holder.activity.selectedCity + "  " + holder.activity.selectedDistrict);
    }
}
