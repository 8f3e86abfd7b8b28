package com.torsanor.oa.util;

import android.view.View;

/**
 * Screen geometry of views.
 */
public class ScreenUtils {

    /**
     * @return the view's top-left corner on the screen: [0] = x, [1] = y
     */
    public static int[] getViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
