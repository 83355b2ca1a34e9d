/*
 * Delete handler for a list title, where the clicked view's tag carries the QingdanTitleInfo. A
 * list with no items is removed at once. Otherwise an OkCancelDialog asks first, and
 * QingdanDeleteConfirmCallback carries out the deletion.
 */
package com.sylaro.activity;

import android.util.Log;
import android.view.View;

import com.sylaro.entity.QingdanInfo;
import com.sylaro.entity.QingdanTitleInfo;

class QingdanDeleteClickListener implements View.OnClickListener {
    final QingdanActivity activity;

    QingdanDeleteClickListener(QingdanActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.v("qingdan", "删除 ");
        QingdanTitleInfo info = (QingdanTitleInfo) v.getTag();
        if(info.count == 0) {
            // The list's items are deleted by matching key before the title row itself. The
            // container is then emptied and start() rebuilds it.
            activity.dbHelper.deleteByWhere(QingdanInfo.class, "key=\"" + info.key + "\"");
            activity.dbHelper.delete(info);
            activity.listContainer.removeAllViews();
            activity.start();
        } else {
            //弹出确定取消对话框提示
            new OkCancelDialog(activity, "该清单下有任务，是否删除？",
                    new QingdanDeleteConfirmCallback(this, info)).show();
        }
    }
}
