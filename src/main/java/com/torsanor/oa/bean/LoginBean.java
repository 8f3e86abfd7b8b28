package com.torsanor.oa.bean;

/**
 * Data of the login call: the user's id, a new session token, and the user's IM user name.
 */
public class LoginBean {

    /**
     * admin_id : 19
     * token : 3f2a...
     * jpushid : oa19
     */

    private int admin_id;
    private String token;
    private String jpushid;

    public int getAdmin_id() {
        return admin_id;
    }

    public String getToken() {
        return token;
    }

    public String getJpushid() {
        return jpushid;
    }
}
