/*
 * Shows the current user's submitted trip requests in a list that loads once on start, again on
 * every pull-to-refresh and whenever the fragment is shown again. Each load posts the user's id
 * and token and replaces the whole list with the server's result. Each card shows the reason, a
 * status text and the creation time, and starts the detail screen when tapped.
 */
package com.torsanor.oa.fragment.beaway;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.approve.BeawayDetialActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseFragment;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.BeawayHistoryBean;
import com.torsanor.oa.bean.LeaveBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List of the user's trip requests inside a pull-to-refresh layout. Tapping a card opens the
 * detail screen with its "id".
 */
public class BeawayHistoryFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private BeawayHistoryAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_beaway_history;
    }

    @Override
    protected void init() {
        initRev();
    }

    private void initRev() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BeawayHistoryAdapter();
        recycler.setAdapter(adapter);
        // Pull-to-refresh runs the same load as the first call, so both end in a full replacement
        // of the list.
        refresh.setOnRefreshListener(refreshLayout -> load());
        load();
    }

    /** The user's trip requests from the server, newest first. */
    private void load() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        getHttpService().beawayList(map).compose(this.apply())
                .subscribe(new BaseSubscriber<BasicModel<List<BeawayHistoryBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<BeawayHistoryBean>> bean) {
                        // The refresh indicator is stopped here, in the success callback.
                        refresh.finishRefresh();
                        // setNewInstance swaps in the server's list rather than appending, so
                        // repeated loads never duplicate cards.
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

    private class BeawayHistoryAdapter extends BaseQuickAdapter<BeawayHistoryBean, BaseViewHolder> {
        public BeawayHistoryAdapter() {
            super(R.layout.item_beaway_history, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, BeawayHistoryBean bean) {
            holder.setText(R.id.tv_reason, bean.getReason());
            // The numeric status is turned into text by the shared helper on LeaveBean.
            holder.setText(R.id.tv_status, LeaveBean.statusText(bean.getStatus()));
            holder.setText(R.id.tv_time, bean.getCreated());
            holder.getView(R.id.card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric id is passed as a String extra, made by concatenating it with an
                    // empty string.
                    startActivity(new Intent(mContext, BeawayDetialActivity.class).putExtra("id", "" + bean.getId()));
                }
            });
        }
    }
}
