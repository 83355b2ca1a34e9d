/*
 * Steps the home screen's guide image through guideIcons, one icon per tap, and hides the image
 * after the last icon.
 */
package com.sylaro.activity;

import android.graphics.BitmapFactory;
import android.view.View;

class HomeBannerClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    HomeBannerClickListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // With three icons, taps at guideIndex 0, 1 and 2 show icons 0 to 2 and leave the index at
        // 3. The next tap hides the image, and so does every tap after it, because the index is
        // never reset.
        if (homeActivity.guideIndex > homeActivity.guideIcons.length - 1) {
            homeActivity.guideHomeIcon.setVisibility(View.GONE);
        } else {
            homeActivity.guideHomeIcon.setImageBitmap(BitmapFactory.decodeResource(homeActivity.getResources(), homeActivity.guideIcons[homeActivity.guideIndex]));
            homeActivity.guideIndex++;
        }
    }
}
