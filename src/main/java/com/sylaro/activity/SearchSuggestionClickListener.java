/*
 * Puts the tapped suggestion into the search box with the cursor at its end, resets paging to the
 * first page, hides the category panel and starts a search.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索建议条目点击
 */
class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {

    final ClassificationSearch activity;

    SearchSuggestionClickListener(ClassificationSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String suggestion = activity.schAdapter.getItemAt(position);
        activity.keywordEdit.setText(suggestion);
        // Selecting at the text length places the caret after the last character, e.g. index 4 for
        // a four-letter word.
        activity.keywordEdit.setSelection(suggestion.length());
        activity.offset = 1;
        activity.pageNumber = 1;
        activity.hideClassification();
        activity.search(true, ClassificationSearch.MODE_SEARCH, true);
    }
}
