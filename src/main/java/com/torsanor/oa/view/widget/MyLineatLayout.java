/*
 * LinearLayout that exposes an int message id through getMsgId and otherwise behaves as a plain
 * LinearLayout.
 */
package com.torsanor.oa.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 带消息 id 的 LinearLayout（聊天语音条的外框）。
 */
public class MyLineatLayout extends LinearLayout {

    private int msgId;

    public MyLineatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMsgId() {
        return msgId;
    }
}
