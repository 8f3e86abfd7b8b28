package com.umeng.message.entity;

/**
 * Stand-in for the Umeng push SDK (see PushAgent): a push message; custom is its custom-action
 * text.
 */
public class UMessage {
    public String custom;
}
