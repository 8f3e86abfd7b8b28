package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served here): the refresh layout as its creators and
 * listeners see it.
 */
public interface RefreshLayout {
    /** Sets the colours (resource ids) handed to the header and footer. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
