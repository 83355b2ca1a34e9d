/*
 * After the adapter reports a deletion, flags the evaluated fragment's adapter to clear on its
 * next load, then calls reloadOrders; the flag is set before the reload so that load sees it.
 */
package com.sylaro.fragment;

import com.sylaro.adapter.OrderAdapter;

class EvaluatedRefreshListener implements OrderAdapter.OnDeleteListener {
    final OrderFragmentEvaluated fragment;

    EvaluatedRefreshListener(OrderFragmentEvaluated orderFragmentEvaluated) {
        this.fragment = orderFragmentEvaluated;
    }

    @Override
    public void onDeleted() {
        this.fragment.adapter.setClearOnNextLoad(true);
        this.fragment.reloadOrders();
    }
}
