/*
 * Adds a polygon's outline points as LatLng, its stroke width and its separate fill and stroke
 * colors to the overlay contract, each with a setter and getter that may throw RemoteException.
 */
package com.amap.api.drawing;

import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

interface IPolygonDelegate extends IOverlayDelegate {
    void setPoints(List<LatLng> points) throws RemoteException;

    List<LatLng> getPoints() throws RemoteException;

    void setStrokeWidth(float width) throws RemoteException;

    float getStrokeWidth() throws RemoteException;

    void setFillColor(int color) throws RemoteException;

    int getFillColor() throws RemoteException;

    void setStrokeColor(int color) throws RemoteException;

    int getStrokeColor() throws RemoteException;
}
