/*
 * Callback that receives the position of a selected item as an int.
 */
package com.sylaro.activity;

public interface IndexSelectListener {
    public void onIndexSelected(int index);
}
