/*
 * Shows selected people as fixed-width avatar cells in a RecyclerView, each cell one eighth of the
 * width passed to the constructor, so eight fit across that width. onBindViewHolder keeps the
 * avatar view visible and forwards a tap on a cell, with its position, to the listener set through
 * setOnItemClickListener, which must be registered before the first tap.
 */
package com.torsanor.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torsanor.oa.R;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SearchHeaderAdapter extends RecyclerView.Adapter<SearchHeaderAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<FollowListBean> mDatas;
    private OnClickLisenerI onClickLisener;
    /**
     * Total width in pixels shared among cells; fixed at construction.
     */
    private final int width;

    public SearchHeaderAdapter(Context context, List<FollowListBean> datas, int width) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        this.width = width;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so layout params exist and can be
        // resized; e.g. a width of 1080 gives 135-pixel cells.
        View view = mInflater.inflate(R.layout.item_search_person, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width / 8;
        view.setLayoutParams(layoutParams);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String userName = mDatas.get(position).getUser_name();
        if (StringUtils.isEmpty(mDatas.get(position).getImg())) {
            holder.ivHeader.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(userName) && userName.length() > 1)
                userName = userName.substring(userName.length() - 2, userName.length());

        } else {
            holder.ivHeader.setVisibility(View.VISIBLE);
        }

        // The listener captures the bound position, so it is set again on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLisener.setOnClickListener(holder.itemView, position);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivHeader;

        public MyViewHolder(View view) {
            super(view);
            ivHeader = view.findViewById(R.id.iv_avatar);
        }
    }

    //    点击监听事件I接口
    public interface OnClickLisenerI {
        /**
         * Receives the tapped cell view and the position it was bound at.
         */
        void setOnClickListener(View v, int position);
    }

    public void setOnItemClickListener(OnClickLisenerI onClickLisener) {
        this.onClickLisener = onClickLisener;
    }

}
