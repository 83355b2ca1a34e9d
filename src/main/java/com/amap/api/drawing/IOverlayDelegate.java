/*
 * Declares what the map needs from a drawn overlay: an id and identity checks, z-order and
 * visibility, drawing onto a Canvas, a viewport test, and removal; isInViewport and destroy throw
 * no RemoteException.
 */
package com.amap.api.drawing;

import android.graphics.Canvas;
import android.os.RemoteException;

/**
 * An overlay that the map draws.
 */
interface IOverlayDelegate {
    void remove() throws RemoteException;

    String getId() throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    float getZIndex() throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    boolean isVisible() throws RemoteException;

    boolean isSame(IOverlayDelegate other) throws RemoteException;

    int identityHash() throws RemoteException;

    void draw(Canvas canvas) throws RemoteException;

    boolean isInViewport();

    void destroy();
}
