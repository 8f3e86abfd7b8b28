/*
 * Binds each topic post: Glide loads the avatar with a default placeholder, the name gets a gender
 * icon, and URL-decoded content is rendered by TextRender beside the like state and a nested reply
 * list. Each bind builds a fresh ReplayAdapter carrying the ownId set here, so setOwnId must come
 * before posts are bound for it to reach them. Taps on the row, the like area and a nested reply
 * all go to one OnClickListener, and are dropped when none is set.
 */
package com.torsanor.oa.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.bean.TopicDetailBean;
import com.torsanor.oa.util.TextRender;

import java.net.URLDecoder;
import java.util.List;

public class TopicCommentAdapter extends BaseQuickAdapter<TopicDetailBean.PostDataBean, BaseViewHolder> {
    /**
     * Passed into each nested ReplayAdapter at bind time; changing it affects only posts bound
     * afterwards.
     */
    private int ownId;
    public OnClickListener listener;

    public TopicCommentAdapter() {
        super(R.layout.item_topic_comment, null);
    }


    @Override
    protected void convert(final BaseViewHolder holder, final TopicDetailBean.PostDataBean item) {
        TextView tvName = holder.getView(R.id.tv_name_sex);
        RecyclerView recyclerView = holder.getView(R.id.recycler_replay);
        Glide.with(getContext())
                .load(item.getHead_pic())
                .placeholder(R.mipmap.icon_defult_head)
                .into((ImageView) holder.getView(R.id.iv_avatar));

        tvName.setText(item.getUser_name());
        // Only the exact string "男" picks the male icon; any other non-null value, including an
        // empty one, gets the female icon.
        Drawable nav_up = getContext().getResources().getDrawable(item.getSex().equals("男") ? R.mipmap.icon_man : R.mipmap.icon_woman);
        // setCompoundDrawables needs explicit bounds; the minimum size is used so the icon draws
        // at its natural size.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvName.setCompoundDrawables(nav_up, null, null, null);

        holder.setText(R.id.tv_post, item.getPosition());
        holder.setText(R.id.tv_time, item.getAdd_time());
        // Content arrives URL-encoded, so it is decoded first, turning "+" into a space, with the
        // one-argument decode using the platform default charset.
        String content = URLDecoder.decode(item.getContent()); //decode过后，对文本进行处理

        holder.setText(R.id.tv_content, TextRender.renderChatMessage(content));

        // is_zan equal to 1 marks the post as liked; any other value shows the plain icon.
        holder.setImageResource(R.id.iv_like, item.getIs_zan() == 1 ? R.mipmap.icon_like_red : R.mipmap.icon_like);
        holder.setText(R.id.tv_like_count, item.getLikes() + "");

        List<TopicDetailBean.PostDataBean.ReplayInfoBean> replayInfo = item.getReplayInfo();

        // getReplayInfo must not be null; an empty list hides the nested view with GONE so it
        // takes no space.
        if (replayInfo.size() > 0) {
            // A new adapter and layout manager are set on each bind, so a recycled row never shows
            // another post's replies.
            ReplayAdapter replayAdapter = new ReplayAdapter();
            replayAdapter.setOwnId(ownId);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(replayAdapter);
            replayAdapter.setNewInstance(replayInfo);
            holder.setVisible(R.id.recycler_replay, true);
            replayAdapter.setOnClickListener(new ReplayAdapter.onClickListener() {
                @Override
                public void onClickeLinstener(TopicDetailBean.PostDataBean.ReplayInfoBean replayInfoBean) {
                    if (listener != null)
                        listener.replayTwoClick(replayInfoBean);
                }
            });
        } else {
            holder.setGone(R.id.recycler_replay, true);
        }

        holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.replayClick(item);
            }
        });

        // The icon and count views are handed over so the caller can update them in place after
        // liking or unliking, without a rebind.
        holder.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null)
                    listener.likeClick(item, (ImageView) holder.getView(R.id.iv_like), (TextView) holder.getView(R.id.tv_like_count));
            }
        });

    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setOwnId(int ownId) {
        this.ownId = ownId;
    }

    public interface OnClickListener {
        void replayClick(TopicDetailBean.PostDataBean item);

        /**
         * Fired when a reply inside the nested list is tapped, carrying that reply.
         */
        void replayTwoClick(TopicDetailBean.PostDataBean.ReplayInfoBean replayInfoBean);

        void likeClick(TopicDetailBean.PostDataBean item, ImageView imageView, TextView tvCount);
    }
}
