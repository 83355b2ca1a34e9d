/*
 * Loads the user's cards. On success it parses the response into CardInfo and shows its result
 * list through a new MyCardAdapter; on failure it shows the no-record view. The progress bar is
 * hidden in both cases.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.adapter.MyCardAdapter;
import com.sylaro.entity.CardInfo;

import net.tsz.afinal.http.AjaxCallBack;

class MyCardLoadCallback extends AjaxCallBack<Object> {
    final MyCardActivity myCardActivity;

    MyCardLoadCallback(MyCardActivity activity) {
        myCardActivity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        myCardActivity.progressBar.setVisibility(View.GONE);
        // The parsed CardInfo is kept on the activity, next to the adapter built from it below.
        myCardActivity.cardInfo = CardInfo.createByJson(t + "");
        myCardActivity.logger.log(t.toString());
        myCardActivity.adapter = new MyCardAdapter(myCardActivity, myCardActivity.cardInfo.getResultList());
        myCardActivity.listView.setAdapter(myCardActivity.adapter);
    }

    @Override
    public void onFailure(Throwable e, int errorNo, String strMsg) {
        super.onFailure(e, errorNo, strMsg);
        myCardActivity.logger.log(strMsg);
        myCardActivity.progressBar.setVisibility(View.GONE);
        // On failure no adapter is set, and noRecord is shown in place of the list.
        myCardActivity.noRecord.setVisibility(View.VISIBLE);
    }
}
