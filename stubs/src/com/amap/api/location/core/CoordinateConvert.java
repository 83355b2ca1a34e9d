/*
 * Stand-in for the AMap location SDK's coordinate helper com.amap.api.location.core.CoordinateConvert
 * (obfuscated in the app as com.amap.api.b.a.a; that SDK is not served on Maven Central):
 * converts a GPS (WGS-84) position to AMap's coordinates with map2d's offline CoordinateConverter.
 */
package com.amap.api.location.core;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;

public class CoordinateConvert {

    public static GeoPoint fromGpsToAMap(double latitude, double longitude) {
        LatLng converted = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(latitude, longitude)).convert();
        return new GeoPoint((int) Math.round(converted.latitude * 1E6), (int) Math.round(converted.longitude * 1E6));
    }
}
