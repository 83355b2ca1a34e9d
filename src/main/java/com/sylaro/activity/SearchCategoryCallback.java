/*
 * Reacts to a category choice in search: hides the category panel, stores the parsed id and shows
 * the name, resets offset and pageNumber to 1 and runs a search.
 */
package com.sylaro.activity;

import com.sylaro.entity.CategoryInfo;
import com.sylaro.fragment.SearchClassificationFragment;

/**
 * 分类选择回调
 */
class SearchCategoryCallback implements SearchClassificationFragment.OnCategorySelectedListener {

    final ClassificationSearch activity;

    SearchCategoryCallback(ClassificationSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onCategorySelected(CategoryInfo category) {
        activity.hideClassification();
        // category_id must be a decimal integer string, or parseInt throws NumberFormatException.
        activity.categoryId = Integer.parseInt(category.category_id);
        activity.classificationTextView.setText(category.category_name);
        activity.offset = 1;
        activity.pageNumber = 1;
        activity.search(true, ClassificationSearch.MODE_SEARCH, false);
    }
}
