/*
 * Mutable x/y pair of doubles in public fields; the no-argument constructor leaves both at zero.
 */
package com.b.geometry;

public class PointD{
    public double x;
    public double y;
    public PointD(){};
    public PointD(double x, double y){
        this.x = x;
        this.y = y;
    }
}
