package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK (see PushAgent): something that handles a push message.
 */
public interface UHandler {
}
