package com.sylaro.fragment;

import com.sylaro.activity.MyOrderActivity;
import com.sylaro.adapter.OrderAdapter;

/**
 * After an order is deleted, the host activity is told and the list reloads with the clear flag
 * set.
 */
class OrderPaidCallbackB implements OrderAdapter.OnDeleteListener {
    final OrderFragmentPaid fragment;

    OrderPaidCallbackB(OrderFragmentPaid fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleted() {
        ((MyOrderActivity) this.fragment.getActivity()).refreshIfUpdated();
        this.fragment.adapter.setClearOnNextLoad(true);
        // pageNo is not reset here, so this reloads every page loaded so far in one request.
        this.fragment.reloadOrders();
    }
}
