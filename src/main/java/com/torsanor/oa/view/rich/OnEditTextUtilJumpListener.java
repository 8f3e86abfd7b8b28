package com.torsanor.oa.view.rich;

/**
 * 输入框里输入 "@" 或 "#" 时回调，用来跳转到选人 / 选话题页面。
 */
public interface OnEditTextUtilJumpListener {

    /**
     * 输入了 "@"
     */
    void notifyAt();

    /**
     * 输入了 "#"
     */
    void notifyTopic();
}
