/*
 * Click handler for a list title row, which reads its TitleHolder from the view's tag. Mode 0
 * opens the detail screen for that list's key and title. Mode 3 saves open title edits and turns
 * this row into an editor.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.view.QingdanTitleItemView;

class QingdanEditClickListener implements View.OnClickListener {
    final QingdanActivity activity;

    QingdanEditClickListener(QingdanActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QingdanTitleItemView.TitleHolder holder = (QingdanTitleItemView.TitleHolder) v.getTag();
        if(activity.mode == 0) {
            long key = holder.info.key;
            String title = holder.info.title;
            activity.openDetail(key, title);
        } else if(activity.mode == 3) {
            activity.saveTitles();
            holder.titleEdit.setVisibility(View.VISIBLE);
            holder.unEditedNameText.setVisibility(View.GONE);
            holder.titleEdit.requestFocus();
            // Puts the cursor after the last character of the title.
            holder.titleEdit.setSelection(holder.info.title.length());
        }
    }
}
