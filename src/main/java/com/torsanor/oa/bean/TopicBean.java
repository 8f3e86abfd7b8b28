package com.torsanor.oa.bean;

import java.util.List;

/**
 * A topic with its posts (topicPosts). The post detail screen also posts a PostDataBean on
 * EventBus with the updated is_zan, likes and commentNum of a topic post.
 */
public class TopicBean {

    private TopicListBean topicInfo;
    private List<PostDataBean> postData;

    public TopicListBean getTopicInfo() {
        return topicInfo;
    }

    public List<PostDataBean> getPostData() {
        return postData;
    }

    /**
     * A post of the topic: position is the author's job title, content is URL-encoded, is_zan 1
     * means liked.
     */
    public static class PostDataBean {

        private int post_id;
        private String user_name;
        private String head_pic;
        private String position;
        private String add_time;
        private String content;
        private int commentNum;
        private int likes;
        private int is_zan;

        public int getPost_id() {
            return post_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getPosition() {
            return position;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public int getCommentNum() {
            return commentNum;
        }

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

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }
    }
}
