/*
 * Holds the home tab's data in plain fields named after the JSON keys listed in the field comment,
 * and exposes them through getters. The nested classes hold the user's name and avatar, one hot
 * topic, and one feed post. Nothing here builds or checks the values, so a field that is never
 * filled keeps its default: null for objects and lists, 0 for ints. Only the post class can change
 * after it is filled, through setters for the comment count, like count and like flag, so a feed
 * row can be updated in place.
 */
package com.torsanor.oa.bean;

import java.util.List;

/**
 * Home tab data: the user's name and avatar (addminInfo), the greeting (showMsg), banner images
 * (rotationData), hot topics (topicInfo) and the post feed (postLogInfo).
 */
public class HomeBean {

    /**
     * addminInfo : {"user_name":"张三","head_pic":"..."}
     * showMsg : 下午好
     * rotationData : ["http://.../1.jpg"]
     * topicInfo : [{"topic_id":1,"admin_id":2,"title":"...","content":"...","images":"...","perCount":3,"add_time":"..."}]
     * postLogInfo : [{"post_id":1,"admin_id":2,"user_name":"张三","head_pic":"...","sex":"男","signature":"...","position":"讲师","add_time":"...","title":"话题","content":"...","images":[],"is_video":1,"first_frame_image":"","commentNum":0,"likes":0,"is_zan":2}]
     */

    private AddminInfoBean addminInfo;
    /**
     * Greeting text, kept exactly as received with no formatting applied here.
     */
    private String showMsg;
    /**
     * Banner image URLs in the order received; the getter returns this same list, so changing it
     * changes the bean.
     */
    private List<String> rotationData;
    /**
     * Hot topics; each one's fields match TopicListBean's one for one, which is what allows the
     * copy into that class.
     */
    private List<TopicInfoBean> topicInfo;
    /**
     * Feed posts; this is null when the key is absent and an empty list when the server sends
     * none.
     */
    private List<PostLogInfoBean> postLogInfo;

    public AddminInfoBean getAddminInfo() {
        return addminInfo;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public List<String> getRotationData() {
        return rotationData;
    }

    public List<TopicInfoBean> getTopicInfo() {
        return topicInfo;
    }

    public List<PostLogInfoBean> getPostLogInfo() {
        return postLogInfo;
    }

    /**
     * Read-only pair of the user_name and head_pic keys; the class declares no setters.
     */
    public static class AddminInfoBean {

        private String user_name;
        private String head_pic;

        public String getUser_name() {
            return user_name;
        }

        public String getHead_pic() {
            return head_pic;
        }
    }

    /**
     * One hot topic, read-only, with images as a single string rather than a list.
     */
    public static class TopicInfoBean {

        private int topic_id;
        private int admin_id;
        private String title;
        private String content;
        /**
         * A single image URL.
         */
        private String images;
        /**
         * An int, so a missing key reads as 0.
         */
        private int perCount;
        private String add_time;

        public int getTopic_id() {
            return topic_id;
        }

        public int getAdmin_id() {
            return admin_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImages() {
            return images;
        }

        public int getPerCount() {
            return perCount;
        }

        public String getAdd_time() {
            return add_time;
        }
    }

    /**
     * One post of the feed. Also posted on EventBus by the post detail screen, carrying only the
     * updated is_zan, likes and commentNum. is_zan 1 means liked; is_video 2 means images holds
     * one video URL; content is URL-encoded.
     */
    public static class PostLogInfoBean {

        /**
         * Identifies the post; there is no setter for it, so it stays as received while the counts
         * below may change.
         */
        private int post_id;
        private int admin_id;
        private String user_name;
        private String head_pic;
        private String sex;
        private String signature;
        private String position;
        private String add_time;
        private String title;
        private String content;
        /**
         * Empty in the sample, so index 0 exists only when the list is non-empty, whether it holds
         * image URLs or a video URL.
         */
        private List<String> images;
        private int is_video;
        /**
         * Still image for a video post; it is empty in the sample.
         */
        private String first_frame_image;
        private int commentNum;
        private int likes;
        private int is_zan;

        public int getPost_id() {
            return post_id;
        }

        public int getAdmin_id() {
            return admin_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getPosition() {
            return position;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public int getIs_video() {
            return is_video;
        }

        public String getFirst_frame_image() {
            return first_frame_image;
        }

        public int getCommentNum() {
            return commentNum;
        }

        /**
         * Only commentNum, likes and is_zan have setters, so a feed row can take another screen's
         * counts without reloading the whole feed.
         */
        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getIs_zan() {
            return is_zan;
        }

        /**
         * No range check is made: any int is stored, and only 1 means liked.
         */
        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }
    }
}
