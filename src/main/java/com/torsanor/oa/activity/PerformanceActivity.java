/*
 * Shows one month's performance. The month is picked into tvYearMonth through MonthPop. initData()
 * is the single loader: init() sets the current month and the three lists and calls it, and
 * MonthPop.show() receives it as its callback. A successful answer fills the total text and the
 * detail, returned and frozen lists.
 */
package com.torsanor.oa.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsanor.oa.R;
import com.torsanor.oa.adapter.PerformanceBackAdapter;
import com.torsanor.oa.adapter.PerformanceDetailAdapter;
import com.torsanor.oa.adapter.PerformanceFreezeAdapter;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.PerformanceBean;
import com.torsanor.oa.view.pop.MonthPop;

import java.util.HashMap;
import java.util.Map;

/**
 * 绩效: the user's performance of a month (picked as in MyStudentActivity): the total, the entries
 * per day, the returned and the frozen performance.
 */
public class PerformanceActivity extends BaseActivity {
    /**
     * The chosen month is kept only as this text; MonthPop.date() derives chooseDate from it for
     * each request.
     */
    private TextView tvYearMonth;
    private TextView tvAchievements;
    /**
     * Built once and reused for every month; only their data is replaced.
     */
    private final PerformanceDetailAdapter detailAdapter = new PerformanceDetailAdapter();
    private final PerformanceBackAdapter backAdapter = new PerformanceBackAdapter();
    private final PerformanceFreezeAdapter freezeAdapter = new PerformanceFreezeAdapter();

    @Override
    protected int getLayout() {
        return R.layout.activity_performance;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("绩效");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        tvYearMonth = findViewById(R.id.tv_year_month);
        tvAchievements = findViewById(R.id.tv_achievements);
        // Set before the first initData(), so the first request asks for the current month.
        tvYearMonth.setText(MonthPop.now());
        findViewById(R.id.rl_date).setOnClickListener(v -> MonthPop.show(this, tvYearMonth, this::initData));
        list(R.id.recycler_detail, detailAdapter);
        list(R.id.recycler_back, backAdapter);
        list(R.id.recycler_freeze, freezeAdapter);
        initData();
    }

    /**
     * Gives each of the three lists a vertical linear layout and its adapter.
     */
    private void list(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recycler = findViewById(id);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
    }

    /** A month without data shows the server's message and empty lists. */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        params.put("chooseDate", MonthPop.date(tvYearMonth));
        getHttpService().getPerformance(params).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<PerformanceBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<PerformanceBean> model) {
                        PerformanceBean bean = model.getData();
                        // For example, an achievements value of 1200 shows as "本月绩效：￥1200".
                        tvAchievements.setText("本月绩效：￥" + bean.getAchievements());
                        // The totals are set first: the rows show them when bound.
                        backAdapter.setAll(bean.getDelAchievements().getDelAchieveAll());
                        freezeAdapter.setAll(bean.getFrozenAchievements().getFrozenAchieveAll());
                        detailAdapter.setNewInstance(bean.getAllAchievements());
                        backAdapter.setNewInstance(bean.getDelAchievements().getDelAchieveInfo());
                        freezeAdapter.setNewInstance(bean.getFrozenAchievements().getFrozenAchieveInfo());
                    }

                    @Override
                    protected void onResultError(int code, String msg) {
                        // The base handling runs first; the server's message then takes the place
                        // of the total.
                        super.onResultError(code, msg);
                        tvAchievements.setText(msg);
                        // Without these resets the rows of the previously shown month would stay
                        // under the newly picked one.
                        detailAdapter.setNewInstance(null);
                        backAdapter.setNewInstance(null);
                        freezeAdapter.setNewInstance(null);
                    }
                });
    }
}
