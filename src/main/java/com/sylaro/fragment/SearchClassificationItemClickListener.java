/*
 * Marks the tapped classification as selected in the fragment's adapter and passes the
 * CategoryInfo at that position to the listener's onCategorySelected.
 */
package com.sylaro.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class SearchClassificationItemClickListener implements AdapterView.OnItemClickListener {
    final SearchClassificationFragment fragment;

    SearchClassificationItemClickListener(SearchClassificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryInfo child = this.fragment.adapter.getItemAt(position);
        this.fragment.adapter.selectPosition(position);
        this.fragment.listener.onCategorySelected(child);
    }
}
