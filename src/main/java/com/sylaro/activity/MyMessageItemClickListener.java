/*
 * Opens the detail screen for a tapped push message and marks the message as read.
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.adapter.PushMessageAdapter;
import com.sylaro.entity.PushInfo;

class MyMessageItemClickListener implements AdapterView.OnItemClickListener {
    final MyMessageActivity messageActivity;

    MyMessageItemClickListener(MyMessageActivity activity) {
        messageActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag must be a MessageViewHolder whose info is the message shown in that row.
        PushMessageAdapter.MessageViewHolder holder = (PushMessageAdapter.MessageViewHolder) view.getTag();
        PushInfo info = holder.info;
        messageActivity.launchWithInfoAndTitle(MessageDetalsActivity.class, info, messageActivity, "");
        // The detail screen is launched before the read flag changes. The database update and
        // adapter refresh happen only on the first open, so later opens skip the write.
        if (!info.isread) {
            info.isread = true;
            messageActivity.db.update(info);
            messageActivity.adapter.refresh();
        }
        if (messageActivity.slideView != null && messageActivity.slideView == view && messageActivity.slidePosition == 2) {
            return;
        }
    }
}
