/*
 * Applies per-station result counts from a JSON reply to the shared region list and redraws the
 * shopping map image. Each resultList entry is matched by stationId against region codes; the
 * first match takes totalCount as its status, and unmatched entries are dropped.
 */
package com.sylaro.activity;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sylaro.listener.Region;
import com.sylaro.listener.RegionRegistry;

/**
 * ChannelShoppingActivity 区域数量统计回调
 */
class ShoppingCountCallback extends AjaxCallBack<Object> {

    final ChannelShoppingActivity activity;

    ShoppingCountCallback(ChannelShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        String response = (String) t;
        try {
            JSONObject totalObject = new JSONObject(response);
            JSONArray regionArray = totalObject.getJSONArray("resultList");
            List<Region> regions = RegionRegistry.getRegions();
            // Each entry scans the region list, so cost is entries times regions.
            for (int i = 0; i < regionArray.length(); i++) {
                JSONObject regionObject = regionArray.getJSONObject(i);
                String sStationId = regionObject.getString("stationId");
                int iTotalCount = regionObject.getInt("totalCount");
                for (Region region : regions) {
                    if (region.getCode().equals(sStationId)) {
                        region.setStatus(iTotalCount);
                        break;
                    }
                }
            }
            // postInvalidate may be called from a non-UI thread.
            activity.mapImageView.postInvalidate();
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
