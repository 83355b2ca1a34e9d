/*
 * Handles a pick in the map screen's category list: it stores the category id, marks the row
 * selected, sets the label, hides the list, and reloads the map data.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class MapCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final MapModeActivity mapActivity;

    MapCategoryItemClickListener(MapModeActivity activity) {
        mapActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
        CategoryInfo info = mapActivity.channelAdapter.getChannel(position);
        mapActivity.categoryId = info.category_id;
        mapActivity.channelAdapter.selectPosition(position);
        mapActivity.classificationText.setText(info.category_name);
        mapActivity.categoryListContainer.setVisibility(View.GONE);
        // Row 0 leaves selectedCategoryName empty but still stores its categoryId. Every other row
        // stores its own name.
        if (position == 0) {
            mapActivity.selectedCategoryName = "";
        } else {
            mapActivity.selectedCategoryName = info.category_name;
        }
        // Markers of the previous category are cleared before reloadData fetches the new results.
        mapActivity.mapView.clearMarkers();
        mapActivity.reloadData();
    }
}
