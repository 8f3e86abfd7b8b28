package com.torsanor.oa.util;

import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;

import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

/**
 * The app's loading placeholder: a grey block sweeping between #DDDDDD and #F7F7F7 once a second.
 */
public class PlaceholderHelper {

    public static PlaceholderParameter getParameter(View view) {
        return new PlaceholderParameter.Builder()
                .setView(view)
                .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"),
                        Color.parseColor("#F7F7F7"), 0, 1000, new LinearInterpolator()))
                .build();
    }
}
