package com.torsanor.oa.util;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the device's display density.
 */
public class DpUtil {

    public static int dp2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
