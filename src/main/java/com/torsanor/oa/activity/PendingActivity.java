/*
 * Loads the current admin's pending items with the pendingList request and lists each item's
 * title, state and time. init sets up pull-to-refresh, then the list, which sends the first load,
 * and then the title. A pull sends the same request again. Every reply replaces the whole list,
 * and every outcome ends the refresh animation.
 */
package com.torsanor.oa.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.PendingBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the user's pending items from the server.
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
    /**
     * Created in initRev before the first request, so the load callbacks can always write into it.
     */
    private PendingAdapter pendingAdapter;

    @Override
    protected void init() {
        initRefresh();
        // initRev starts the first load only after creating the adapter that the load writes to.
        initRev();
        tvTitle.setText("待处理");
    }

    private void initRefresh() {
        // Load-more is off; a pull reloads the list.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    private void initRev() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        pendingAdapter = new PendingAdapter();
        recycler.setAdapter(pendingAdapter);
        // The first load is sent here, once the adapter is attached.
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        // Only the admin id and the token are sent; no page or filter value goes with the request.
        getHttpService().pendingList(map).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<PendingBean>>>() {
                    // Stops the refresh header before showing the rows. The two error paths below
                    // do the same, so the header never keeps spinning.
                    @Override
                    protected void onDoNext(BasicModel<List<PendingBean>> model) {
                        refresh.finishRefresh();
                        // setNewInstance puts the reply's list in place of the old rows.
                        pendingAdapter.setNewInstance(model.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishRefresh();
                    }

                    @Override
                    protected void onResultError(int code, String msg) {
                        super.onResultError(code, msg);
                        refresh.finishRefresh();
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pending;
    }

    /**
     * Bound to the back view; closes the screen.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    private class PendingAdapter extends BaseQuickAdapter<PendingBean, BaseViewHolder> {

        public PendingAdapter() {
            super(R.layout.item_pending, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, PendingBean bean) {
            holder.setText(R.id.tv_name, bean.getTitle());
            holder.setText(R.id.tv_state, bean.getState());
            holder.setText(R.id.tv_time, bean.getAdd_time());
        }
    }
}
