package com.torsanor.oa.bean;

/**
 * The logged-in user's own profile shown on the Me tab.
 */
public class UserBean {

    /**
     * head_pic : http://.../avatar.jpg
     * nickname : 张三
     * mobile : 13800000000
     * signature : ...
     * sex : 男
     */

    private String head_pic;
    private String nickname;
    private String mobile;
    private String signature;
    private String sex;

    public String getHead_pic() {
        return head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSignature() {
        return signature;
    }

    public String getSex() {
        return sex;
    }
}
