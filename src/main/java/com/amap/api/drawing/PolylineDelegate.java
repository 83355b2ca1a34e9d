/*
 * Keeps a polyline overlay's vertices, style and visibility, and strokes it as an open path on a
 * Canvas. setPoints converts each LatLng through the owning MapController into a PointI and
 * records the bounds, and getPoints converts them back. draw projects each stored point to screen
 * pixels through the owner's projection. isInViewport compares the recorded bounds with the
 * owner's map bounds. The id is fixed during construction, and remove passes it to the owner.
 */
package com.amap.api.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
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

class PolylineDelegate implements IPolylineDelegate {

    /**
     * Color components cached by setColor as fractions from 0 to 1; they stay 0 until setColor
     * runs, even though color starts as black.
     */
    float alpha;
    float blue;
    float green;
    /**
     * Defaults: a 10-pixel stroke in opaque black.
     */
    private float width = 10;
    private int color = Color.BLACK;
    private float zIndex = 0.0f;
    private boolean visible = true;
    private List<PointI> points = new ArrayList<PointI>();
    private LatLngBounds bounds = null;
    float red;
    float[] vertexBuffer = new float[30*4*2];
    float[] lineBuffer = new float[15*4];
    private MapController owner;
    private String overlayId;
    public PolylineDelegate(MapController os) {
        this.owner = os;
        try {
            this.overlayId = getId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Null entries and consecutive duplicates are skipped, so [A, null, A, B] keeps A and B; no
     * closing point is removed, since the line is never closed.
     */
    void updatePoints(List<LatLng> points) throws RemoteException {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        this.points.clear();
        if (null != points) {
            LatLng lastPoint = null;
            for (LatLng latlng : points) {
                if (null != latlng
                        && !latlng.equals(lastPoint)) {
                    PointI point = new PointI();
                    owner.latLngToPoint(latlng.latitude, latlng.longitude, point);
                    this.points.add(point);
                    builder.include(latlng);
                    lastPoint = latlng;
                }
            }
        }
        // Bounds are rebuilt on every call from the kept points only.
        this.bounds = builder.build();
    }

    @Override
    public void remove() throws RemoteException {
        owner.removeOverlay(getId());
    }

    @Override
    public String getId() throws RemoteException {
        if (overlayId == null) {
            overlayId = IdGenerator.createId("Polyline");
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

    /**
     * Stored points are converted back through the owner, with PointD y as latitude and x as
     * longitude; points is never reassigned, so a list is always returned.
     */
    private List<LatLng> copyPoints() throws RemoteException {
        List<LatLng> latlngs = null;
        if (points != null) {
            latlngs = new ArrayList<LatLng>();
            for (PointI point : points) {
                if (point != null) {
                    PointD pp = new PointD();
                    owner.pointToLatLng(point.x, point.y, pp);
                    latlngs.add(new LatLng(
                            pp.y, pp.x));
                }
            }
        }
        return latlngs;
    }

    @Override
    public void setWidth(float width) throws RemoteException {
        this.width = width;
    }

    @Override
    public float getWidth() throws RemoteException {
        return this.width;
    }

    @Override
    public void setColor(int color) throws RemoteException {
        this.color = color;
        // Example: 0x80FF0000 gives alpha 128/255, about 0.502, red 1.0, and green and blue 0.
        this.alpha = Color.alpha(color) / 255.0f;
        this.red = Color.red(color) / 255.0f;
        this.green = Color.green(color) / 255.0f;
        this.blue = Color.blue(color) / 255.0f;
    }

    @Override
    public int getColor() throws RemoteException {
        return this.color;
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

    @Override
    public int identityHash() throws RemoteException{
        return super.hashCode();
    }

    @Override
    public boolean isInViewport() {
        // Unlike the polygon test, this checks whether the screen contains the whole line, then
        // whether they overlap; null map bounds count as visible, null line bounds as not.
        boolean vis = false;
        if (null != this.bounds) {
            LatLngBounds screen = owner.getMapBounds();
            if (null == screen) {
                vis = true;
            } else if (screen.contains(this.bounds)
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

        // Drawing is skipped with no points or a width of 0 or less, so a zero width never becomes
        // a hairline.
        if (points == null || points.size() == 0 || width <= 0) {
            return;
        }

        Paint fillPaint = new Paint();
        Path path = new Path();
        GeoPoint startPixel = new GeoPoint(
                points.get(0).y, points.get(0).x);
        Point startPoint = new Point();
        startPoint = owner.getProjection().toScreenPoint(startPixel,
                startPoint);

        path.moveTo(startPoint.x, startPoint.y);

        // Points are projected on every draw so the path follows the current view; with a single
        // point the path holds only its moveTo.
        for(int i = 1; i < points.size(); i++){
            GeoPoint endPixel = new GeoPoint(
                    points.get(i).y, points.get(i).x);
            Point endPoint = new Point();
            endPoint = owner.getProjection()
                    .toScreenPoint(endPixel, endPoint);
            path.lineTo(endPoint.x, endPoint.y);
        }

        fillPaint.setColor(getColor());
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(getWidth());
        // Stroke style only: the path stays open and is never filled.
        fillPaint.setStyle(Paint.Style.STROKE);

        canvas.drawPath(path, fillPaint);
    }

}
