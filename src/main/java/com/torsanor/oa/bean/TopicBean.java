package com.torsanor.oa.bean;

/**
 * Posts of a topic. Only PostDataBean is referenced: the post detail screen posts one on
 * EventBus with the updated is_zan, likes and commentNum of a topic post.
 */
public class TopicBean {

    public static class PostDataBean {

        private int is_zan;
        private int likes;
        private int commentNum;

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }
    }
}
