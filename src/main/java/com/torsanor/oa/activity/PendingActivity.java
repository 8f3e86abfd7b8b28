package com.torsanor.oa.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pending list. The rows are placeholders, not loaded data.
 */
public class PendingActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    protected void init() {
        initRefresh();
        initRev();
        tvTitle.setText("待处理");
    }

    private void initRefresh() {
        // Load-more is off, and no refresh listener is set here.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(mContext));
    }

    private void initRev() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        PendingAdapter pendingAdapter = new PendingAdapter();
        recycler.setAdapter(pendingAdapter);
        // Ten empty strings produce ten rows of item_pending.
        List mlist = new ArrayList();
        for (int i = 0; i < 10; i++) {
            mlist.add("");
        }
        pendingAdapter.setNewInstance(mlist);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pending;
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    private class PendingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PendingAdapter() {
            super(R.layout.item_pending, null);
        }

        /**
         * Binds nothing, so each row shows item_pending exactly as laid out.
         */
        @Override
        protected void convert(BaseViewHolder holder, String s) {

        }
    }
}
