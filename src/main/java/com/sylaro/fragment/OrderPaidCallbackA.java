/*
 * When the order adapter starts a request, this calls start() on the host MyOrderActivity. The
 * fragment must be attached to that activity type, or the cast fails.
 */
package com.sylaro.fragment;

import com.sylaro.activity.MyOrderActivity;
import com.sylaro.adapter.OrderAdapter;

class OrderPaidCallbackA implements OrderAdapter.OnRequestStartListener {
    final OrderFragmentPaid fragment;

    OrderPaidCallbackA(OrderFragmentPaid fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStarted() {
        ((MyOrderActivity) this.fragment.getActivity()).start();
    }
}
