package cn.jpush.im.android.api.enums;

/**
 * Stand-in for the JMessage SDK (not served here): where a message is in its life.
 */
public enum MessageStatus {
    created,
    send_success,
    send_fail,
    receive_success
}
