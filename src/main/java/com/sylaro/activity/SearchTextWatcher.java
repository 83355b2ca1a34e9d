/*
 * Switches the search screen's helper views as the query text changes and refilters history on
 * each change. Only onTextChanged does any work; the other two callbacks are empty.
 */
package com.sylaro.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框文本监听
 */
class SearchTextWatcher implements TextWatcher {

    final ClassificationSearch activity;

    SearchTextWatcher(ClassificationSearch activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text shows the tip and clear-history rows and hides the clear button; any other
        // text hides those rows and shows the button. The history list is made visible in both
        // cases.
        if (s.toString().equals("")) {
            activity.tipLayout.setVisibility(View.VISIBLE);
            activity.clearHistoryLayout.setVisibility(View.VISIBLE);
            activity.historyList.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.tipLayout.setVisibility(View.GONE);
            activity.clearHistoryLayout.setVisibility(View.GONE);
            activity.historyList.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        // Runs after the visibility switch, on every change including a change to empty.
        activity.filterHistory();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
