/*
 * Map overlay that plots list items as grouped markers and opens a list popup over the map when a
 * marker is tapped. setData groups items that share identical coordinate strings, centres the
 * camera on one group and adds one marker per group, whose icon shows the group size; the group is
 * stored on the marker so onMarkerClick can hand it, with fid and channelName, to a ListDialogView
 * added on top of the map. The popup is removed by a selection in it, the back key or hidePopup.
 */
package com.sylaro.common;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.sylaro.R;
import com.sylaro.activity.ListDialogView;
import com.sylaro.entity.ListItemInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class SubwayStationMapView extends FrameLayout implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    public static final String STATION_ID_KEY = "SUBWAY_STATION_ID_KEY";
    public static final String STATION_NAME_KEY = "SUBWAY_STATION_NAME_KEY";
    public static final String FID_KEY = "FID";

    /**
     * The popup most recently added by onMarkerClick; null until the first marker tap.
     */
    ListDialogView popupView;
    private AMap aMap;
    private LatLng centerLatLng = null;
    private MapView mapView;
    /**
     * One list per marker; each list holds items with the same latitude,longitude strings, and is
     * rebuilt by setData and emptied by clearMarkers.
     */
    private ArrayList<ArrayList<ListItemInfo>> markerGroups = new ArrayList<ArrayList<ListItemInfo>>();
    /**
     * fid and channelName are only passed on to each new popup, so set them before markers are
     * tapped.
     */
    private String fid;
    private String channelName = "";
    private Context context;
    private DecimalFormat decimalFormat;



    public SubwayStationMapView(Context context) {
        super(context);
        this.context = context;
        // Default camera centre, read by onMapLoaded() until setData replaces it with the first group's
        // position.
        centerLatLng = new LatLng(22.321517, 114.170227);
        decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);// 小数位数
        decimalFormat.setMinimumFractionDigits(2);
        initView(null);

    }

    protected void initView(Bundle savedInstanceState) {
        // Fills the parent so the map and any popup cover the whole area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
        View.inflate(context, R.layout.marker_activity, this);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        ensureMap();
    }

    private void ensureMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            registerMapListeners();
        }
    }

    public void setFid(String fid) {
        this.fid = fid;
    }


    private void registerMapListeners() {
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    public void setData(ArrayList<ListItemInfo> listItemInfos) {
        // Null or empty input returns early and leaves the current markers and camera untouched.
        if (listItemInfos == null || listItemInfos.size() == 0) {
            return;
        }

        aMap.clear();
        markerGroups.clear();

        // Items sharing the same coordinates are shown as one marker
        HashMap<String, ArrayList<ListItemInfo>> map = new HashMap<String, ArrayList<ListItemInfo>>();
        for ( ListItemInfo info : listItemInfos ) {
            // Keys compare the raw strings, so 22.30 and 22.3 form separate groups even though
            // they are the same point. E.g. three items, two at 22.3,114.1 and one elsewhere, give
            // two groups and markers with nav_2 and nav_1 icons.
            String key =  info.latitude + "," +  info.longitude;
            if ( !map.containsKey(key)) {
                ArrayList<ListItemInfo> shop_group = new ArrayList<ListItemInfo>();
                shop_group.add(info);
                map.put(key, shop_group);
            } else {
                ArrayList<ListItemInfo> temp = map.get(key);
                temp.add(info);
            }
        }
        // Group order follows HashMap iteration, not input order, so the group used for the camera
        // centre below isn't necessarily the first item's.
        markerGroups.addAll(map.values());
        map.clear();

        // Stored so a later onMapLoaded recentres on the same spot rather than the constructor's
        // default.
        centerLatLng = new LatLng(Double.parseDouble(markerGroups.get(0).get(0).latitude), Double.parseDouble(markerGroups.get(0).get(0).longitude));
        // Uses the same camera position as onMapLoaded(), so both land on the same view.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(centerLatLng, 14f, 0f, 30)));
        for ( ArrayList<ListItemInfo> group : markerGroups ) {
            addMarkerGroup(group);
        }
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void clearMarkers() {
        aMap.clear();
        markerGroups.clear();
    }

    public void onResume() {
        mapView.onResume();

    }

    public void onPause() {
        mapView.onPause();

    }

    public void onSaveState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        mapView.onDestroy();

    }

    private void addMarkerGroup(ArrayList<ListItemInfo> group) {
        // The marker takes its position, title and snippet from the group's first item; every item
        // in it shares that position string.
        ListItemInfo first = group.get(0);
        LatLng center = new LatLng(Double.parseDouble(first.latitude), Double.parseDouble(first.longitude));
        Marker marker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(center)
                .title(first.name)
                .snippet(first.stationName)
                .draggable(true));

        // Sizes 1 to 10 get their own numbered icon; any larger group gets the 10plus icon, e.g.
        // 14 items show nav_10plus.
        switch (group.size()) {
            case 1:
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.nav_1));
                break;
            case 2:
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.nav_2));
                break;
            case 3:
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.nav_3));
                break;
            case 4:
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.nav_4));
                break;
            case 5:
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.nav_5));
                break;
            case 6:
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.nav_6));
                break;
            case 7:
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.nav_7));
                break;
            case 8:
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.nav_8));
                break;
            case 9:
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.nav_9));
                break;
            case 10:
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.nav_10));
                break;
            default:
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.nav_10plus));
                break;
        }
        // The whole group is attached so onMarkerClick can show all items at this point.
        marker.setObject(group);
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // Relies on addMarkerGroup having stored an ArrayList of ListItemInfo as each marker's
        // object.
        ArrayList<ListItemInfo> rpd = (ArrayList<ListItemInfo>) marker.getObject();
        popupView = new ListDialogView(context, fid, channelName, rpd, new PopupCloseListener(this));
        addView(popupView);

        return false;
    }

    @Override
    public void onMapLoaded() {
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(centerLatLng, 14f, 0f, 30)));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes a visible popup and reports the key as handled; otherwise false lets the key
        // propagate.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupView != null && popupView.isShown()) {
            removeView(popupView);
            return true;
        }
        return false;
    }

    public void hidePopup() {
        if(popupView != null && popupView.isShown()) {
            removeView(popupView);
        }
    }
}
