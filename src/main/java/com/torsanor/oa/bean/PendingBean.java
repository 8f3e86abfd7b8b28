/*
 * Read-only holder of a pending item's title, state and add_time strings, each null until filled.
 */
package com.torsanor.oa.bean;

/**
 * One item waiting for the user.
 */
public class PendingBean {
    private String title;
    private String state;
    private String add_time;

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }

    public String getAdd_time() {
        return add_time;
    }
}
