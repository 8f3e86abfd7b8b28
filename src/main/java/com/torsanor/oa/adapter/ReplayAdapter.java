/*
 * Shows the replies under a topic post, one CommentListTextView per row, with the reply time. A
 * row builds a single CommentInfo: if the reply names a target, it holds the replier, the target
 * and the content; otherwise only the replier and the content. ownId, given through setOwnId, is
 * checked against the replier's id to show the iv_louzhu badge, and against the replied-to id to
 * set the show-lou flag on the comment. A click on the row root passes that row's reply item to
 * the registered listener.
 */
package com.torsanor.oa.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.bean.TopicDetailBean;
import com.torsanor.oa.util.TextRender;
import com.torsanor.oa.view.widget.CommentListTextView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ReplayAdapter extends BaseQuickAdapter<TopicDetailBean.PostDataBean.ReplayInfoBean, BaseViewHolder> {

    /**
     * Stays 0 until setOwnId is called, so before that only ids equal to 0 match.
     */
    private int ownId;
    private onClickListener listener;
    public ReplayAdapter() {
        super(R.layout.item_replay2,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicDetailBean.PostDataBean.ReplayInfoBean item) {
        final CommentListTextView ctv_replay = helper.getView(R.id.ctv_replay);
        helper.setText(R.id.tv_time,item.getReplayTime());
        // The colors are parsed and set again on every bind, so each row has the same name and
        // comment colors.
        ctv_replay.setNameColor(Color.parseColor("#14C7AE"));
        ctv_replay.setCommentColor(Color.parseColor("#000000"));
        List<CommentListTextView.CommentInfo> comments = new ArrayList<>();
        // A reply with a named target shows "replier 回复 target: content"; one without shows
        // "replier: content".
        if (!TextUtils.isEmpty(item.getReplayedMan())) {
            // Either branch uses the same badge rule: it shows only when the replier's id equals
            // ownId.
            if (item.getReplayManId() == ownId) {
                helper.setVisible(R.id.iv_louzhu,true);
            } else {
                helper.setGone(R.id.iv_louzhu,true);
            }
            // Example: with ownId 5, a reply by user 8 to user 5 hides the badge but builds a
            // CommentInfo with the show-lou flag true.
            if (item.getReplayedManId() == ownId) {
                //楼主
                comments.add(new CommentListTextView.CommentInfo()
                        .setIsShowLou(true)
                        .setID(helper.getAdapterPosition())
                        .setComment(TextRender.renderChatMessage(URLDecoder.decode(item.getReplayContent())).toString())
                        .setNickname(item.getReplayMan())
                        .setTonickname(item.getReplayedMan() + ": "));
            } else {
                comments.add(new CommentListTextView.CommentInfo()
                        .setIsShowLou(false)
                        .setID(helper.getAdapterPosition())
                        .setComment(TextRender.renderChatMessage(URLDecoder.decode(item.getReplayContent())).toString())
                        .setNickname(item.getReplayMan())
                        .setTonickname(item.getReplayedMan() + ": "));
            }
        } else {
            if (item.getReplayManId() == ownId) {
                helper.setVisible(R.id.iv_louzhu,true);
            } else {
                helper.setGone(R.id.iv_louzhu,true);
            }
            // Without a target, the ": " separator goes on the nickname instead of on a target
            // nickname.
            comments.add(new CommentListTextView.CommentInfo()
                    .setIsShowLou(false)
                    .setID(helper.getAdapterPosition())
                    .setComment(TextRender.renderChatMessage(URLDecoder.decode(item.getReplayContent())).toString())
                    .setNickname(item.getReplayMan() + ": "));
        }
        // Each bind hands the view a fresh one-item list, so a recycled row drops the reply it
        // showed before.
        ctv_replay.setData(comments);
        // Reassigned on every bind, so the click always reports the item bound most recently to
        // this row.
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickeLinstener(item);
                }
            }
        });
    }
    /**
     * Call before the list binds, because rows already shown are compared against the old value
     * until they bind again.
     */
    public void setOwnId(int ownId) {
        this.ownId = ownId;
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    public interface onClickListener {
        public void onClickeLinstener(TopicDetailBean.PostDataBean.ReplayInfoBean item);
    }
}
