/*
 * Converts between LatLng and screen positions, in whole pixels (Point) or fractional ones
 * (PointF), and reports the map's visible region; every call may throw RemoteException.
 */
package com.amap.api.drawing;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.VisibleRegion;

interface IProjectionDelegate {
    LatLng fromScreenLocation(Point screenLoc) throws RemoteException;

    PointF toScreenLocationF(LatLng latlng) throws RemoteException;

    Point toScreenLocation(LatLng latlng) throws RemoteException;

    VisibleRegion getVisibleRegion() throws RemoteException;
}
