/*
 * Applies the channel tapped in the QuHappy fragment. It stores the channel's category_id, marks
 * it selected, shows its name, and closes the dropdowns. It then empties the list, turns load-more
 * off and calls resetPaging. Unlike the sort listener, it does not call notifyDataSetChanged
 * itself.
 */
package com.sylaro.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.CategoryInfo;

class QuHappySubCategoryClickListener implements AdapterView.OnItemClickListener {
    final QuHappyFragment fragment;

    QuHappySubCategoryClickListener(QuHappyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long row) {
        CategoryInfo vInfo = this.fragment.channelAdapter.getChannel(position);
        this.fragment.categoryId = vInfo.category_id;
        this.fragment.channelAdapter.selectPosition(position);
        this.fragment.categorySelectorText.setText(vInfo.category_name);
        this.fragment.hideDropdowns();
        this.fragment.quHappyAdapter.clearItems();
        this.fragment.quHappyListView.setCanLoadMore(false);
        this.fragment.resetPaging();
    }
}
