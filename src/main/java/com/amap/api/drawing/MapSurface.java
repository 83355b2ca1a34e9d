package com.amap.api.drawing;

import com.b.geometry.PointD;
import com.b.geometry.PointF2;
import com.mapcore.base.geometry.PointI;

/**
 * The map view's screen conversions (points: x longitude or screen x, y latitude or screen y) and
 * its size in pixels.
 */
interface MapSurface {
    void screenToLatLng(int x, int y, PointD out);

    void latLngToScreenF(double latitude, double longitude, PointF2 out);

    void latLngToScreen(double latitude, double longitude, PointI out);

    int getMapWidth();

    int getMapHeight();
}
