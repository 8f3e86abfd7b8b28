package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

/**
 * Stand-in for the JMessage SDK (not served here): one message in one user's conversation. A
 * sent message and each copy that reaches a recipient are separate messages with their own ids.
 * The target is the conversation's target: for a single conversation the other user (also for
 * received messages), for a group conversation the group.
 */
public class Message {
    private final int id;
    final Conversation conversation;
    private final UserInfo fromUser;
    private final MessageContent content;
    private final MessageDirect direct;
    private final long createTime;
    MessageStatus status;
    BasicCallback sendCompleteCallback;
    private boolean haveRead;

    Message(int id, Conversation conversation, UserInfo fromUser, MessageContent content,
            MessageDirect direct, MessageStatus status, long createTime) {
        this.id = id;
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.content = content;
        this.direct = direct;
        this.status = status;
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    /** Creation time in milliseconds (for a received copy, when it arrived). */
    public long getCreateTime() {
        return createTime;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    /** A UserInfo for a single conversation, a GroupInfo for a group conversation. */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public ConversationType getTargetType() {
        return conversation.getType();
    }

    public String getTargetID() {
        return conversation.getTargetId();
    }

    /** Called once, on the main thread, when JMessageClient.sendMessage has finished. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        synchronized (ImServer.LOCK) {
            sendCompleteCallback = callback;
        }
    }

    /** Whether a received message has been read; a sent message counts as read. */
    public boolean haveRead() {
        synchronized (ImServer.LOCK) {
            return direct == MessageDirect.send || haveRead;
        }
    }

    public void setHaveRead(BasicCallback callback) {
        synchronized (ImServer.LOCK) {
            haveRead = true;
        }
        if (callback != null) {
            ImServer.post(() -> callback.gotResult(0, "Success"));
        }
    }
}
