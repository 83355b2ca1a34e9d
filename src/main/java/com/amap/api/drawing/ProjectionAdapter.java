/*
 * Adapts a MapSurface to the projection delegate, converting between LatLng and screen pixels
 * through the surface's out-parameter methods. screenToLatLng fills a PointD with longitude in x
 * and latitude in y, which fromScreenLocation swaps into LatLng order.
 */
package com.amap.api.drawing;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.VisibleRegion;
import com.b.geometry.PointD;
import com.b.geometry.PointF2;
import com.mapcore.base.geometry.PointI;

class ProjectionAdapter  implements IProjectionDelegate {
    private MapSurface map;

    public ProjectionAdapter(MapSurface map) {
        this.map = map;
    }

    @Override
    public LatLng fromScreenLocation(Point screenLoc)
            throws RemoteException {
        PointD pp = new PointD();
        map.screenToLatLng(screenLoc.x, screenLoc.y,
                pp);
        return new LatLng(
                pp.y, pp.x);
    }

    @Override
    public PointF toScreenLocationF(LatLng latlng)
            throws RemoteException {
        PointF2 pp = new PointF2();
        map.latLngToScreenF(latlng.latitude, latlng.longitude, pp);
        return new PointF(pp.x,
                pp.y);
    }

    @Override
    public Point toScreenLocation(LatLng latlng) throws RemoteException {
        PointI pp = new PointI();
        map.latLngToScreen(latlng.latitude, latlng.longitude, pp);
        return new Point(pp.x, pp.y);
    }

    @Override
    public VisibleRegion getVisibleRegion()
            throws RemoteException {
        // Samples the four screen corners, with (w, h) at the bottom-right edge.
        final int w = map.getMapWidth();
        final int h = map.getMapHeight();
        final LatLng pos0 = fromScreenLocation(new Point(0, 0));
        final LatLng pos1 = fromScreenLocation(new Point(w, 0));
        final LatLng pos2 = fromScreenLocation(new Point(0, h));
        final LatLng pos3 = fromScreenLocation(new Point(w, h));
        // The bounds include all four corners, so the box covers each of them whatever their
        // relative positions.
        LatLngBounds bounds = LatLngBounds.builder().include(pos2).include(pos3).include(pos0).include(pos1).build();
        // Bottom corners go first and top corners last, matching VisibleRegion's near-left,
        // near-right, far-left, far-right order, since screen y grows downward.
        VisibleRegion vr = new VisibleRegion(
                pos2, pos3, pos0, pos1, bounds);
        return vr;
    }
}
