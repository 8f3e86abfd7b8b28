package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;

/**
 * Stand-in for the JMessage SDK (not served here): one user's conversation with another user
 * (target id = that user's name) or with a group (target id = the group id as a string), with its
 * messages oldest first and the count of received messages not yet reset.
 */
public class Conversation {
    final String owner;
    private final ConversationType type;
    private final String targetId;
    private final long createTime;
    final List<Message> messages = new ArrayList<>();
    int unreadCount;

    Conversation(String owner, ConversationType type, String targetId, long createTime) {
        this.owner = owner;
        this.type = type;
        this.targetId = targetId;
        this.createTime = createTime;
    }

    /** The logged-in user's conversation with userName, made if new; null if either is unknown. */
    public static Conversation createSingleConversation(String userName) {
        return ImServer.singleConversation(ImServer.currentUserName(), userName);
    }

    /** The logged-in user's conversation in a group, made if new; null if either is unknown. */
    public static Conversation createGroupConversation(long groupId) {
        return ImServer.groupConversation(ImServer.currentUserName(), groupId);
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    /** A UserInfo for a single conversation, a GroupInfo for a group conversation. */
    public Object getTargetInfo() {
        return type == ConversationType.single ? ImServer.user(targetId)
                : ImServer.group(Long.parseLong(targetId));
    }

    /** The other user's nickname, or the group's name. */
    public String getTitle() {
        Object info = getTargetInfo();
        if (info instanceof UserInfo) {
            return ((UserInfo) info).getNickname();
        }
        return info == null ? targetId : ((GroupInfo) info).getGroupName();
    }

    public int getUnReadMsgCnt() {
        synchronized (ImServer.LOCK) {
            return unreadCount;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (ImServer.LOCK) {
            unreadCount = 0;
        }
        return true;
    }

    /** All messages, oldest first (a copy). */
    public List<Message> getAllMessage() {
        synchronized (ImServer.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    public Message getLatestMessage() {
        synchronized (ImServer.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Time of the latest message, or of the conversation's making when it has none. */
    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? createTime : latest.getCreateTime();
    }

    public ContentType getLatestType() {
        Message latest = getLatestMessage();
        return latest == null ? null : latest.getContentType();
    }

    /** The latest message as one line: its text, or "[图片]" / "[语音]"; "" when there is none. */
    public String getLatestText() {
        Message latest = getLatestMessage();
        if (latest == null) {
            return "";
        }
        switch (latest.getContentType()) {
            case image:
                return "[图片]";
            case voice:
                return "[语音]";
            default:
                return ((TextContent) latest.getContent()).getText();
        }
    }

    /**
     * A new message from this conversation's owner, added to the conversation at once; send it
     * with JMessageClient.sendMessage.
     */
    public Message createSendMessage(MessageContent content) {
        synchronized (ImServer.LOCK) {
            Message message = new Message(ImServer.nextMessageId(), this, ImServer.user(owner),
                    content, MessageDirect.send, MessageStatus.created, System.currentTimeMillis());
            messages.add(message);
            return message;
        }
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }
}
