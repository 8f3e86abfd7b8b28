package com.torsanor.oa.bean;

import java.util.List;

/**
 * Friend-circle data. loginInfo is the viewer (avatar, cover background, name); friendCycInfo the
 * posts; admin_info the profile of the person whose home page is shown. Like, unlike and comment
 * calls answer with the updated post as the only element of friendCycInfo.
 */
public class FriendListBean {

    /**
     * loginInfo : {"admin_id":"2","user_name":"张三","head_pic":"...","backgroundUrl":"..."}
     * admin_info : {"admin_id":3,"nickname":"李四","head_pic":"...","signature":"...","mobile":"13800000000","tags":["a"],"sex":"男","is_gz":1,"belong_organ":"...","parent_name":"...","position":"...","jpushid":"..."}
     * friendCycInfo : [{"cyc_id":1,"admin_id":3,"user_name":"李四","head_pic":"...","sex":"男","signature":"...","position":"示例市","positions":"讲师","add_time":"...","content":"...","imgUrl":[],"is_video":1,"first_frame_image":"","is_zan":2,"zanHumans":["张三"],"commentInfos":[{"comment_id":1,"cyc_id":1,"parent_id":0,"user_name":"张三","parentMan":"","content":"..."}]}]
     */

    private LoginInfoBean loginInfo;
    private AdminInfoBean admin_info;
    private List<FriendCycInfoBean> friendCycInfo;

    public LoginInfoBean getLoginInfo() {
        return loginInfo;
    }

    public AdminInfoBean getAdmin_info() {
        return admin_info;
    }

    public List<FriendCycInfoBean> getFriendCycInfo() {
        return friendCycInfo;
    }

    /**
     * The viewer. admin_id comes as text here.
     */
    public static class LoginInfoBean {

        private String admin_id;
        private String user_name;
        private String head_pic;
        private String backgroundUrl;

        public String getAdmin_id() {
            return admin_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }
    }

    /**
     * The person of a home page. is_gz 1 means the viewer follows them; position is the job title.
     */
    public static class AdminInfoBean {

        private int admin_id;
        private String nickname;
        private String head_pic;
        private String signature;
        private String mobile;
        private List<String> tags;
        private String sex;
        private int is_gz;
        private String belong_organ;
        private String parent_name;
        private String position;
        private String jpushid;

        public int getAdmin_id() {
            return admin_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getSignature() {
            return signature;
        }

        public String getMobile() {
            return mobile;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getSex() {
            return sex;
        }

        public int getIs_gz() {
            return is_gz;
        }

        public String getBelong_organ() {
            return belong_organ;
        }

        public String getParent_name() {
            return parent_name;
        }

        public String getPosition() {
            return position;
        }

        public String getJpushid() {
            return jpushid;
        }
    }

    /**
     * One post. position is the place it was posted from, positions the author's job title;
     * content is URL-encoded; is_zan 1 means liked by the viewer; is_video 2 means imgUrl holds
     * one video URL with first_frame_image as its cover. state is the list's own video play state
     * and is not part of the JSON.
     */
    public static class FriendCycInfoBean {

        private int cyc_id;
        private int admin_id;
        private String user_name;
        private String head_pic;
        private String sex;
        private String signature;
        private String position;
        private String positions;
        private String add_time;
        private String content;
        private List<String> imgUrl;
        private int is_video;
        private String first_frame_image;
        private int is_zan;
        private List<String> zanHumans;
        private List<CommentInfosBean> commentInfos;
        private transient int state;

        public int getCyc_id() {
            return cyc_id;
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

        public String getPositions() {
            return positions;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public int getIs_video() {
            return is_video;
        }

        public String getFirst_frame_image() {
            return first_frame_image;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public List<String> getZanHumans() {
            return zanHumans;
        }

        public List<CommentInfosBean> getCommentInfos() {
            return commentInfos;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * A comment. parent_id 0 means a top-level comment; otherwise parentMan is the name of
         * the person replied to. content is URL-encoded.
         */
        public static class CommentInfosBean {

            private int comment_id;
            private int cyc_id;
            private int parent_id;
            private String user_name;
            private String parentMan;
            private String content;

            public int getComment_id() {
                return comment_id;
            }

            public int getCyc_id() {
                return cyc_id;
            }

            public int getParent_id() {
                return parent_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getParentMan() {
                return parentMan;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
