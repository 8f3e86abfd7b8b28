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
import com.torsanor.oa.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists leave records. Every row opens LeaveDetailActivity, and the bound refresh layout gets no
 * listener here.
 */
public class LeaveHistoryFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    protected void init() {
        initRev();
    }

    private void initRev() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        LeaveHistoryAdapter adapter = new LeaveHistoryAdapter();
        recycler.setAdapter(adapter);
        // Ten empty strings give ten rows. convert never reads the item, so only the count
        // matters.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("");
        }
        adapter.setNewInstance(list);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_leave_history;
    }

    private class LeaveHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public LeaveHistoryAdapter() {
            super(R.layout.item_leave_history, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Binding sets the listener again, replacing any from a recycled row. No item data
            // reaches the detail screen.
            helper.getView(R.id.card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, LeaveDetailActivity.class));
                }
            });
        }
    }

}
