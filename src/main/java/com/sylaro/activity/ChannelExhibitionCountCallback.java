/*
 * Parses a JSON reply whose "resultList" holds per-station counts. Each "totalCount" is written
 * into the status of the Region whose code equals "stationId". The subway map is then redrawn with
 * postInvalidate, which may be called off the UI thread. A parse error is printed and stops the
 * loop, so stations updated before it keep their new status and the map is not redrawn.
 */
package com.sylaro.activity;

import java.util.List;

import com.sylaro.listener.Region;
import com.sylaro.listener.RegionRegistry;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class ChannelExhibitionCountCallback extends AjaxCallBack<Object> {


	final ChannelExhibitionActivity activity;

	ChannelExhibitionCountCallback(ChannelExhibitionActivity instance) {
		this.activity = instance;
	}

	@Override
	public void onSuccess(Object arg0) {
		String resultJson = (String) arg0;

		try {
			JSONObject jsonObject = new JSONObject(resultJson);
			JSONArray results = jsonObject.getJSONArray("resultList");
			List<Region> stations = RegionRegistry.getRegions();
			for (int i = 0; i < results.length(); i++) {
				jsonObject = results.getJSONObject(i);
				String stationId = jsonObject.getString("stationId");
				int resultCount = jsonObject.getInt("totalCount");
				// A linear search is run for each result; break stops at the first region with
				// that code, and ids with no matching region are skipped.
				for(Region station : stations){
					if(station.getCode().equals(stationId)){
						station.setStatus(resultCount);
						break;
					}
				}							
			}
			activity.subwayMap.postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
