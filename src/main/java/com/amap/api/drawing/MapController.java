package com.amap.api.drawing;

import com.amap.api.maps2d.model.LatLngBounds;
import com.b.geometry.PointD;
import com.mapcore.base.geometry.PointI;

/**
 * The map that owns the overlays: converts between LatLng and its integer map points (PointD and
 * PointI: x longitude, y latitude), removes overlays and gives the bounds and projection of the
 * view.
 */
interface MapController {
    void latLngToPoint(double latitude, double longitude, PointI out);

    void pointToLatLng(int x, int y, PointD out);

    void removeOverlay(String id);

    /** The bounds the view shows, or null when they are not known (every overlay then counts as in view). */
    LatLngBounds getMapBounds();

    Projection getProjection();
}
