/*
 * Handles a tap in the channel list. It marks the channel as selected, looks up that channel's
 * categories in categoriesByChannel by its category_id, and shows them with the first one
 * highlighted.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class SubwayCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final SubwayDetailsActivity activity;

    SubwayCategoryItemClickListener(SubwayDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String parentId = activity.channelAdapter.getChannel(position).category_id;
        activity.channelAdapter.selectPosition(position);
        // Nothing is reloaded here; only the category column changes until a category is chosen.
        ArrayList categories = (ArrayList) activity.categoriesByChannel.get(parentId);
        activity.categoryAdapter.setCategories(categories);
        activity.categoryAdapter.selectPosition(0);
    }
}
