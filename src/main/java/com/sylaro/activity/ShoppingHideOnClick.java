/*
 * Hides the guide layout on tap, setting it GONE so it takes no layout space.
 */
package com.sylaro.activity;

import android.view.View;

/**
 * 隐藏引导页
 */
class ShoppingHideOnClick implements View.OnClickListener {

    final ChannelShoppingActivity activity;

    ShoppingHideOnClick(ChannelShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.guideLayout.setVisibility(View.GONE);
    }
}
