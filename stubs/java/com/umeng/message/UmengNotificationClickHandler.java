package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK (see PushAgent): what happens when the user taps a push
 * notification. Subclasses override the action they handle; the default does nothing.
 */
public class UmengNotificationClickHandler implements UHandler {

    /** A tapped notification whose action is custom (its text is msg.custom). */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
