package com.torsanor.oa.jiguang.im;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * One chat message for the message list, wrapping a JMessage Message. Also posted on EventBus
 * when a message arrives for the open chat.
 * <p>
 * getType() is the kind of content (TYPE_IMAGE, TYPE_TEXT, TYPE_VOICE); getItemType() picks the
 * row layout from the kind and the direction: 1/2 text, 3/4 image, 5/6 voice, odd for received
 * (left) and even for sent (right). Content of any other kind is given the text types.
 * loading and sendFail are the sending state of a sent message, kept here for the row.
 */
public class ImMessageBean implements MultiItemEntity {

    public static final int TYPE_IMAGE = 1;
    /**
     * 2 is the kind the chat screen checks to clear its input box after sending.
     */
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_VOICE = 3;

    private final Message rawMessage;
    private final int type;
    private final boolean fromSelf;
    private boolean read;
    private boolean loading;
    private boolean sendFail;

    public ImMessageBean(Message rawMessage) {
        this.rawMessage = rawMessage;
        ContentType contentType = rawMessage.getContentType();
        if (contentType == ContentType.image) {
            type = TYPE_IMAGE;
        } else if (contentType == ContentType.voice) {
            type = TYPE_VOICE;
        } else {
            type = TYPE_TEXT;
        }
        fromSelf = rawMessage.getDirect() == MessageDirect.send;
        // A sent message counts as read by its sender.
        read = fromSelf || rawMessage.haveRead();
    }

    @Override
    public int getItemType() {
        int left;
        switch (type) {
            case TYPE_IMAGE:
                left = 3;
                break;
            case TYPE_VOICE:
                left = 5;
                break;
            default:
                left = 1;
                break;
        }
        return fromSelf ? left + 1 : left;
    }

    public Message getRawMessage() {
        return rawMessage;
    }

    public int getType() {
        return type;
    }

    public boolean isFromSelf() {
        return fromSelf;
    }

    public int getMessageId() {
        return rawMessage.getId();
    }

    /**
     * Creation time in milliseconds.
     */
    public long getTime() {
        return rawMessage.getCreateTime();
    }

    /**
     * The local image file of an image message (the full image if it is on the device, else its
     * thumbnail), or null when there is none or the message is not an image.
     */
    public File getImageFile() {
        if (!(rawMessage.getContent() instanceof ImageContent)) {
            return null;
        }
        ImageContent content = (ImageContent) rawMessage.getContent();
        String path = content.getLocalPath() != null ? content.getLocalPath() : content.getLocalThumbnailPath();
        return path == null ? null : new File(path);
    }

    /**
     * Length of a voice message in seconds, 0 for other messages.
     */
    public int getVoiceDuration() {
        if (rawMessage.getContent() instanceof VoiceContent) {
            return ((VoiceContent) rawMessage.getContent()).getDuration();
        }
        return 0;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Marks the message read here at once and reports it to JMessage; the callback gets the
     * server's answer.
     */
    public void hasRead(BasicCallback callback) {
        read = true;
        rawMessage.setHaveRead(callback);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isSendFail() {
        return sendFail;
    }

    public void setSendFail(boolean sendFail) {
        this.sendFail = sendFail;
    }
}
