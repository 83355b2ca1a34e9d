/*
 * Message handler for the start screen. A message whose what is 1 hides the welcome layout; any
 * other value moves on to HomeActivity.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sylaro.entity.LePaiProducts;

class MainHandler extends Handler {
    final MainActivity mainActivity;

    MainHandler(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            mainActivity.welcomeLayout.setVisibility(View.GONE);
        } else {
            // Home receives a ProductItem with the fixed id 31 and an empty name under
            // "product_id". MainActivity is then finished and a garbage collection is requested.
            Intent intent = new Intent();
            LePaiProducts.ProductItem p = new LePaiProducts.ProductItem();
            p.setId(31);
            p.setName("");
            intent.putExtra("product_id", p);
            intent.setClass(mainActivity, HomeActivity.class);
            mainActivity.startActivity(intent);
            mainActivity.finish();
            System.gc();
        }
    }
}
