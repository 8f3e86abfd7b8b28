/*
 * Binds chat messages into a RecyclerView and picks one of six layouts from each message's item
 * type: text, image and voice, each with a left and a right form. On every bind, convert first
 * builds a new voice click listener that captures that row's holder and message. It then decides
 * whether the time header shows by comparing with the previous item, sets image clicks to open the
 * file through BigImgUtil.single, and fills the views for that type, loading the sender's avatar
 * through an asynchronous callback. Voice clicks go to the registered OnActionClickListener along
 * with the id of the previously clicked voice message, which lastVoiceMsgId carries across binds
 * and clicks; the other fields are scratch values overwritten on each bind.
 */
package com.torsanor.oa.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.jiguang.im.ImDateUtil;
import com.torsanor.oa.jiguang.im.ImMessageBean;
import com.torsanor.oa.util.BigImgUtil;
import com.torsanor.oa.util.TextRender;
import com.torsanor.oa.view.widget.MyImageView;
import com.torsanor.oa.view.widget.MyLineatLayout;
import com.torsanor.oa.view.widget.WechatAudioPlayView;

import java.io.File;

public class MessageAdapter extends BaseMultiItemQuickAdapter<ImMessageBean, BaseViewHolder> {

    /**
     * Written only when a row's time header is shown, and read within that same bind to format the
     * text; the decision for a row never depends on its value.
     */
    private long mLastMessageTime;
    private File imageFile;
    private OnActionClickListener onActionClickListener;
    private String text;
    private MyLineatLayout llVoice;
    /**
     * Starts at 0 and changes only inside a voice click, when a different message is clicked; it
     * outlives binds, so it still holds the last clicked id after rows scroll away.
     */
    private int lastVoiceMsgId;
    private WechatAudioPlayView weplay;
    /**
     * Replaced on every bind, but a voice container keeps the instance assigned in its own bind,
     * so a click reports the holder and message of that bind.
     */
    private View.OnClickListener mVoiceClickListener;

    public MessageAdapter() {
        // Passing null starts with an empty list. Each addItemType maps a bean's item type to a
        // layout: 1 and 2 text, 3 and 4 image, 5 and 6 voice, with the odd type on the left layout
        // and the even on the right.
        super(null);
        addItemType(2, R.layout.item_text_right);
        addItemType(1, R.layout.item_text_left);
        addItemType(4, R.layout.item_img_right);
        addItemType(3, R.layout.item_img_left);
        addItemType(6, R.layout.item_voice_right);
        addItemType(5, R.layout.item_voice_left);

    }

    @Override
    protected void convert(BaseViewHolder holder, ImMessageBean imMessageBean) {
        // Built for every row type, yet only cases 5 and 6 attach it to a view.
        mVoiceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time rather than bind time, so it reflects whatever view the
                // holder has when clicked.
                View red_point = holder.getView(R.id.red_point);

                // Without a listener a click does nothing at all: no play, no read report, and the
                // red point stays.
                if (onActionClickListener != null) {
                    // lastVoiceMsgId is the voice message clicked most recently. The last argument
                    // passed to onPlay is 1 when that message is this one and 2 when it is a
                    // different one; the third is that last message's id.
                    if (lastVoiceMsgId == imMessageBean.getMessageId()) {
                        Log.e("zlg", "同一个消息对象");
                        onActionClickListener.onPlay((WechatAudioPlayView) holder.getView(R.id.weplay), imMessageBean, lastVoiceMsgId, imMessageBean.getMessageId(), holder.getAdapterPosition(), 1);
                    } else {
                        // Example: after message 7 was clicked, clicking 9 calls onPlay(view,
                        // bean, 7, 9, position, 2) and stores 9; clicking 9 again then calls
                        // onPlay(view, bean, 9, 9, position, 1).
                        int currentMsgId = lastVoiceMsgId;
                        lastVoiceMsgId = imMessageBean.getMessageId();
                        onActionClickListener.onPlay((WechatAudioPlayView) holder.getView(R.id.weplay), imMessageBean, currentMsgId, imMessageBean.getMessageId(), holder.getAdapterPosition(), 2);
                        Log.e("zlg", "不是同一个消息对象");
                    }
                    //需要上报语音已读 未读
                    imMessageBean.hasRead(new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                        }
                    });
                    // A click hides the point with GONE, while binding a read message uses
                    // INVISIBLE.
                    if (red_point != null) {
                        if (red_point.getVisibility() == View.VISIBLE) {
                            red_point.setVisibility(View.GONE);
                        }
                    }
                }

            }
        };
        TextView time = holder.getView(R.id.time);
        MyImageView mImgs = holder.getView(R.id.img);
        // The null check covers layouts that have no time view.
        if (time != null) {
            // Position 0 always shows its time; a later row shows its time when it is not close
            // enough to the message before it, whatever order the rows are bound in.
            if (holder.getAdapterPosition() == 0) {
                mLastMessageTime = imMessageBean.getTime();
                time.setVisibility(View.VISIBLE);
                time.setText(ImDateUtil.getTimestampString(mLastMessageTime));
            } else {
                //后面时间按格式比较规则显示
                if (ImDateUtil.isCloseEnough(imMessageBean.getTime(), getItem(holder.getAdapterPosition() - 1).getTime())) {
                    // Recycled views keep their old visibility, so each branch must set it
                    // explicitly instead of relying on a default.
                    if (time.getVisibility() == View.VISIBLE) {
                        time.setVisibility(View.GONE);
                    }
                } else {
                    mLastMessageTime = imMessageBean.getTime();
                    if (time.getVisibility() != View.VISIBLE) {
                        time.setVisibility(View.VISIBLE);
                    }
                    time.setText(ImDateUtil.getTimestampString(mLastMessageTime));
                }
            }
        }
        // Only the image layouts contain R.id.img. The click opens the file stored on the view by
        // setFile during this bind, if there is one.
        if (mImgs != null) {
            // The listener is reassigned on every bind and reads the file from the view only at
            // click time, so a recycled image view opens the file from its latest bind.
            mImgs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mImgs.getFile() != null) {
                        BigImgUtil.single(getContext(), mImgs.getFile().getAbsolutePath());
                    }
                }

            });
        }


        // The types follow the constructor's mapping, and cases 2, 4 and 6 are the only ones that
        // drive the loading and failure indicators.
        switch (holder.getItemViewType()) {
            case 1:
                // Glide loads the bitmap into this holder's avatar view only when the callback
                // fires, with the default head image as placeholder.
                imMessageBean.getRawMessage().getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int i, String s, Bitmap bitmap) {
                        Glide.with(getContext()).load(bitmap).placeholder(R.mipmap.icon_defult_head).into((ImageView) holder.getView(R.id.avatar));

                    }
                });

                // Types 1 and 2 require the raw content to be a TextContent; any other content
                // type makes this cast throw.
                text = ((TextContent) imMessageBean.getRawMessage().getContent()).getText();
                holder.setText(R.id.text, TextRender.renderChatMessage(text));

                break;

            case 2:
                imMessageBean.getRawMessage().getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int i, String s, Bitmap bitmap) {
                        Glide.with(getContext()).load(bitmap).placeholder(R.mipmap.icon_defult_head).into((ImageView) holder.getView(R.id.avatar));
                    }
                });
                text = ((TextContent) imMessageBean.getRawMessage().getContent()).getText();
                holder.setText(R.id.text, TextRender.renderChatMessage(text));
                if (imMessageBean.isLoading()) {
                    holder.getView(R.id.loading).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.loading).setVisibility(View.GONE);
                }
                if (imMessageBean.isSendFail()) {
                    holder.getView(R.id.icon_fail).setVisibility(View.VISIBLE);
                } else {
                    // setGone with true hides the failure icon using GONE, so it takes no space.
                    holder.setGone(R.id.icon_fail, true);
                }
                break;

            case 3:
                imMessageBean.getRawMessage().getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int i, String s, Bitmap bitmap) {
                        Glide.with(getContext()).load(bitmap).placeholder(R.mipmap.icon_defult_head).into((ImageView) holder.getView(R.id.avatar));
                    }
                });

                // imageFile is a shared field that is only meaningful within this bind. A null
                // file skips the Glide load and shows the placeholder.
                imageFile = imMessageBean.getImageFile();
                // Set before loading, including when it is null, so the click listener never opens
                // a file left from the row this view showed before.
                mImgs.setFile(imageFile);
                if (imageFile != null) {
                    Glide.with(getContext()).load(imageFile).
                            apply(new RequestOptions().placeholder(R.drawable.bg_photo_num)).into(mImgs);
                } else {
                    // Clearing cancels any load still pending for this recycled view, so an
                    // earlier row's image cannot replace the placeholder later.
                    Glide.with(getContext()).clear(mImgs);
                    mImgs.setImageResource(R.drawable.bg_photo_num);
                }
                break;

            case 4:
                imMessageBean.getRawMessage().getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int i, String s, Bitmap bitmap) {
                        Glide.with(getContext()).load(bitmap).placeholder(R.mipmap.icon_defult_head).into((ImageView) holder.getView(R.id.avatar));
                    }
                });

                // Same image handling as case 3, plus the sending-state indicators.
                imageFile = imMessageBean.getImageFile();
                mImgs.setFile(imageFile);
                if (imageFile != null) {
                    Glide.with(getContext()).load(imageFile).
                            apply(new RequestOptions().placeholder(R.drawable.bg_photo_num)).into(mImgs);
                } else {
                    Glide.with(getContext()).clear(mImgs);
                    mImgs.setImageResource(R.drawable.bg_photo_num);
                }
                if (imMessageBean.isLoading()) {
                    holder.getView(R.id.loading).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.loading).setVisibility(View.GONE);
                }
                if (imMessageBean.isSendFail()) {
                    holder.setVisible(R.id.icon_fail, true);
                } else {
                    holder.setGone(R.id.icon_fail, true);
                }
                break;
            case 5:
                imMessageBean.getRawMessage().getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int i, String s, Bitmap bitmap) {
                        Glide.with(getContext()).load(bitmap).placeholder(R.mipmap.icon_defult_head).into((ImageView) holder.getView(R.id.avatar));
                    }
                });
                View red_point = holder.getView(R.id.red_point);

                // Both branches produce the same text, for example a duration of 12 shows as 12".
                if (imMessageBean.getVoiceDuration() == 60) {
                    //60秒
                    holder.setText(R.id.duration, imMessageBean.getVoiceDuration() + "\"");
                } else {
                    holder.setText(R.id.duration, imMessageBean.getVoiceDuration() + "\"");
                }
                llVoice = holder.getView(R.id.ll_voice_left);
                weplay = holder.getView(R.id.weplay);
                // Records the adapter position at bind time on the play view.
                weplay.setTag(holder.getAdapterPosition());

                // A read message hides the point with INVISIBLE, which keeps its space in the
                // layout.
                if (imMessageBean.isRead()) {
                    if (red_point.getVisibility() == View.VISIBLE) {
                        red_point.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (red_point.getVisibility() != View.VISIBLE) {
                        red_point.setVisibility(View.VISIBLE);
                    }
                }

                // The bar grows with the duration, for example 10 seconds gives a width of 60.
                reSetWidth(holder.getView(R.id.v_chat_item_friend_audio_leng), Float.parseFloat(imMessageBean.getVoiceDuration() + ""));
                llVoice.setOnClickListener(mVoiceClickListener);
                break;
            case 6:
                imMessageBean.getRawMessage().getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int i, String s, Bitmap bitmap) {
                        Glide.with(getContext()).load(bitmap).placeholder(R.mipmap.icon_defult_head).into((ImageView) holder.getView(R.id.avatar));

                    }
                });
                // The right voice layout has no red point handling and no read state.
                llVoice = holder.getView(R.id.ll_voice_right);
                if (imMessageBean.getVoiceDuration() == 60) {
                    //60秒
                    holder.setText(R.id.duration, imMessageBean.getVoiceDuration() + "\"");
                } else {
                    holder.setText(R.id.duration, imMessageBean.getVoiceDuration() + "\"");
                }

                if (imMessageBean.isLoading()) {
                    holder.getView(R.id.loading).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.loading).setVisibility(View.GONE);
                }
                weplay = holder.getView(R.id.weplay);
                weplay.setTag(holder.getAdapterPosition());
                reSetWidth(holder.getView(R.id.v_chat_item_friend_audio_leng), Float.parseFloat(imMessageBean.getVoiceDuration() + ""));
                llVoice.setOnClickListener(mVoiceClickListener);
                if (imMessageBean.isSendFail()) {
                    holder.setVisible(R.id.icon_fail, true);
                } else {
                    holder.setGone(R.id.icon_fail, true);
                }
                break;
        }


    }

    /**
     * Changes only the width.
     */
    private void reSetWidth(View view, float durationValue) {
        // LayoutParams width is in pixels, so 60 seconds gives 360 pixels whatever the screen
        // density; the height and the other parameters are left as they are.
        ViewGroup.LayoutParams linearParams = view.getLayoutParams();
        linearParams.width = (int) (durationValue * 6.0F);
        view.setLayoutParams(linearParams);
    }

    /**
     * Needed before any voice click does anything, because the click listener checks this field
     * first.
     */
    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * onPlay is called by the voice click listener built in convert.
     */
    public interface OnActionClickListener {

        void onImageClick(File file);

        /**
         * istouch is 1 when the clicked message is the same one as the last clicked voice
         * message, and 2 otherwise.
         */
        void onPlay(WechatAudioPlayView currentView, ImMessageBean voice, int currentMsgId, int lastMsgId, int position, int istouch);
    }

}
