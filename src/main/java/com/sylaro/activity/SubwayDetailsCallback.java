/*
 * Turns one page of a station's item list, sent back as JSON, into ListItemInfo rows for both a
 * list and a map. On success it ends the list's loading states, hides progress and clears the
 * per-page entityItems. It then reads "total" and "resultList", advances pageIndex and decides
 * whether more pages remain. Each item is built with converted coordinates, the page goes to the
 * adapter and the mappable items go to the map view.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.entity.ListItemInfo;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class SubwayDetailsCallback extends AjaxCallBack<Object> {


	final SubwayDetailsActivity activity;

	SubwayDetailsCallback(SubwayDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object arg0) {
		String resultJson = (String) arg0;
		activity.entityListView.setLoadingMore(false);
		activity.entityListView.onLoadComplete();
		activity.progressBarLayout.setVisibility(View.GONE);
		activity.entityItems.clear();

		try {
			JSONObject result = new JSONObject(resultJson);
			int total = result.has("total") ? result.getInt("total") : 0;
			JSONArray arr = result.has("resultList") ? result.getJSONArray("resultList") : null;
			// A missing or empty list throws into the catch below. pageIndex, the adapter and the
			// map then stay unchanged, and only the empty-record check runs.
			if (null == arr || arr.length() == 0) {
				throw new Exception();
			} else {
				activity.pageIndex++;
			}

			// The count is read before this page is added. With 20 rows shown, 10 new ones and a
			// total of 30, 30 >= 30 turns load-more off. A missing "total" counts as 0 and also
			// turns it off.
			if ((activity.entityAdapter.getCount() + arr.length()) >= total) {
				activity.entityListView.setCanLoadMore(false);
			} else {
				activity.entityListView.setCanLoadMore(true);

			}

			for (int i = 0; i < arr.length(); i++) {
				JSONObject entity = arr.getJSONObject(i);
				ListItemInfo item = new ListItemInfo();
				if (entity.has("id")) {
					item.object_id = entity.getString("id");
				}
				if (entity.has("name")) {
					// Names can arrive with "&amp;" still escaped.
					item.name = entity.getString("name").replace("&amp;", "&");
				}

				String longitude = "";
				String latitude = "";

				if (entity.has("longitude")) {
					longitude = entity.getString("longitude");
				}

				if (entity.has("latitude")) {
					latitude = entity.getString("latitude");
				}

				// Coordinates of three characters or fewer, or that cannot be converted, are kept as
				// they are.
				try {
				if (longitude.length() > 3 && latitude.length() > 3) {
					double baiduLa = Double.parseDouble(latitude);
					double baiduLo = Double.parseDouble(longitude);
					// The converted point prints as digits only; the decimal points are put back in
					String[] arrLoc = com.amap.api.location.core.CoordinateConvert.fromGpsToAMap(baiduLa, baiduLo).toString().split(",");
					// The split points assume two integer digits for latitude and three for
					// longitude, so "39912345" becomes "39.912345" and "116401234" becomes
					// "116.401234".
					latitude = arrLoc[0].substring(0, 2) + "." + arrLoc[0].substring(2);
					longitude = arrLoc[1].substring(0, 3) + "." + arrLoc[1].substring(3);
				}
				} catch (Exception e) {
				}
				item.longitude = longitude;
				item.latitude = latitude;
				if (entity.has("coverImg")) {
					item.coverImg = "http://www.appsite.example/" + entity.getString("coverImg");
				}
				if (entity.has("stationName")) {
					item.stationName = entity.getString("stationName");
				}

				if (entity.has("cpc")) {
					item.cpc = entity.getString("cpc");
				}
				if (entity.has("categoryNames")) {
					item.categoryNames = entity.getString("categoryNames");
				}
				if (entity.has("categoryIds")) {
					item.categoryIds = entity.getString("categoryIds");
				}
				if (entity.has("score")) {
					try {
						item.score = entity.getString("score");
					} catch (Exception e) {
						item.score = "0";
					}
				}

				// Only items with both coordinates longer than three characters go to
				// pendingItems. That list is not cleared here, so it collects mappable items
				// across calls; every item goes to the list.
				if (item.longitude != null && item.longitude.length() > 3 && item.latitude != null && item.latitude.length() > 3) {
					activity.pendingItems.add(item);
				}
				activity.entityItems.add(item);
			}
			activity.entityAdapter.addItems(activity.entityItems);
			activity.mapView.setData(activity.pendingItems);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (activity.entityAdapter.getCount() == 0) {
			activity.noRecordLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.entityListView.setLoadingMore(true);
		activity.entityListView.onLoadComplete();

	}
}
