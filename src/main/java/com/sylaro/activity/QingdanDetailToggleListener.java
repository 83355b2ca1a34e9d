/*
 * Click handler for an item row on the list detail screen. The view's tag is the row's
 * DetailHolder, and what happens depends on activity.mode; other modes ignore the click.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.entity.QingdanInfo;
import com.sylaro.view.QingdanDetailItemView;

class QingdanDetailToggleListener implements View.OnClickListener {
    final QingdanDetailActivity activity;

    QingdanDetailToggleListener(QingdanDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QingdanDetailItemView.DetailHolder holder = (QingdanDetailItemView.DetailHolder) v.getTag();
        // In mode 0 a click flips isDone, shows or hides the done icon to match, and stores the
        // item.
        if(activity.mode == 0) {
            QingdanInfo info = holder.info;
            info.isDone=!info.isDone;
            if(info.isDone)
                holder.doneIcon.setVisibility(View.VISIBLE);
            else
                holder.doneIcon.setVisibility(View.GONE);
            activity.dbHelper.update(info);
        }

        // In mode 3 pending edits are saved first. This row then switches from text to an editor,
        // with the cursor after the last character of the content.
        if(activity.mode == 3) {
            activity.saveItems();
            holder.contentEdit.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.GONE);
            holder.contentEdit.requestFocus();
            holder.contentEdit.setSelection(holder.info.content.length());
        }
    }
}
