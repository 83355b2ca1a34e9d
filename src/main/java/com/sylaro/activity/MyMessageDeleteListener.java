/*
 * Deletes the push message held in the tapped view's tag from the local database, then reloads the
 * message list by calling loadMessages with true.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.entity.PushInfo;

class MyMessageDeleteListener implements View.OnClickListener {
    final MyMessageActivity messageActivity;

    MyMessageDeleteListener(MyMessageActivity activity) {
        messageActivity = activity;
    }

    @Override
    public void onClick(View v) {
        PushInfo info = (PushInfo) v.getTag();
        messageActivity.db.delete(info);
        messageActivity.loadMessages(true);
    }
}
