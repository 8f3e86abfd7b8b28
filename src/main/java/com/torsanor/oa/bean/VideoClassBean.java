package com.torsanor.oa.bean;

/**
 * One video class: its title, cover image and video address.
 */
public class VideoClassBean {
    private String title;
    private String cover;
    private String path;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPath() {
        return path;
    }
}
