package com.mapcore.base.geometry;

/**
 * Mutable pair of int coordinates with public fields that callers write directly.
 */
public class PointI {
    public int x;
    public int y;
}
