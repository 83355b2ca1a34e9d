/*
 * When the adapter reports a cancelled order, flags it to clear on the next load and has the
 * evaluated-orders fragment reload its list.
 */
package com.sylaro.fragment;

import com.sylaro.adapter.OrderAdapter;

class EvaluatedReloadListener implements OrderAdapter.OnCancelListener {
    final OrderFragmentEvaluated fragment;

    EvaluatedReloadListener(OrderFragmentEvaluated fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled() {
        fragment.adapter.setClearOnNextLoad(true);
        fragment.reloadOrders();
    }
}
