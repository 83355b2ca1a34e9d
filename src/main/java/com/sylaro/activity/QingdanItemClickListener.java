/*
 * Opens the detail screen for a list title row, but only in mode 0; other modes ignore the click.
 * The clicked view must itself be a QingdanTitleItemView.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.view.QingdanTitleItemView;

class QingdanItemClickListener implements View.OnClickListener {
    final QingdanActivity activity;

    QingdanItemClickListener(QingdanActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.mode == 0) {
            long key = ((QingdanTitleItemView) v).holder.info.key;
            String title = ((QingdanTitleItemView) v).holder.info.title;
            activity.openDetail(key,title);
        }
    }
}
