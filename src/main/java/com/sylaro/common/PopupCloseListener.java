/*
 * Removes the popup overlay from its SubwayStationMapView as soon as an index is selected in that
 * popup.
 */
package com.sylaro.common;

import com.sylaro.activity.IndexSelectListener;

class PopupCloseListener implements IndexSelectListener {

    final SubwayStationMapView view;

    PopupCloseListener(SubwayStationMapView view) {
        this.view = view;
    }

    @Override
    public void onIndexSelected(int index) {
        view.removeView(view.popupView);
    }
}
