/*
 * Handles the reply to a like request on the exhibition screen. The progress overlay is hidden on
 * both outcomes. On success, the likes value from the JSON body becomes the activity's zanCount
 * and the text of the like counter.
 */
package com.sylaro.activity;

import android.util.Log;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Callback to HTTP request for recording the user likes
 */
class ExhibitionLikesCallback extends AjaxCallBack<Object> {
    final DetailExhibitionActivity activity;

    ExhibitionLikesCallback(DetailExhibitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        String result = (String) t;
        activity.progressBarRl.setVisibility(View.GONE);
        try {
            Log.v("DDHK", "result = " + result);
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("likes")) {
                // likes is read as text and parsed as an int, so a plain number or numeric text
                // works. Any other value throws, and the catch only prints it, leaving zanCount
                // and the counter unchanged.
                String likes_count = jsonObject.getString("likes");
                activity.zanCount = Integer
                        .parseInt(likes_count);
                activity.zanTv
                        .setText("" + activity.zanCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // A failure neither calls the base handler nor shows a message, so the counter keeps its
        // old value.
        activity.progressBarRl.setVisibility(View.GONE);
    }
}
