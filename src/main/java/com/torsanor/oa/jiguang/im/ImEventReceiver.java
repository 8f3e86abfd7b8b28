package com.torsanor.oa.jiguang.im;

import android.graphics.Bitmap;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * JMessage event receiver (MainActivity registers it): each message that arrives is posted as an
 * ImMessageBean for the open chat, then as its conversation's row and the new unread total.
 */
public class ImEventReceiver {

    public void onEventMainThread(MessageEvent event) {
        Message message = event.getMessage();
        EventBus.getDefault().post(new ImMessageBean(message));
        postConversation(message.getTargetType() == ConversationType.single
                ? JMessageClient.getSingleConversation(message.getTargetID())
                : JMessageClient.getGroupConversation(Long.parseLong(message.getTargetID())));
        postUnReadCount();
    }

    /**
     * Posts the conversation's row as an ImUserMsgEvent; a single chat's once its avatar has come.
     */
    public static void postConversation(Conversation conversation) {
        ImUserMsgEvent row = new ImUserMsgEvent();
        row.setUid(conversation.getTargetId());
        row.setNikeName(conversation.getTitle());
        row.setLastMessage(conversation.getLatestText());
        row.setLastTime(ImDateUtil.getTimestampString(conversation.getLastMsgDate()));
        row.setUnReadCount(conversation.getUnReadMsgCnt());
        if (conversation.getType() == ConversationType.group) {
            row.setType(1);
            EventBus.getDefault().post(row);
            return;
        }
        ((UserInfo) conversation.getTargetInfo()).getAvatarBitmap(new GetAvatarBitmapCallback() {
            @Override
            public void gotResult(int code, String desc, Bitmap bitmap) {
                row.setHeadImg(bitmap);
                EventBus.getDefault().post(row);
            }
        });
    }

    public static void postUnReadCount() {
        EventBus.getDefault().post(new ImUnReadCountEvent(String.valueOf(JMessageClient.getAllUnReadMsgCount())));
    }
}
