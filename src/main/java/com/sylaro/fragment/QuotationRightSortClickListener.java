/*
 * Applies the sort option tapped in the right quotation fragment and reloads the list. Options
 * with iscanShowUp set toggle between their up and down sort ids on each tap. Other options always
 * use up.
 */
package com.sylaro.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class QuotationRightSortClickListener implements AdapterView.OnItemClickListener {
    final QuotationFragmentRight fragment;

    QuotationRightSortClickListener(QuotationFragmentRight fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryInfo vInfo = this.fragment.sortTypeAdapter.getItemAt(position);
        if (vInfo.iscanShowUp) {
            // The flag lives on the CategoryInfo object, so the direction alternates for as long
            // as the adapter keeps that object. Example: starting from false, the first tap sends
            // up and the second sends down.
            vInfo.isUp = !vInfo.isUp;
            if (vInfo.isUp) {
                this.fragment.sortId = vInfo.up;
                this.fragment.sortTypeSelectorText.setText(vInfo.category_name);
            } else {
                this.fragment.sortId = vInfo.down;
                this.fragment.sortTypeSelectorText.setText(vInfo.category_name);
            }
        } else {
            this.fragment.sortId = vInfo.up;
            // Among the non-toggling options, only the first has a suffix added to its label.
            if (position == 0) {
                this.fragment.sortTypeSelectorText.setText(vInfo.category_name + "排序");
            } else {
                this.fragment.sortTypeSelectorText.setText(vInfo.category_name);
            }
        }
        // The selection is redrawn before the list is emptied, load-more is turned off and reload
        // runs with the new sortId.
        this.fragment.sortTypeAdapter.selectItem(position);
        this.fragment.sortTypeAdapter.notifyDataSetChanged();
        this.fragment.collapseDropdowns();
        this.fragment.quotationAdapter.clearItems();
        this.fragment.entityListView.setCanLoadMore(false);
        this.fragment.reload();
    }
}
