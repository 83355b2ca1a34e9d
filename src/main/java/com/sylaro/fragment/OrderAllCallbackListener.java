/*
 * Passes the order adapter's request-start event to the hosting MyOrderActivity by calling its
 * start().
 */
package com.sylaro.fragment;

import com.sylaro.activity.MyOrderActivity;
import com.sylaro.adapter.OrderAdapter;

class OrderAllCallbackListener implements OrderAdapter.OnRequestStartListener {
    final OrderFragmentAll fragment;

    OrderAllCallbackListener(OrderFragmentAll fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast requires the fragment to be hosted by MyOrderActivity.
     */
    @Override
    public void onRequestStarted() {
        ((MyOrderActivity) fragment.getActivity()).start();
    }
}
