package com.sylaro.fragment;

import com.sylaro.activity.MyOrderActivity;
import com.sylaro.adapter.OrderAdapter;

/**
 * After an order is cancelled, the host activity is told and the list reloads with the clear flag
 * set.
 */
class OrderPaidCallbackC implements OrderAdapter.OnCancelListener {
    final OrderFragmentPaid fragment;

    OrderPaidCallbackC(OrderFragmentPaid fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled() {
        ((MyOrderActivity) this.fragment.getActivity()).refreshIfUpdated();
        this.fragment.adapter.setClearOnNextLoad(true);
        // pageNo is not reset here, so this reloads every page loaded so far in one request.
        this.fragment.reloadOrders();
    }
}
