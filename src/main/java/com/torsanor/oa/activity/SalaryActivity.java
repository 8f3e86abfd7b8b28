/*
 * Shows the signed-in user's salary for one month. init wires the views, starts at the current
 * month and loads it, and picking another month through MonthPop reloads through initData.
 * initData posts the session and the month read back from tvYearMonth. The response either fills
 * the total and the item list or shows the server's message over an empty list, and SalaryAdapter
 * draws each item as a name and an amount in 元.
 */
package com.torsanor.oa.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.SalaryBean;
import com.torsanor.oa.view.pop.MonthPop;

import java.util.HashMap;
import java.util.Map;

/**
 * 工资: the user's salary of a month (picked as in MyStudentActivity), item by item, and its total.
 */
public class SalaryActivity extends BaseActivity {
    private TextView tvYearMonth;
    private TextView tvTotal;
    /**
     * One adapter serves the activity's lifetime; each load swaps its data instead of creating a
     * new adapter.
     */
    private final SalaryAdapter adapter = new SalaryAdapter();

    @Override
    protected int getLayout() {
        return R.layout.activity_salary;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("工资");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        tvYearMonth = findViewById(R.id.tv_year_month);
        tvTotal = findViewById(R.id.tv_total);
        // The chosen month lives only in this TextView's text, and initData reads it back with
        // MonthPop.date, so the text must be set before the first load.
        tvYearMonth.setText(MonthPop.now());
        // initData is handed to the picker as its callback, so reloading for a new month is
        // triggered from the picker rather than from here.
        findViewById(R.id.rl_date).setOnClickListener(v -> MonthPop.show(this, tvYearMonth, this::initData));
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        initData();
    }

    /** A month without a salary shows the server's message and no items. */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        params.put("chooseDate", MonthPop.date(tvYearMonth));
        getHttpService().getSalary(params).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<SalaryBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<SalaryBean> model) {
                        // The total is shown exactly as the server gives it, after 实发工资 and ￥; a
                        // total of 8500 reads 实发工资：￥8500.
                        tvTotal.setText("实发工资：￥" + model.getData().getTotal());
                        adapter.setNewInstance(model.getData().getItems());
                    }

                    @Override
                    protected void onResultError(int code, String msg) {
                        // The base error handling runs first, then the total line is reused to
                        // show the message.
                        super.onResultError(code, msg);
                        tvTotal.setText(msg);
                        // Passing null empties the list, so items from the month shown before do
                        // not stay under the message.
                        adapter.setNewInstance(null);
                    }
                });
    }

    private static class SalaryAdapter extends BaseQuickAdapter<SalaryBean.ItemsBean, BaseViewHolder> {
        SalaryAdapter() {
            super(R.layout.item_salary);
        }

        @Override
        protected void convert(BaseViewHolder holder, SalaryBean.ItemsBean item) {
            holder.setText(R.id.tv_name, item.getName());
            // A money value of 300 shows as 300元.
            holder.setText(R.id.tv_money, item.getMoney() + "元");
        }
    }
}
