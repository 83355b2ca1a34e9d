/*
 * Wraps a ResponseListener to drive a list screen's loading and empty views before passing each
 * result on. The loading view is shown on construction and hidden when any result arrives. The
 * empty view is shown for an empty "data" value or for any failure, with its text set in the
 * no_record_tv TextView found inside it. The wrapped listener and both views are each null-checked
 * before use.
 */
package com.sylaro.callback;

import android.view.View;
import android.widget.TextView;

import com.sylaro.util.AppUtils;
import com.sylaro.R;
import com.sylaro.util.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListResponseHandler implements ResponseListener {
    
    private static final AppLogger LOG = AppLogger.getLogger(ListResponseHandler.class);

    private ResponseListener listener;
    private View loadingView;
    private View emptyView;
    private TextView emptyText;
    
    public ListResponseHandler(ResponseListener listener, View loadingView, View emptyView) {
        this.listener = listener;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        
        if(this.emptyView != null) {
            emptyText = (TextView) emptyView.findViewById(R.id.no_record_tv);
        }
        if(this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only called with a non-null emptyView. Whichever of array or object is non-null decides the
     * outcome: "data":[] or "data":{} shows the message, and a non-empty value hides the view. If
     * neither is present, the view is left as it was.
     */
    private void updateEmptyState(JSONArray array, JSONObject json) {
        if (array != null) {
            if (array.length() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyText.setText("暂无数据！");
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        if (json != null) {
            if (json.length() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyText.setText("暂无数据！");
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void onSuccess(int requestCode, String data) {
        if(loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A body that fails to parse is only printed, and the wrapped listener still receives the
        // raw data.
        try {
            JSONObject json = new JSONObject(data);
            JSONArray dataArray = AppUtils.optJSONArray("data", json);
            JSONObject dataObj = AppUtils.optJSONObject("data", json);
            if (emptyView != null) {
                updateEmptyState(dataArray, dataObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(listener != null) { 
            listener.onSuccess(requestCode, data);
            LOG.info("onOk");
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, String errorMsg) {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText("数据加载失败，请检查网络！");
        }
        if(loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if(listener != null) {
            listener.onFailure(requestCode, errorCode, errorMsg);
        }
    }
}
