package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served here): what a refresh layout needs from its
 * header and footer.
 */
public interface RefreshInternal {
    /** The view the layout shows above (header) or below (footer) its content. */
    View getView();

    /** Colours set on the layout: [0] the background, [1] (if given) the text and drawables. */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** Called when refreshing or loading ends; returns how long (ms) to show the result. */
    int onFinish(RefreshLayout layout, boolean success);
}
