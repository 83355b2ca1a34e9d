/*
 * Holds one coded, named spot on a map: a box stored as fractions of the map's width and height,
 * plus an integer status. Only the status can change after construction.
 */
package com.sylaro.listener;

public class Region {
    
    private float left;
    private float top;
    private float right;
    private float bottom;
    private String name;
    private String code;
    /**
     * Starts at 0, and setStatus accepts any int with no range check.
     */
    private int status = 0;
    
    // coordinates are given in map pixels and stored relative to a 948 x 748 map
    public Region(String code, String name, float left, float top, float right, float bottom) {
        this.code = code;
        this.name = name;
        // Left 326 is stored as 326/948 ≈ 0.344. The constructor never swaps edges, so left may
        // end up above right.
        this.left = left/948;
        this.top = top/748;
        this.right = right/948;
        this.bottom = bottom/748;
    }
    
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getLeft() {
        return left;
    }


    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }


    public float getBottom() {
        return bottom;
    }


    public String getName() {
        return name;
    }
    
    public String getCode() {
        return code;
    }
    
}
