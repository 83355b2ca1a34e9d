/*
 * Deletes one item of a list from the detail screen, redraws the screen, and lowers the stored
 * item count of the list's title.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.entity.QingdanInfo;
import com.sylaro.entity.QingdanTitleInfo;

import java.util.ArrayList;

class QingdanDetailDeleteListener implements View.OnClickListener {
    final QingdanDetailActivity activity;

    QingdanDetailDeleteListener(QingdanDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QingdanInfo info = (QingdanInfo) v.getTag();
        activity.dbHelper.delete(info);

        //刷新列表界面
        activity.listContainer.removeAllViews();
        activity.start();
        // The title is found by the activity's listId and the first match is decremented. This
        // keeps the count == 0 test in QingdanDeleteClickListener in step with the items still
        // stored.
        ArrayList arrs = (ArrayList) activity.dbHelper.findAllByWhere(QingdanTitleInfo.class, "key=\""+activity.listId+"\"");
        QingdanTitleInfo qd = (QingdanTitleInfo) arrs.get(0);
        qd.count--;

        activity.dbHelper.update(qd);
    }
}
