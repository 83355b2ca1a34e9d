/*
 * Adds a polyline's LatLng points, line width and single color to the overlay contract, each as a
 * setter and getter pair that may throw RemoteException.
 */
package com.amap.api.drawing;

import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

interface IPolylineDelegate extends IOverlayDelegate {
    void setPoints(List<LatLng> points) throws RemoteException;

    List<LatLng> getPoints() throws RemoteException;

    void setWidth(float width) throws RemoteException;

    float getWidth() throws RemoteException;

    void setColor(int color) throws RemoteException;

    int getColor() throws RemoteException;
}
