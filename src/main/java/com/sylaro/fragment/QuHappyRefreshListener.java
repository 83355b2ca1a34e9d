/*
 * Pull-to-refresh handler for the QuHappy list.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

/**
 * Reloads the fragment's list from page 1.
 */
class QuHappyRefreshListener implements CustomListView.OnLoadMoreListener {
    final QuHappyFragment fragment;

    QuHappyRefreshListener(QuHappyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The adapter flag is set before pageIndex is reset and loadPage runs. That is the same
        // loadPage that load-more calls.
        this.fragment.quHappyAdapter.setClearOnUpdate(true);
        this.fragment.pageIndex = 1;
        this.fragment.loadPage();
    }
}
