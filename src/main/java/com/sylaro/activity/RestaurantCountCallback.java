/*
 * Applies a restaurant count response to the shared RegionRegistry: each resultList entry's
 * totalCount becomes the status of the region whose code equals its stationId, and the subway map
 * is then redrawn.
 */
package com.sylaro.activity;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sylaro.listener.Region;
import com.sylaro.listener.RegionRegistry;

class RestaurantCountCallback extends AjaxCallBack<Object> {

	final ChannelRestaurantActivity	activity;

	RestaurantCountCallback(ChannelRestaurantActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object t) {
		String resultObject = (String) t;
		try {
			JSONArray resultArray = new JSONObject(resultObject)
					.getJSONArray("resultList");
			List<Region> registryList = RegionRegistry.getRegions();
			for (int i = 0; i < resultArray.length(); i++) {
				JSONObject regionJson = resultArray.getJSONObject(i);
				String stationId = regionJson.getString("stationId");
				int status = regionJson.getInt("totalCount");
				// Only the first region with a matching code is updated; entries with no match are
				// skipped.
				for (Region r : registryList) {
					if (r.getCode().equals(stationId)) {
						r.setStatus(status);
						break;
					}
				}
			}
			activity.subwayMapView.postInvalidate();
		} catch (Exception ex) {
			// A JSON error, such as a missing key, keeps the regions already updated and skips the
			// redraw.
			ex.printStackTrace();
		}
	}


}
