/*
 * Stand-in for com.ryg.slideview.SlideItem (the "SlideView" list-row demo, not served on Maven
 * Central): one row of a sliding list, the data it shows and the SlideView now showing it, which
 * ListViewCompat hands the touch events to.
 */
package com.ryg.slideview;

import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.entity.PushInfo;

public class SlideItem {
    public PushInfo info;
    public ListItemInfoForFavInfo data;
    public SlideView slideView;
}
