package cn.jpush.im.android.api.enums;

/**
 * Stand-in for the JMessage SDK (not served here): whether a message was sent by the
 * conversation's owner or received by them.
 */
public enum MessageDirect {
    send,
    receive
}
