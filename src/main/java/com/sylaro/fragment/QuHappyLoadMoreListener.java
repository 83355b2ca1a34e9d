/*
 * Forwards the custom list view's load-more event to the QuHappy fragment's loadPage.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

class QuHappyLoadMoreListener implements CustomListView.LoadMoreListener {
    final QuHappyFragment fragment;

    QuHappyLoadMoreListener(QuHappyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadPage();
    }
}
