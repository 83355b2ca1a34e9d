/*
 * Handles the reply to submitting a quotation review and hides the progress bar. Status 1 calls
 * start() and closes the screen; any other status shows the server's message as a toast. On
 * failure the library's message is shown as a toast.
 */
package com.sylaro.activity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class QuotationPingjiaCallback extends AjaxCallBack<Object> {

    final QuotationPingjiaActivity activity;

    QuotationPingjiaCallback(QuotationPingjiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        activity.progressBar.setVisibility(View.GONE);
        try {
            JSONObject root = new JSONObject(result);
            // A reply without a status key is ignored. JSON errors are only logged and leave the
            // screen open.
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
        super.onFailure(t, errorNo, strMsg);
        activity.progressBar.setVisibility(View.GONE);
        activity.showToast(strMsg);
    }
}
