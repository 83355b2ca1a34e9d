/*
 * Applies the sort option tapped in the QuHappy fragment. It shows the option's name, stores its
 * up value as sortUp, marks and redraws the selection, and closes the dropdowns. It then empties
 * the list and turns load-more off before calling resetPaging.
 */
package com.sylaro.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class QuHappyCategoryClickListener implements AdapterView.OnItemClickListener {
    final QuHappyFragment fragment;

    QuHappyCategoryClickListener(QuHappyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long row) {
        CategoryInfo vInfo = this.fragment.sortTypeAdapter.getItemAt(position);
        this.fragment.sortTypeSelectorText.setText(vInfo.category_name);
        this.fragment.sortUp = vInfo.up;
        this.fragment.sortTypeAdapter.selectItem(position);
        this.fragment.sortTypeAdapter.notifyDataSetChanged();
        this.fragment.hideDropdowns();
        this.fragment.quHappyAdapter.clearItems();
        this.fragment.quHappyListView.setCanLoadMore(false);
        this.fragment.resetPaging();
    }
}
