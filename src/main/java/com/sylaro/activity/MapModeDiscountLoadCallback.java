/*
 * Turns a JSON page of places into map markers for the discount map. Each resultList entry becomes
 * a ListItemInfo, and GPS coordinates are converted for the AMap map. Entries without coordinates
 * are dropped, and the rest are handed to the map view. The activity's items list is shared with
 * the map view and is cleared at the start of every response.
 */
package com.sylaro.activity;

import com.sylaro.entity.ListItemInfo;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class MapModeDiscountLoadCallback extends AjaxCallBack<Object> {
    final MapModeDiscountActivity mapActivity;

    MapModeDiscountLoadCallback(MapModeDiscountActivity activity) {
        mapActivity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        // The list is cleared before parsing. A bad or empty response therefore leaves items
        // empty, and the map keeps whatever setData gave it last.
        mapActivity.items.clear();
        String str = (String) t;
        try {
            JSONObject jo = new JSONObject(str);
            if (jo.has("total")) {
                jo.getInt("total");
            }
            JSONArray ja = null;
            if (jo.has("resultList")) {
                ja = jo.getJSONArray("resultList");
            }
            // A missing or empty resultList throws to the outer catch, which skips both the
            // pageIndex increment and the setData call.
            if (ja == null || ja.length() == 0) {
                throw new Exception();
            }
            // pageIndex grows only for a page with at least one entry.
            mapActivity.pageIndex++;

            for (int i = 0; i < ja.length(); i++) {
                JSONObject j = ja.getJSONObject(i);
                ListItemInfo info = new ListItemInfo();
                if (j.has("id")) {
                    info.object_id = j.getString("id");
                }
                if (j.has("name")) {
                    // Escaped ampersands are restored, so "A &amp; B" becomes "A & B".
                    String shopName = j.getString("name").replace("&amp;", "&");
                    info.name = shopName;
                }
                String longit = "";
                String latit = "";
                if (j.has("longitude")) {
                    longit = j.getString("longitude");
                }
                if (j.has("latitude")) {
                    latit = j.getString("latitude");
                }
                try {
                // Values of three characters or fewer, such as "0", are copied unchanged. Longer
                // values must parse as numbers.
                if (longit.length() > 3 && latit.length() > 3) {
                    double gpsLatitude = Double.parseDouble(latit);
                    double gpsLongitude = Double.parseDouble(longit);
                    // A parse, conversion or split failure here is swallowed by the inner catch.
                    // Both fields are assigned only after both strings are built, so a failure
                    // sets neither field.
                    Object amapPoint = com.amap.api.location.core.CoordinateConvert.fromGpsToAMap(gpsLatitude, gpsLongitude);
                    String pointString = amapPoint.toString();
                    String[] parts = pointString.split(",");
                    // re-insert the decimal point after the whole-degree digits
                    String amapLatitude = parts[0].substring(0, 2) + "." + parts[0].substring(2);
                    // Longitude keeps three digits before the point, latitude two. A part that is
                    // too short or missing throws before any assignment.
                    String amapLongitude = parts[1].substring(0, 3) + "." + parts[1].substring(3);
                    info.longitude = amapLongitude;
                    info.latitude = amapLatitude;
                } else {
                    info.longitude = longit;
                    info.latitude = latit;
                }
                } catch (Exception e) {
                }
                if (j.has("coverImg")) {
                    // coverImg is stored as the plain returned string.
                    info.coverImg = "" + j.getString("coverImg");
                }

                if (j.has("stationName")) {
                    info.stationName = j.getString("stationName");
                }
                if (j.has("cpc")) {
                    info.cpc = j.getString("cpc");
                }
                if (j.has("categoryNames")) {
                    info.categoryNames = j.getString("categoryNames");
                }
                if (j.has("categoryIds")) {
                    info.categoryIds = j.getString("categoryIds");
                }
                if (j.has("score")) {
                    // If score cannot be read as a string, it falls back to "0".
                    try {
                        info.score = j.getString("score");
                    } catch (Exception e) {
                        info.score = "0";
                    }
                }
                // Only entries with non-empty latitude and longitude reach the map, so an entry
                // whose conversion failed or that has no coordinates is dropped.
                if (info.longitude != null && info.longitude.length() > 0 && info.latitude != null && info.latitude.length() > 0) {
                    mapActivity.items.add(info);
                }
            }

            mapActivity.mapView.setData(mapActivity.items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
