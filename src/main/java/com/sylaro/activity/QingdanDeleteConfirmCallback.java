/*
 * Deletes a list after the user presses OK in the OkCancelDialog. onDownloadStart removes the
 * items by key, then the title, and redraws the title screen. onDismiss, reached on cancel, does
 * nothing.
 */
package com.sylaro.activity;

import com.sylaro.entity.QingdanInfo;
import com.sylaro.entity.QingdanTitleInfo;

class QingdanDeleteConfirmCallback implements DownloadDialogListener {

    final QingdanDeleteClickListener parent;
    final QingdanTitleInfo info;

    QingdanDeleteConfirmCallback(QingdanDeleteClickListener parent, QingdanTitleInfo info){
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDownloadStart()
    {
        // Deletes in the same order as the immediate path in QingdanDeleteClickListener: items
        // first, then the title.
        parent.activity.dbHelper.deleteByWhere(QingdanInfo.class, "key=\""+info.key+"\"");
        parent.activity.dbHelper.delete(info);

        //刷新title界面
        parent.activity.listContainer.removeAllViews();
        parent.activity.start();
    }
}
