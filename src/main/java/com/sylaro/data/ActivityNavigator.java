/*
 * Carries out presenter navigation on one Activity. It either shows the set-meal selector dialog
 * through the activity's fragment manager, or packs product and plan data into extras and starts
 * QuHappyWriteMessageActivity.
 */
package com.sylaro.data;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.sylaro.activity.QuHappyWriteMessageActivity;
import com.sylaro.fragment.LepaiSelectSetMealFragment;

public class ActivityNavigator implements Navigator {

    private Activity activity;
    public ActivityNavigator(Activity activity) {
        // Rejecting null here lets every later call use the activity without checks.
        if (activity == null) {
            throw new NullPointerException("activity cannot null");
        }
        this.activity = activity;
    }

    @Override
    public void showSetMealSelector() {
        FragmentManager fm = activity.getFragmentManager();
        new LepaiSelectSetMealFragment().show(fm, "");
    }

    @Override
    public void openWriteMessage(final int productId,final int detailId,final int ticketId, final double referPaiPrice, final String productName, final String product_intro, final String product_attention) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        // The detail id is stored under the key "planId", which is the key the receiving screen
        // must read.
        bundle.putInt("planId", detailId);
        bundle.putInt("ticket_id", ticketId);
        bundle.putDouble("plan_reference_price", referPaiPrice);
        bundle.putString("product_name", productName);
        bundle.putString("product_intro", product_intro);
        bundle.putString("product_attention", product_attention);

        Intent intent = new Intent(activity, QuHappyWriteMessageActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
