/*
 * Stand-in for the AMap location SDK's com.amap.api.location.core.GeoPoint (obfuscated in the app
 * as com.amap.api.b.a.b; that SDK is not served on Maven Central): a position in millionths of a
 * degree, written by toString() as "latitudeE6,longitudeE6".
 */
package com.amap.api.location.core;

public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    @Override
    public String toString() {
        return latitudeE6 + "," + longitudeE6;
    }
}
