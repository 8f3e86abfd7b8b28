/*
 * Renders topic names as single-text rows; a tap anywhere on a row's root layout passes that row's
 * name to the OnTopicClickListener if one is registered, and does nothing otherwise. Items come
 * later, since the constructor passes a null list.
 */
package com.torsanor.oa.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;

public class TopicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OnTopicClickListener listener;

    public TopicListAdapter() {
        super(R.layout.item_topic_list, null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final String item) {
        holder.setText(R.id.tv_name, item);

        // Attached again on each bind so a recycled row reports the name it now shows rather than
        // an earlier one.
        holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(item);
            }
        });
    }

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    public interface OnTopicClickListener {
        /**
         * Receives the tapped topic name exactly as it was added to the adapter.
         */
        void onItemClick(String names);
    }
}
