/*
 * Shows one station on an AMap map with a custom info window. The constructor converts the item's
 * GPS coordinates to AMap's system, rewrites them into the item and sets the camera centre, then
 * inflates the map, which registers listeners and adds the single marker; onMapLoaded later moves
 * the camera there. onResume, onPause, onSaveState and onDestroy only pass through to the MapView,
 * so the host calls them from its own lifecycle.
 */
package com.sylaro.common;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.sylaro.R;
import com.sylaro.entity.ListItemInfo;

public class StationInfoView extends LinearLayout implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    public static final String STATION_ID_KEY = "SUBWAY_STATION_ID_KEY";
    public static final String STATION_NAME_KEY = "SUBWAY_STATION_NAME_KEY";

    /**
     * Obtained once from mapView in ensureMap; null until then.
     */
    private AMap aMap;
    private LatLng centerLatLng = null;
    private MapView mapView;
    private Context context;
    private ListItemInfo stationInfo;


    public StationInfoView(Context context, ListItemInfo stationInfo) {
        super(context);
        this.context = context;
        this.stationInfo = stationInfo;
        // Latitude and longitude must be parseable decimal strings, or parseDouble throws
        // NumberFormatException.
        com.amap.api.location.core.GeoPoint ss = com.amap.api.location.core.CoordinateConvert.fromGpsToAMap(Double.parseDouble(stationInfo.latitude), Double.parseDouble(stationInfo.longitude));
        Log.v("geo", ss.toString());
        // The converted coordinates come back without decimal points; reinsert them
        String[] skz = ss.toString().split(",");
        // Decimal points go after two latitude digits and three longitude digits, e.g.
        // 22321517,114170227 becomes 22.321517 and 114.170227; this assumes those digit counts,
        // and the converted values are written back into the caller's stationInfo.
        stationInfo.latitude = skz[0].substring(0,2) + "." + skz[0].substring(2);
        stationInfo.longitude = skz[1].substring(0,3) + "." + skz[1].substring(3);
        Log.v("geo", stationInfo.latitude);
        Log.v("geo", stationInfo.longitude);
        centerLatLng = new LatLng(Double.parseDouble(stationInfo.latitude), Double.parseDouble(stationInfo.longitude));
        // centerLatLng must be set before initView, since onMapLoaded() reads it.
        initView(null);
    }

    protected void initView(Bundle savedInstanceState) {
        View.inflate(context, R.layout.marker_activity, this);
        mapView = (MapView) findViewById(R.id.map);
        // Called from the constructor with null, so no saved map state is restored.
        mapView.onCreate(savedInstanceState);
        ensureMap();
    }

    private void ensureMap() {
        // The guard makes repeated calls harmless: listeners and the marker are registered only
        // the first time a map is obtained.
        if (aMap == null) {
            aMap = mapView.getMap();
            registerMapListeners();
        }
    }

    private void registerMapListeners() {
        aMap.setOnMapLoadedListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);

        addMarker(stationInfo);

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

    private void addMarker(ListItemInfo info) {
        LatLng center = new LatLng(Double.parseDouble(info.latitude), Double.parseDouble(info.longitude));
        // Anchored at its centre and tagged with the item itself, which bindInfoWindow later reads
        // back from the marker.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(center)
                .title(info.name)
                .snippet(info.stationName)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.nav_turn_via_1))
                .draggable(true));
        marker.setObject(info);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onMapLoaded() {
        // Zoom 18, bearing 0 and tilt 30 around the converted station position.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(centerLatLng, 18f, 0f, 30)));
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Each call inflates a new view, so nothing is reused between markers or between showings.
        View perInfo = View
                .inflate(context, R.layout.custom_map_pop_view, null);
        bindInfoWindow(marker, perInfo);

        return perInfo;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Same fresh, filled view as getInfoWindow().
        View perInfo = View
                .inflate(context, R.layout.custom_map_pop_view, null);
        bindInfoWindow(marker, perInfo);

        return perInfo;
    }

    public void bindInfoWindow(Marker marker, View view) {
        // The cast relies on addMarker having stored a ListItemInfo as the marker's object; a
        // score that isn't a number makes parseFloat throw.
        ListItemInfo def = (ListItemInfo)marker.getObject();
        TextView popupNameTv = (TextView) view.findViewById(R.id.popupNameTv);
        RatingBar popupPingjiaRb = (RatingBar) view.findViewById(R.id.popupPingjiaRb);
        TextView popupRenjun = (TextView) view.findViewById(R.id.popupRenjun);
        TextView popupStationTv = (TextView) view.findViewById(R.id.popupStationTv);
        TextView popupLeibeiTv = (TextView) view.findViewById(R.id.popupLeibeiTv);
        popupNameTv.setText(def.name);
        popupPingjiaRb.setRating(Float.parseFloat(def.score));
        popupRenjun.setText(def.cpc);
        popupStationTv.setText(def.stationName);
        popupLeibeiTv.setText(def.categoryNames);

    }
}
