package com.torsanor.oa.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.jiguang.im.ImUserMsgEvent;

/**
 * Conversation list: one row per conversation with avatar, name, last message, time label and an
 * unread badge (hidden at 0, "99" above 99, as on the main tab).
 */
public class ChatAdapter extends BaseQuickAdapter<ImUserMsgEvent, BaseViewHolder> {

    public ChatAdapter() {
        super(R.layout.item_chat_conversation);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImUserMsgEvent item) {
        ImageView avatar = holder.getView(R.id.iv_avatar);
        // The avatar bitmap may still be loading; until then the default picture for the kind of
        // conversation is shown.
        if (item.getHeadImg() != null) {
            avatar.setImageBitmap(item.getHeadImg());
        } else {
            avatar.setImageResource(item.getType() == 1 ? R.mipmap.icon_group : R.mipmap.icon_defult_head);
        }
        holder.setText(R.id.tv_name, item.getNikeName());
        holder.setText(R.id.tv_last_message, item.getLastMessage());
        holder.setText(R.id.tv_time, item.getLastTime());
        int unread = item.getUnReadCount();
        holder.setGone(R.id.tv_unread, unread <= 0);
        holder.setText(R.id.tv_unread, unread > 99 ? "99" : String.valueOf(unread));
    }
}
