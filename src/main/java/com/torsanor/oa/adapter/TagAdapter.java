/*
 * Shows string tags with a delete icon whose visibility is fixed by the constructor flag; tapping
 * the icon reports the tag and its current adapter position to the registered listener. Items come
 * later, since the constructor passes a null list to BaseQuickAdapter.
 */
package com.torsanor.oa.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;

public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean mShowDelete;

    public OnPubTagClicklistener listener;

    public TagAdapter(boolean showDelete) {
        super(R.layout.item_tag, null);
        this.mShowDelete=showDelete;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final String item) {
        // One branch runs on every bind, so a recycled row never keeps the other visibility.
        if(mShowDelete){
            holder.setVisible(R.id.iv_delete,true);
        }else{
            holder.setGone(R.id.iv_delete,true);
        }

        holder.setText(R.id.tv_tag,item);

        // The position is read at click time via getAdapterPosition, so it stays right after
        // earlier items are removed.
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener!=null)
                    listener.onDeleteClick(item,holder.getAdapterPosition());
            }
        });
    }

    public void setOnItemClickListener(OnPubTagClicklistener listener) {
        this.listener = listener;
    }

    public interface OnPubTagClicklistener {
        void onDeleteClick(String tag,int position);
    }
}
