package cn.jpush.im.android.api.enums;

/**
 * Stand-in for the JMessage SDK (not served here): the kinds of message content.
 */
public enum ContentType {
    text,
    image,
    voice
}
