/*
 * Keeps a polygon overlay's vertices, style and visibility, and draws it as a filled, outlined
 * path on a Canvas. setPoints converts each LatLng through the owning MapController into a PointI
 * and records the geographic bounds; getPoints converts the stored points back. draw sends each
 * stored point through the owner's projection to screen pixels. isInViewport tests the recorded
 * bounds against the owner's current map bounds. The overlay id is created during construction,
 * and remove passes it to the owner.
 */
package com.amap.api.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.b.geometry.PointD;
import com.mapcore.base.geometry.PointI;

import java.util.ArrayList;
import java.util.List;

class PolygonDelegate implements IPolygonDelegate {

    /**
     * Style fields start at 0: zero stroke width, and color value 0, which Android treats as fully
     * transparent.
     */
    private float strokeWidth;

    private int strokeColor;

    private int fillColor;

    private float zIndex = 0f;
    private boolean visible = true;
    private List<PointI> points = new ArrayList<PointI>();
    private MapController owner;
    private String overlayId;
    private int cacheIndex = 0;
    private int cacheOffset = 0;
    private LatLngBounds bounds = null;

    /**
     * Calling getId here fixes the id, so the instance reports the same id from then on.
     */
    public PolygonDelegate(MapController os) {
        this.owner = os;
        try {
            this.overlayId = getId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void remove() throws RemoteException {
        owner.removeOverlay(getId());
    }

    @Override
    public String getId() throws RemoteException {
        // The id is created lazily with the "Polygon" prefix and reused afterwards.
        if (overlayId == null) {
            overlayId = IdGenerator.createId("Polygon");
        }
        return overlayId;
    }

    @Override
    public void setPoints(List<LatLng> points) throws RemoteException {
        updatePoints(points);
    }

    @Override
    public List<LatLng> getPoints() throws RemoteException {
        return copyPoints();
    }

    @Override
    public void setZIndex(float zIndex) throws RemoteException {
        this.zIndex = zIndex;
    }

    @Override
    public float getZIndex() throws RemoteException {
        return this.zIndex;
    }

    @Override
    public void setVisible(boolean visible) throws RemoteException {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() throws RemoteException {
        return this.visible;
    }

    @Override
    public boolean isSame(IOverlayDelegate o) throws RemoteException {
        return equals(o) || o.getId().equals(this.getId());
    }

    /**
     * Consecutive duplicate coordinates are dropped, so [A, B, B, C, A] becomes A, B, C, A and
     * then A, B, C after the closing check; a null entry fails at the equals call. Bounds are
     * rebuilt on every call.
     */
    void updatePoints(List<LatLng> points) throws RemoteException {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        this.points.clear();
        if (null != points) {
            LatLng lastPoint = null;
            for (LatLng latlng : points) {
                if (!latlng.equals(lastPoint)) {
                    PointI point = new PointI();
                    owner.latLngToPoint(latlng.latitude, latlng.longitude, point);
                    this.points.add(point);
                    builder.include(latlng);
                    lastPoint = latlng;
                }
            }

            // drop the closing point if it repeats the first one
            final int size = this.points.size();
            // The closing point is compared after conversion to PointI; draw closes the path
            // itself, so a repeated first point would only add a zero-length edge.
            if (size > 1) {
                final PointI p0 = this.points.get(0);
                final PointI pn = this.points.get(size -1);
                if (p0.x == pn.x && p0.y == pn.y) {
                    this.points.remove(size -1);
                }
            }
        }

        this.bounds = builder.build();
        cacheIndex = 0;
        cacheOffset = 0;
    }

    /**
     * points is never reassigned, so the result is a new list, empty when no vertices are stored;
     * PointD y becomes latitude and x longitude.
     */
    List<LatLng> copyPoints() throws RemoteException {
        List<LatLng> latlngs = null;
        if (points != null) {
            latlngs = new ArrayList<LatLng>();
            for (PointI point : points) {
                if (point != null) {
                    PointD pp = new PointD();
                    owner.pointToLatLng(point.x, point.y, pp);
                    latlngs.add(new LatLng(
                            pp.y,
                            pp.x));
                }
            }
        }
        return latlngs;
    }

    @Override
    public int identityHash() throws RemoteException {
        // Object's identity hash, independent of equals or the id.
        return super.hashCode();
    }

    @Override
    public boolean isInViewport() {
        // No bounds means not visible, and unknown map bounds mean visible; otherwise the polygon
        // shows when it contains the screen area or overlaps it.
        boolean vis = false;
        if (null != this.bounds) {
            LatLngBounds screen = owner.getMapBounds();
            if (null == screen) {
                vis = true;
            } else if (this.bounds.contains(screen)
                    || this.bounds.intersects(screen)) {
                vis = true;
            }
        }
        return vis;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void draw(Canvas canvas) throws RemoteException {
        if (points == null || points.size() == 0) {
            return;
        }
        Path path = new Path();
        GeoPoint startPixel = new GeoPoint(
                points.get(0).y, points.get(0).x);
        Point startPoint = new Point();
        // Each stored point is projected again on every draw, so the path follows the current map
        // view.
        startPoint = owner.getProjection().toScreenPoint(startPixel,
                startPoint);
        path.moveTo(startPoint.x, startPoint.y);

        for (int i = 1; i < points.size(); i++) {
            GeoPoint endPixel = new GeoPoint(
                    points.get(i).y, points.get(i).x);
            Point endPoint = new Point();
            endPoint = owner.getProjection()
                    .toScreenPoint(endPixel, endPoint);
            path.lineTo(endPoint.x, endPoint.y);
        }

        // One Paint serves both passes: fill first, then stroke with the stroke color and width,
        // so the outline is painted over the fill; a stroke width of 0 gives Android's one-pixel
        // hairline.
        Paint fillPaint = new Paint();
        fillPaint.setColor(getFillColor());
        fillPaint.setAntiAlias(true);

        // Closing joins the last vertex back to the first for both the fill and the outline.
        path.close();
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, fillPaint);

        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(getStrokeColor());
        fillPaint.setStrokeWidth(getStrokeWidth());
        canvas.drawPath(path, fillPaint);
    }

    @Override
    public void setStrokeWidth(float width) throws RemoteException {
        this.strokeWidth = width;
    }

    @Override
    public float getStrokeWidth() throws RemoteException {
        return strokeWidth;
    }

    @Override
    public void setFillColor(int color) throws RemoteException {
        this.fillColor = color;
    }

    @Override
    public int getFillColor() throws RemoteException {
        return fillColor;
    }

    @Override
    public void setStrokeColor(int color) throws RemoteException {
        this.strokeColor = color;
    }

    @Override
    public int getStrokeColor() throws RemoteException {
        return strokeColor;
    }
}
