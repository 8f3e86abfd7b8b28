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
import com.torsanor.oa.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * List of past trip requests inside a pull-to-refresh layout. Tapping a card opens the detail
 * screen.
 */
public class BeawayHistoryFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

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
        BeawayHistoryAdapter adapter = new BeawayHistoryAdapter();
        recycler.setAdapter(adapter);
        // Ten empty strings act as placeholder rows. convert never reads the item value, so only
        // the static row layout is shown.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("");
        }
        adapter.setNewInstance(list);
    }

    private class BeawayHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public BeawayHistoryAdapter() {
            super(R.layout.item_beaway_history, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, String bean) {
            holder.getView(R.id.card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every card opens the same detail screen with no extras attached.
                    startActivity(new Intent(mContext, BeawayDetialActivity.class));
                }
            });
        }
    }
}
