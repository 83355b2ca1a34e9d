package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

/**
 * pageIndex is static, so this reset applies to every QuHappyFragment instance.
 */
class QuHappyRefreshListener implements CustomListView.OnLoadMoreListener {
    final QuHappyFragment fragment;

    QuHappyRefreshListener(QuHappyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The clear flag is set before loading so page 1 replaces the old rows.
        this.fragment.quHappyAdapter.setClearOnUpdate(true);
        QuHappyFragment.pageIndex = 1;
        this.fragment.loadPage();
    }
}
