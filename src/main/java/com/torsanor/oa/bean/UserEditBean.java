/*
 * Holds the profile editor's data: selfInfo is the user's current profile and adminInfo lists the
 * people offered as leader. Every field is read-only through getters and named after the JSON keys
 * in the field comment. Any unfilled key leaves null, or 0 for admin_id.
 */
package com.torsanor.oa.bean;

import java.util.List;

/**
 * Data for the profile editor: selfInfo is the user's own profile, adminInfo the people who may
 * be chosen as the user's leader.
 */
public class UserEditBean {

    /**
     * selfInfo : {"head_pic":"...","nickname":"张三","sex":"男","signature":"...","mobile":"13800000000","position":"讲师","parent_name":"李四","belong_organ":"..."}
     * adminInfo : [{"admin_id":3,"user_name":"李四"}]
     */

    private SelfInfoBean selfInfo;
    /**
     * Choices for the leader field, in the order received; the getter returns this same list.
     */
    private List<AdminInfoBean> adminInfo;

    public SelfInfoBean getSelfInfo() {
        return selfInfo;
    }

    public List<AdminInfoBean> getAdminInfo() {
        return adminInfo;
    }

    public static class SelfInfoBean {

        private String head_pic;
        private String nickname;
        private String sex;
        private String signature;
        private String mobile;
        private String position;
        /**
         * Only the leader's name is given, with no admin_id, so matching it against adminInfo can
         * only compare user_name.
         */
        private String parent_name;
        private String belong_organ;

        public String getHead_pic() {
            return head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPosition() {
            return position;
        }

        public String getParent_name() {
            return parent_name;
        }

        public String getBelong_organ() {
            return belong_organ;
        }
    }

    public static class AdminInfoBean {

        /**
         * Id of a leader choice; user_name is its only other field.
         */
        private int admin_id;
        private String user_name;

        public int getAdmin_id() {
            return admin_id;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
