/*
 * Shows a short toast with the display text of the tapped city, taken from the activity's city
 * list at the tapped position.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

import com.sylaro.view.city.CityContact;

/**
 * 选择城市
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseCityActivity activity;

    CityItemClickListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Position indexes cityList directly, so the list must hold the adapter's rows in the same
        // order and count.
        List<CityContact> cs = activity.cityList;
        Toast.makeText(activity, cs.get(position).getDisplayInfo(),
                Toast.LENGTH_SHORT).show();
    }
}
