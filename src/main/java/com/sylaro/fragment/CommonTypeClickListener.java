/*
 * Forwards every click on the view it is attached to to the owning fragment, which toggles its own
 * visibility.
 */
package com.sylaro.fragment;

import android.view.View;

class CommonTypeClickListener implements View.OnClickListener {
    final CommonTypeFragment fragment;

    CommonTypeClickListener(CommonTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.toggleVisibility();

    }
}
