package com.torsanor.oa.bean;

import java.util.List;

/**
 * A topic with its posts (topicPosts), which are shaped as the Home feed's. The post detail screen
 * also posts a PostDataBean on EventBus with the updated is_zan, likes and commentNum of a topic post.
 */
public class TopicBean {

    private TopicListBean topicInfo;
    private List<HomeBean.PostLogInfoBean> postData;

    public TopicListBean getTopicInfo() {
        return topicInfo;
    }

    public List<HomeBean.PostLogInfoBean> getPostData() {
        return postData;
    }

    /**
     * The post detail's is_zan (1 liked), likes and commentNum of a topic post, for the topic page.
     */
    public static class PostDataBean {

        private int commentNum;
        private int likes;
        private int is_zan;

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
