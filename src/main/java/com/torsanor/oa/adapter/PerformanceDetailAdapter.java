/*
 * Shows performance grouped by day: each outer row sets its date and fills its own nested
 * RecyclerView with that day's pay entries through PerformanceDateAdapter. Each inner row shows
 * one of two labels taken from the order type, and the pay amount.
 */
package com.torsanor.oa.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.bean.PerformanceBean;

public class PerformanceDetailAdapter extends BaseQuickAdapter<PerformanceBean.AllAchievementsBean, BaseViewHolder> {

    public PerformanceDetailAdapter() {
        super(R.layout.item_performance_detail,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerformanceBean.AllAchievementsBean item) {
        helper.setText(R.id.tv_time,item.getDays());
        RecyclerView recycler =helper.getView(R.id.recycler);
        // A new layout manager and inner adapter are created on every bind, so a recycled outer
        // row shows only the entries of its current day.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        PerformanceDateAdapter adapter = new PerformanceDateAdapter();
        adapter.setNewInstance(item.getPayInfo());
        recycler.setAdapter(adapter);
    }

    class PerformanceDateAdapter extends BaseQuickAdapter<PerformanceBean.AllAchievementsBean.PayInfoBean, BaseViewHolder>{

        public PerformanceDateAdapter() {
            super(R.layout.item_performance_date,null);
        }

        @Override
        protected void convert(BaseViewHolder helper, PerformanceBean.AllAchievementsBean.PayInfoBean item) {
            // Only order type 1 gets the first label; every other value, including 0, gets the
            // second.
            helper.setText(R.id.tv_type,item.getOrder_type() == 1 ? "收" : "扣");
            helper.setText(R.id.tv_money,"流水：￥" + item.getPay_amount());
        }
    }
}
