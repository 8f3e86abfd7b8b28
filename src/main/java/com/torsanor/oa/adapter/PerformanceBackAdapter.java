/*
 * Shows entries of returned performance, one row per order, with the order id, the pay amount, the
 * achievements amount and a label for status codes 1 to 3. Every row also writes the same header
 * total from the value given through setAll, read at bind time.
 */
package com.torsanor.oa.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.bean.PerformanceBean;

public class PerformanceBackAdapter extends BaseQuickAdapter<PerformanceBean.DelAchievementsBean.DelAchieveInfoBean, BaseViewHolder> {
    public PerformanceBackAdapter() {
        super(R.layout.item_performance_back,null);
    }

    /**
     * Defaults to 0; call setAll before rows bind, because rows already on screen keep the old
     * total until they are bound again.
     */
    private int all = 0;
    @Override
    protected void convert(BaseViewHolder helper, PerformanceBean.DelAchievementsBean.DelAchieveInfoBean item) {
        helper.setText(R.id.tv_total,"返还流水绩效明细(共计：￥" + all + ")" );
        helper.setText(R.id.tv_order_id,item.getOrder_id() + "");
        helper.setText(R.id.tv_pay_amount,item.getPay_amount() + "元");
        helper.setText(R.id.tv_achievements,item.getAchievements() + "元");
        // A status other than 1, 2 or 3 leaves the label untouched, so a recycled row keeps the
        // previous row's text.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.tv_status,"待审核");
                break;
            case 2:
                helper.setText(R.id.tv_status,"审核通过");
                break;
            case 3:
                helper.setText(R.id.tv_status,"审核不通过");
                break;
        }
    }

    public void setAll(int all) {
        this.all = all;
    }
}
