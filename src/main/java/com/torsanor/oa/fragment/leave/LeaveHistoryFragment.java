/*
 * Shows a refreshable list of the signed-in user's leave requests, each row opening a detail
 * screen. init sets up the list and makes the first load; pull-to-refresh and becoming visible
 * again both call load. Each load sends the current admin id and token, and a successful reply
 * stops the refresh spinner and replaces the whole list. Rows show type, status text from
 * LeaveBean.statusText and a "start ~ end" time range.
 */
package com.torsanor.oa.fragment.leave;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.approve.LeaveDetailActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseFragment;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.LeaveBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's leave requests. Every row opens LeaveDetailActivity with its "id"; pulling
 * reloads.
 */
public class LeaveHistoryFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private LeaveHistoryAdapter adapter;

    @Override
    protected void init() {
        initRev();
    }

    private void initRev() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LeaveHistoryAdapter();
        // The adapter must be attached before the first load, because onDoNext writes into it and
        // would fail on a null adapter.
        recycler.setAdapter(adapter);
        refresh.setOnRefreshListener(refreshLayout -> load());
        load();
    }

    /** The user's leave requests from the server, newest first. */
    private void load() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        getHttpService().leaveList(map).compose(this.apply())
                .subscribe(new BaseSubscriber<BasicModel<List<LeaveBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<LeaveBean>> bean) {
                        // Also runs after the first load and the reload on unhide, when no pull is
                        // in progress.
                        refresh.finishRefresh();
                        // Replaces the list rather than appending, so repeated reloads never
                        // duplicate rows.
                        adapter.setNewInstance(bean.getData());
                    }
                });
    }

    /** Shown again by the host's tabs: reloads, as a request may have been sent meanwhile. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_leave_history;
    }

    private class LeaveHistoryAdapter extends BaseQuickAdapter<LeaveBean, BaseViewHolder> {
        public LeaveHistoryAdapter() {
            // Starts with no data; the list stays empty until the first successful response.
            super(R.layout.item_leave_history, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, LeaveBean item) {
            helper.setText(R.id.tv_type, item.getType());
            helper.setText(R.id.tv_status, LeaveBean.statusText(item.getStatus()));
            helper.setText(R.id.tv_time, item.getStart_time() + " ~ " + item.getEnd_time());
            // Binding sets the listener again, replacing any from a recycled row.
            helper.getView(R.id.card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is turned into a String by concatenation, so an id of 42 is sent as
                    // "42".
                    startActivity(new Intent(mContext, LeaveDetailActivity.class).putExtra("id", "" + item.getId()));
                }
            });
        }
    }

}
