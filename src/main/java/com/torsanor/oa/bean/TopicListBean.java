/*
 * A mutable topic passed between screens. Its setters let the home tab copy a TopicInfoBean field
 * by field, and Serializable lets it travel in an extra. admin_id and add_time have setters but no
 * getters, so the receiver can read only topic_id, title, content, images and perCount.
 */
package com.torsanor.oa.bean;

import java.io.Serializable;

/**
 * A topic as handed to the topic screen in the Serializable extra "bean": built on the home tab
 * from HomeBean.TopicInfoBean.
 */
public class TopicListBean implements Serializable {

    private int topic_id;
    private int admin_id;
    private String title;
    private String content;
    /**
     * One image URL as a string, like TopicInfoBean's, not a list.
     */
    private String images;
    private int perCount;
    private String add_time;

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setAdmin_id(int admin_id) {
        this.admin_id = admin_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getPerCount() {
        return perCount;
    }

    public void setPerCount(int perCount) {
        this.perCount = perCount;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
