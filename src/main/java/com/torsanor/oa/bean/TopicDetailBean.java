/*
 * Carries a post and its comment thread: postInfo holds the post, postData holds the comments, and
 * each comment's replayInfo holds its replies, so the thread is two levels deep. Fields are named
 * after the JSON keys in the field comment and read through getters. Lists are returned as the
 * same objects, not copies. Like state can be changed in place: the post has setters for
 * commentNum, likes and is_zan, a comment has setters for likes and is_zan, and replies have none.
 * Any key that is not filled leaves null for objects and lists and 0 for ints.
 */
package com.torsanor.oa.bean;

import java.util.List;

/**
 * A post with its comments. postInfo is the post itself (positions is the author's job title);
 * postData its comments (position is the commenter's job title), each with its replies. is_zan 1
 * means liked; contents are URL-encoded.
 */
public class TopicDetailBean {

    /**
     * postInfo : {"post_id":1,"topic_id":2,"admin_id":3,"user_name":"张三","head_pic":"...","sex":"男","positions":"讲师","signature":"...","add_time":"...","content":"...","images":[],"is_video":1,"commentNum":1,"likes":0,"is_zan":2}
     * postData : [{"post_id":1,"post_replay_id":5,"user_name":"李四","head_pic":"...","sex":"女","position":"...","add_time":"...","content":"...","likes":0,"is_zan":2,"replayInfo":[{"post_replay_id":5,"replayMan":"王五","replayManId":4,"replayedMan":"","replayedManId":0,"replayTime":"...","replayContent":"..."}]}]
     */

    private PostInfoBean postInfo;
    /**
     * Comments in the order received; replies are nested under their comment rather than listed
     * here.
     */
    private List<PostDataBean> postData;

    public PostInfoBean getPostInfo() {
        return postInfo;
    }

    public List<PostDataBean> getPostData() {
        return postData;
    }

    /**
     * The post itself. Unlike the feed's post, it has topic_id and is_collect but no title or
     * first_frame_image, and its job title key is positions, not position.
     */
    public static class PostInfoBean {

        private int post_id;
        private int topic_id;
        private int admin_id;
        private String user_name;
        private String head_pic;
        private String sex;
        private String positions;
        private String signature;
        private String add_time;
        private String content;
        private List<String> images;
        private int is_video;
        private int commentNum;
        private int likes;
        private int is_zan;
        /**
         * Absent from the sample JSON, where it reads as 0; it has no setter, unlike is_zan, so it
         * stays as received.
         */
        private int is_collect;

        public int getPost_id() {
            return post_id;
        }

        public int getTopic_id() {
            return topic_id;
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

        public String getPositions() {
            return positions;
        }

        public String getSignature() {
            return signature;
        }

        public String getAdd_time() {
            return add_time;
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

        public int getCommentNum() {
            return commentNum;
        }

        /**
         * After filling, commentNum, likes and is_zan are the only fields that can change; every
         * other post field stays as received.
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

        public int getIs_collect() {
            return is_collect;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }
    }

    /**
     * One comment. In the sample, its post_replay_id is the same value its replies carry, which is
     * how the two levels line up.
     */
    public static class PostDataBean {

        private int post_id;
        private int post_replay_id;
        private String user_name;
        private String head_pic;
        private String sex;
        private String position;
        private String add_time;
        private String content;
        private int likes;
        private int is_zan;
        /**
         * Replies under this comment, as received; this is null if the key is missing.
         */
        private List<ReplayInfoBean> replayInfo;

        public int getPost_id() {
            return post_id;
        }

        public int getPost_replay_id() {
            return post_replay_id;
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

        public String getPosition() {
            return position;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public int getLikes() {
            return likes;
        }

        /**
         * likes and is_zan can be set to show a like on this comment; the reply list and the other
         * fields have no setters.
         */
        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public List<ReplayInfoBean> getReplayInfo() {
            return replayInfo;
        }

        /**
         * A reply under a comment. replayedMan is empty when the reply answers the comment
         * itself rather than another reply.
         */
        public static class ReplayInfoBean {

            /**
             * In the sample this equals the owning comment's post_replay_id.
             */
            private int post_replay_id;
            private String replayMan;
            /**
             * Id of the person replying, paired with the name in replayMan.
             */
            private int replayManId;
            /**
             * In the sample, an empty replayedMan comes with replayedManId 0.
             */
            private String replayedMan;
            private int replayedManId;
            private String replayTime;
            private String replayContent;

            public int getPost_replay_id() {
                return post_replay_id;
            }

            public String getReplayMan() {
                return replayMan;
            }

            public int getReplayManId() {
                return replayManId;
            }

            public String getReplayedMan() {
                return replayedMan;
            }

            public int getReplayedManId() {
                return replayedManId;
            }

            public String getReplayTime() {
                return replayTime;
            }

            public String getReplayContent() {
                return replayContent;
            }
        }
    }
}
