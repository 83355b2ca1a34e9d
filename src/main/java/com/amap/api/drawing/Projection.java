package com.amap.api.drawing;

import android.graphics.Point;

/**
 * In toScreenPoint, callers pass a fresh Point and use the returned one, as the draw methods do.
 */
public interface Projection {


    public float metersPerPixel(float latitude);

    /**
     * Converts a map coordinate into a screen location, in pixels.
     *
     * @param pixel map coordinate to convert
     **/
    public Point toScreenPoint(GeoPoint  pixel, Point w);

    /**
     * Converts a screen location into a map coordinate.
     *
     * @param x x坐标
     * @param y y坐标
     * @return the map coordinate at that screen location
     **/
    public GeoPoint fromScreenPoint(int x, int y);
}
