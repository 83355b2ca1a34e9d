/*
 * Ends the guide when the guide pager reports a click: it opens HomeActivity, finishes
 * MainActivity so the back key cannot return to the guide, and then asks for a garbage collection.
 */
package com.sylaro.activity;

import android.content.Intent;

import com.sylaro.view.GuideViewPager;

class GuideFinishListener implements GuideViewPager.OnGuideClickListener {
    final MainActivity mainActivity;

    GuideFinishListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(mainActivity, HomeActivity.class);
        mainActivity.startActivity(intent);
        mainActivity.finish();
        System.gc();
    }
}
