/*
 * Builds and shows a share dialog for the coupon detail screen. The title bar holder turns the
 * detail's share url into the link to share. The shop short name, title, that link and the image
 * url are set on the ShareManager from getInstance. That manager goes into a new ShareFragment,
 * which is stored on the activity.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.fragment.ShareFragment;
import com.sylaro.share.ShareManager;

class ShareClickListener implements View.OnClickListener {
    final CouponDetailAct.TitleBarHolder detailPanel;
    final CouponDetailAct detailActivity;

    ShareClickListener(CouponDetailAct.TitleBarHolder detailPanel, CouponDetailAct detailActivity) {
        this.detailPanel = detailPanel;
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        // Builds the url to share
        String shareUrl = detailPanel.buildShareUrl(detailActivity.detailData.getShareUrl());

        // Setup the share content
        detailActivity.shareFragment = ShareFragment.newInstance(ShareManager.getInstance()
            .setShareContent(
                    detailActivity.detailData
                            .getShopNameForShort())
            .setTitle(detailActivity.detailData.getTitle())
            .setTargetUrl(shareUrl)
            .setImagePath(detailActivity.detailData.getImageUrl()));
        // Each tap creates and stores a new fragment, replacing the reference kept from any
        // earlier tap.
        detailActivity.shareFragment.show(detailActivity.getFragmentManager(), "");
    }
}
