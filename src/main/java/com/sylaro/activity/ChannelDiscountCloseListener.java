/*
 * Click handler that hides the channel discount activity's guide overlay by setting guideLayout to
 * GONE, whichever view was tapped.
 */
package com.sylaro.activity;

import android.view.View;

class ChannelDiscountCloseListener implements View.OnClickListener {
    final ChannelDiscountActivity channelActivity;

    ChannelDiscountCloseListener(ChannelDiscountActivity activity) {
        channelActivity = activity;
    }

    @Override
    public void onClick(View v) {
        channelActivity.guideLayout.setVisibility(View.GONE);
    }
}
