package com.lxj.xpopup.util;

import android.content.Context;

/** Stand-in for the XPopup library (not served here): size helper used to cap popup heights. */
public class XPopupUtils {

    /** Height of the app's window (the display height) in pixels. */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
