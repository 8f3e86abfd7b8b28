package cn.jpush.im.android.api.enums;

/**
 * Stand-in for the JMessage SDK (not served here): a conversation with one user or with a group.
 */
public enum ConversationType {
    single,
    group
}
