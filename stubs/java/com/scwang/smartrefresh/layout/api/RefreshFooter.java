package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served here): a view shown below the content while
 * pulling up and loading more.
 */
public interface RefreshFooter extends RefreshInternal {
}
