package com.torsanor.oa.jiguang.im;

/**
 * EventBus event carrying the total number of unread chat messages, as decimal text ("0", "12").
 * The main screen shows it on the message tab's badge.
 */
public class ImUnReadCountEvent {

    private final String unReadCount;

    public ImUnReadCountEvent(String unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getUnReadCount() {
        return unReadCount;
    }
}
