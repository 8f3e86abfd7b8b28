/*
 * Holds one followed person's record: a numeric admin id, a user name, an image name and a total
 * count, plus sortLetters, different and jpushName, which are set separately. The class implements
 * CN and Serializable. Both CN methods return user_name, so any sorting or display built on CN
 * sees only the name. Every field stays null or zero until its setter is called.
 */
package com.torsanor.oa.bean;

import com.torsanor.oa.bean.contractlist.CN;

import java.io.Serializable;

public class FollowListBean implements CN , Serializable {


    /**
     * admin_id : 1
     * user_name : zhangsan
     * img : 1.png
     * totalTimes : 21
     */

    private int admin_id;
    private String user_name;
    private String img;
    private int totalTimes;

    /**
     * Not in the sample record, so it stays null until a caller sets it explicitly.
     */
    private String sortLetters;

    private String different;  //区分自己
    private String jpushName;

    public String getJpushName() {
        return jpushName;
    }

    public void setJpushName(String jpushName) {
        this.jpushName = jpushName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getDifferent() {
        return different;
    }

    public void setDifferent(String different) {
        this.different = different;
    }

    public int getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(int admin_id) {
        this.admin_id = admin_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    /**
     * Returns user_name unchanged, so an entry with no user name gives null here.
     */
    @Override
    public String chineseText() {
        return user_name;
    }

    /**
     * Returns the same user_name as chineseText, so for this type the two CN methods always agree.
     */
    @Override
    public String chineseContent() {
        return user_name;
    }
}
