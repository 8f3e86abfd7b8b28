package com.torsanor.oa.jiguang.im;

import android.graphics.Bitmap;

/**
 * Summary of one conversation for the conversation list, also posted on EventBus when a
 * conversation has a new message. uid is the JMessage target id (user name, or group id for a
 * group); type 0 is a single chat, 1 a group chat; lastTime is the label from
 * ImDateUtil.getTimestampString.
 */
public class ImUserMsgEvent {

    private String uid;
    private int type;
    private String nikeName;
    private Bitmap headImg;
    private String lastMessage;
    private String lastTime;
    private int unReadCount;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public Bitmap getHeadImg() {
        return headImg;
    }

    public void setHeadImg(Bitmap headImg) {
        this.headImg = headImg;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
