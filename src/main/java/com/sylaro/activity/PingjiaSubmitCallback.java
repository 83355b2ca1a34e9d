/*
 * Handles the reply to a review submission and hides the progress view. A status of 1 calls
 * start() and closes the screen; any other status shows the server's message as a toast. A network
 * failure shows the library's error text when there is one.
 */
package com.sylaro.activity;

import android.util.Log;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class PingjiaSubmitCallback extends AjaxCallBack<Object> {

    final PingjiaActivity activity;

    PingjiaSubmitCallback(PingjiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        activity.progressRl.setVisibility(View.GONE);
        try {
            Log.v("DDHK", "result = " + result);
            JSONObject root = new JSONObject(result);
            // A reply without status does nothing more. If status is present but message is
            // missing, the exception is only logged.
            if (root.has("status")) {
                int status = root.getInt("status");
                String message = root.getString("message");
                if(status==1){
                	activity.start();
                	activity.finish();
                }else{
                	 activity.showToast(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        activity.progressRl.setVisibility(View.GONE);
        if (strMsg != null) {
            activity.showToast(strMsg);
        }
    }
}
