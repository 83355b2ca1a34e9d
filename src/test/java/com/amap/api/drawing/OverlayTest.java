/*
 * Tests overlays against a fake map that acts as controller, surface and projection at once. The
 * fake maps lat 22.0-22.4 and lng 114.0-114.4 linearly onto 400 x 400 pixels, 1000 pixels per
 * degree. The first test checks that a polygon and a polyline keep their points, paint through the
 * projection, report whether they are in view, tell the map when removed, and that the projection
 * adapter gives the expected visible region. A second test checks viewport membership for an
 * off-map line. A third builds a nine-patch from a PNG packed into a temporary APK. Native
 * graphics mode makes the bitmap pixels real, so colours can be read back.
 */
package com.amap.api.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.VisibleRegion;
import com.b.geometry.PointD;
import com.b.geometry.PointF2;
import com.mapcore.base.geometry.PointI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The map: lat 22.0-22.4, lng 114.0-114.4 on a 400 x 400 view, map points in 1e-6 degrees. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTest {
    static class Map implements MapController, MapSurface, Projection {
        String removed;

        public void latLngToPoint(double latitude, double longitude, PointI out) {
            // Map points hold longitude as x and latitude as y in millionths of a degree: lng
            // 114.1 gives x 114100000.
            out.x = (int) Math.round(longitude * 1e6);
            out.y = (int) Math.round(latitude * 1e6);
        }

        public void pointToLatLng(int x, int y, PointD out) {
            out.x = x / 1e6;
            out.y = y / 1e6;
        }

        public void removeOverlay(String id) {
            removed = id;
        }

        public LatLngBounds getMapBounds() {
            return LatLngBounds.builder().include(new LatLng(22.0, 114.0)).include(new LatLng(22.4, 114.4)).build();
        }

        public Projection getProjection() {
            return this;
        }

        /**
         * A fixed scale, whatever the latitude.
         */
        public float metersPerPixel(float latitude) {
            return 100;
        }

        public Point toScreenPoint(GeoPoint pixel, Point w) {
            // Screen x counts from the west edge and y from the north edge, one pixel per 1000
            // millionths: lat 22.35 gives y 50.
            return new Point((pixel.getLongitudeE6() - 114000000) / 1000, (22400000 - pixel.getLatitudeE6()) / 1000);
        }

        public GeoPoint fromScreenPoint(int x, int y) {
            return new GeoPoint(22400000 - y * 1000, 114000000 + x * 1000);
        }

        public void screenToLatLng(int x, int y, PointD out) {
            out.x = 114.0 + x / 1000.0;
            out.y = 22.4 - y / 1000.0;
        }

        public void latLngToScreenF(double latitude, double longitude, PointF2 out) {
            out.x = (float) ((longitude - 114.0) * 1000);
            out.y = (float) ((22.4 - latitude) * 1000);
        }

        public void latLngToScreen(double latitude, double longitude, PointI out) {
            out.x = (int) Math.round((longitude - 114.0) * 1000);
            out.y = (int) Math.round((22.4 - latitude) * 1000);
        }

        public int getMapWidth() {
            return 400;
        }

        public int getMapHeight() {
            return 400;
        }
    }

    private final Map map = new Map();

    @Test
    public void overlaysHoldTheirPointsAndDrawThroughTheProjection() throws Exception {
        PolygonDelegate polygon = new PolygonDelegate(map);
        polygon.setPoints(Arrays.asList(new LatLng(22.1, 114.1), new LatLng(22.3, 114.1), new LatLng(22.2, 114.3),
                new LatLng(22.1, 114.1)));
        polygon.setFillColor(Color.BLUE);
        polygon.setStrokeColor(Color.RED);
        polygon.setStrokeWidth(2);
        // Four points go in with the first one repeated at the end, but only three come back.
        assertEquals(Arrays.asList(new LatLng(22.1, 114.1), new LatLng(22.3, 114.1), new LatLng(22.2, 114.3)),
                polygon.getPoints());
        assertTrue(polygon.isInViewport());

        PolylineDelegate polyline = new PolylineDelegate(map);
        polyline.setPoints(Arrays.asList(new LatLng(22.35, 114.05), new LatLng(22.35, 114.35)));
        polyline.setColor(Color.GREEN);
        polyline.setWidth(6);

        Bitmap view = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(view);
        polygon.draw(canvas);
        polyline.draw(canvas);
        // The polygon's corners land at (100,300), (100,100) and (300,200). Point (170,200) lies
        // inside, so it shows the blue fill. Point (100,200) lies on the left edge, so it shows
        // the red stroke. The polyline runs at y 50 from x 50 to 350, giving green at (200,50).
        // Point (200,300) is below the triangle, so it keeps the bitmap's initial value 0.
        assertEquals(Color.BLUE, view.getPixel(170, 200));
        assertEquals(Color.RED, view.getPixel(100, 200));
        assertEquals(Color.GREEN, view.getPixel(200, 50));
        assertEquals(0, view.getPixel(200, 300));

        polyline.remove();
        // Removal passes the overlay's own id to the map.
        assertEquals(polyline.getId(), map.removed);
        assertFalse(polyline.isSame(polygon));

        VisibleRegion region = new ProjectionAdapter(map).getVisibleRegion();
        // These are the south-west and north-east corners returned by getMapBounds.
        assertEquals(new LatLng(22.0, 114.0), region.nearLeft);
        assertEquals(new LatLng(22.4, 114.4), region.farRight);
    }

    @Test
    public void polylineOutsideTheViewIsNotInViewport() throws Exception {
        PolylineDelegate polyline = new PolylineDelegate(map);
        polyline.setPoints(Arrays.asList(new LatLng(23.0, 115.0), new LatLng(23.1, 115.1)));
        // Both points lie outside the fake map's lat 22.0-22.4 and lng 114.0-114.4.
        assertFalse(polyline.isInViewport());
    }

    @Test
    public void ninePatchIsBuiltFromAnAsset() throws Exception {
        // 12 x 10 with a transparent border: stretch marks top and left, content marks bottom
        // (x 3-9) and right (y 2-6), so the 10 x 8 image has padding left 2, top 1, right 1, bottom 2
        Bitmap raw = Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888);
        raw.eraseColor(Color.TRANSPARENT);
        for (int x = 1; x < 11; x++) {
            for (int y = 1; y < 9; y++) {
                raw.setPixel(x, y, Color.GRAY);
            }
        }
        for (int x = 4; x <= 7; x++) {
            raw.setPixel(x, 0, Color.BLACK);
        }
        for (int y = 3; y <= 5; y++) {
            raw.setPixel(0, y, Color.BLACK);
        }
        for (int x = 3; x <= 9; x++) {
            raw.setPixel(x, 9, Color.BLACK);
        }
        for (int y = 2; y <= 6; y++) {
            raw.setPixel(11, y, Color.BLACK);
        }
        // The PNG is stored under assets/ in a zip that AssetManager loads as APK assets. The
        // ContextWrapper hands that AssetManager to the loader.
        File apk = File.createTempFile("assets", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/bubble.9.png"));
            raw.compress(Bitmap.CompressFormat.PNG, 100, zip);
            zip.closeEntry();
        }
        final AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };

        Drawable drawable = NinePatchLoader.loadNinePatch(context, "bubble.9.png");
        assertTrue(drawable instanceof NinePatchDrawable);
        Rect padding = new Rect();
        drawable.getPadding(padding);
        assertEquals(new Rect(2, 1, 1, 2), padding);
        apk.delete();
    }
}
