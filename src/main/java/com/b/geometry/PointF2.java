/*
 * Mutable x/y pair of floats in public fields; the no-argument constructor leaves both at zero.
 */
package com.b.geometry;

public class PointF2{
    public float x;
    public float y;
    public PointF2(){};
    public PointF2(float x, float y){
        this.x = x;
        this.y = y;
    }
}
