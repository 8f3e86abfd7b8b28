/*
 * Lists topic names as text rows, and tapping a name only shows that name in a toast via
 * ToastUtil.
 */
package com.torsanor.oa.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.view.ToastUtil;

public class TopTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TopTextAdapter() {
        super(R.layout.item_topic_text,null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final String item) {
        holder.setText(R.id.tv_name,item);
        // The item is captured per bind, so a recycled row toasts the text it now shows.
        holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(item);
            }
        });
    }


}
