/*
 * Bridges an OrderAdapter request-start event to the host activity: onRequestStarted casts the
 * fragment's activity to MyOrderActivity and calls its start(), so the host must be that type.
 */
package com.sylaro.fragment;

import com.sylaro.activity.MyOrderActivity;
import com.sylaro.adapter.OrderAdapter;

class EvaluatedNavigationListener implements OrderAdapter.OnRequestStartListener {
    final OrderFragmentEvaluated fragment;

    EvaluatedNavigationListener(OrderFragmentEvaluated orderFragmentEvaluated) {
        this.fragment = orderFragmentEvaluated;
    }

    @Override
    public void onRequestStarted() {
        ((MyOrderActivity) this.fragment.getActivity()).start();
    }
}
