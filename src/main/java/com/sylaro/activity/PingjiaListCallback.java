/*
 * Handles the HTTP reply for a review list. It hides the progress view, parses the JSON string
 * into PingjiaItemInfo rows and hands them to the activity's adapter. It then shows the empty
 * layout when the adapter holds no rows. A failed request only hides the progress view and sets
 * the empty layout from the rows the adapter already holds.
 */
package com.sylaro.activity;

import android.util.Log;
import android.view.View;

import com.sylaro.entity.PingjiaItemInfo;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class PingjiaListCallback extends AjaxCallBack<Object> {
    final PingjiaListActivity activity;

    PingjiaListCallback(PingjiaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String s = (String) o;

        activity.progressRl.setVisibility(View.GONE);

        try {
            Log.v("DDHK", "result = " + s);
            JSONObject root = new JSONObject(s);
            // The list is read from the key resutList exactly as spelled here; a reply without
            // that key leaves the adapter unchanged.
            if (root.has("resutList")) {
                JSONArray dataArray = root.getJSONArray("resutList");
                if (dataArray != null && dataArray.length() > 0) {
                    ArrayList<PingjiaItemInfo> list = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jo = dataArray.getJSONObject(i);
                        PingjiaItemInfo ri = new PingjiaItemInfo();
                        // userPic holds a path that is appended to the fixed server base.
                        ri.icon_uri = "http://api.appserver.example:8080/server/public" + jo.getString("userPic");
                        ri.name = jo.getString("userName");
                        ri.pingjia = jo.getString("comment");
                        // A missing or non-numeric score is caught here, so the row keeps its
                        // default score and the rest of the list still loads.
                        try {
                        	ri.score = Float.parseFloat(jo.getString("score"));
                        } catch (Exception e) {

                        }
                        ri.created = jo.getString("created");
                        list.add(ri);
                    }
                    // setItems runs only for a non-empty array, so an empty reply keeps the rows
                    // already shown.
                    activity.adapter.setItems(list);
                }
            }

            if (activity.adapter.getCount() == 0) {
            	activity.emptyLayout.setVisibility(View.VISIBLE);
            } else {
            	activity.emptyLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Malformed JSON or any other missing field ends up here. The adapter and the empty
            // layout then stay as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        activity.progressRl.setVisibility(View.GONE);
        if (activity.adapter.getCount() == 0) {
        	activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
        	activity.emptyLayout.setVisibility(View.GONE);
        }
    }
}
