/*
 * Handles one page of the paged review list. On success it appends parsed PingjiaItemInfo rows to
 * activity.items, uses activity.total to decide whether the list view may load more, and passes
 * the items to the adapter. The list view is told the load finished on both success and failure,
 * with setLoadSucceeded reporting the outcome. QuotationPingjiaLoadMoreListener and the refresh
 * listener start these loads through start().
 */
package com.sylaro.activity;

import android.util.Log;
import android.view.View;

import com.sylaro.util.ToastUtil;
import com.sylaro.entity.PingjiaItemInfo;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class QuotationPingjiaListCallback extends AjaxCallBack<Object> {
    final QuotationPingjiaListActivity activity;

    QuotationPingjiaListCallback(QuotationPingjiaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // pageIndex advances on every success, even when the reply is empty; a reply that fails to
        // parse gives the page and the rows it added back so it can be asked for again.
        activity.pageIndex++;
        String s = (String) o;
        activity.listView.setLoadSucceeded(true);
        activity.listView.onLoadComplete();
        activity.progressBar.setVisibility(View.GONE);
        // Records the row count before this page, so a parse failure can cut the list back to
        // exactly that size.
        int kept = activity.items.size();
        try {
            Log.v("DDHK", "result =1 " + s);
            JSONObject root = new JSONObject(s);
            if (root.has("resutList")) {
                JSONArray dataArray = root.getJSONArray("resutList");
                Log.v("DDHK", "result =2 " + dataArray);
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jo = dataArray.getJSONObject(i);
                        PingjiaItemInfo ri = new PingjiaItemInfo();
                        // userPic holds a path that is appended to the fixed server base.
                        ri.icon_uri = "http://api.appserver.example:8080/server/public" + jo.getString("userPic");
                        ri.name = jo.getString("userName");
                        ri.pingjia = jo.getString("comment");
                        // A missing or non-numeric score is caught here, so the row is still added
                        // with its default score.
                        try {
                            ri.score = Float.parseFloat(jo.getString("score"));
                        } catch (Exception e) {

                        }
                        ri.created = jo.getString("created");
                        Log.v("DDHK", "result =3 " + ri.name);
                        activity.items.add(ri);
                    }
                    //判断是否已经是最后一项数据
                    if (activity.commentAdapter.getCount() + dataArray.length() >= activity.total) {
                        activity.listView.setCanLoadMore(false);
                    } else {
                        activity.listView.setCanLoadMore(true);
                    }

                    // The whole accumulated list is passed each time, not just this page's rows.
                    activity.commentAdapter.setItems(activity.items);
                }
            }

            if (activity.commentAdapter.getCount() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Removes only the rows this reply added before it failed. For example, 10 kept and 3
            // added before a bad entry leaves 10.
            activity.items.subList(kept, activity.items.size()).clear();
            activity.pageIndex--;
            activity.listView.setLoadSucceeded(false);
            activity.emptyView.setVisibility(activity.commentAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        activity.listView.setLoadSucceeded(false);
        activity.listView.onLoadComplete();
        activity.progressBar.setVisibility(View.GONE);
        // The library's own failure handling runs after the list view and progress bar have been
        // reset.
        super.onFailure(t, errorNo, strMsg);
        // The toast joins the error number and the message with no separator, so 500 and "error"
        // show as "500error".
        ToastUtil.showToast(activity.getApplication(), errorNo + strMsg);
        Log.v("DDHK", "result =4 ");
    }
}
