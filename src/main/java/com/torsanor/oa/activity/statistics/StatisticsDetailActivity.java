/*
 * Loads and shows one company's statistics for a date passed in the launching Intent. init reads
 * the "name" and "time" extras, fills the title and date, and then selects the day period through
 * onViewClicked. Each period tap marks its tab as selected and calls initData, which posts the
 * admin id, token, name, time and period type to getCatDetail. On success, initChart redraws the
 * bar chart from twelve addStud/turnOver values, and it fills both pie charts and the money total
 * from tjArr. name and time are set once in init and are reused on every reload.
 */
package com.torsanor.oa.activity.statistics;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.StatisticsListBean;
import com.openxu.cview.chart.barchart.BarVerticalChart;
import com.openxu.cview.chart.bean.BarBean;
import com.openxu.cview.chart.bean.ChartLable;
import com.openxu.cview.chart.bean.PieChartBean;
import com.openxu.cview.chart.piechart.PieChartLayout;
import com.openxu.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Detail screen of one company ("name") at a date ("time"). It shows a 12-month bar chart of the
 * year with two bars per month, and the total and two pie charts of the day, month or year picked.
 */
public class StatisticsDetailActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_mouth)
    TextView tvMouth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.chart)
    BarVerticalChart chart;
    @BindView(R.id.pieChart1)
    PieChartLayout pieChart1;
    @BindView(R.id.pieChart2)
    PieChartLayout pieChart2;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    /**
     * Read from the Intent in init and sent unchanged with every request. A missing extra leaves
     * these null, and the title then reads "null统计".
     */
    private String name;
    private String time;

    @Override
    protected int getLayout() {
        return R.layout.activity_statistics_detail;
    }

    @Override
    protected void init() {
        name = getIntent().getStringExtra("name");
        time = getIntent().getStringExtra("time");
        tvTitle.setText(name + "统计");
        tvTime.setText(time);
        initView();
        // Passing tvDay runs the same path as a tap on the day tab, so the first load uses type
        // "1" and that tab starts selected. It has to come after name and time are read, because
        // initData sends them.
        onViewClicked(tvDay);
    }

    /**
     * Loads the company's figures; type is the period of the total and the pies: 1 day, 2 month,
     * 3 year.
     */
    private void initData(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        params.put("name", name);
        params.put("time", time);
        params.put("type", type);
        // Only onDoNext is overridden here. A successful response goes straight to initChart,
        // which replaces the content of all three charts.
        getHttpService().getCatDetail(params).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<StatisticsListBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<StatisticsListBean> model) {
                        initChart(model.getData());
                    }
                });
    }

    private void initView() {
        ivSearch.setVisibility(View.INVISIBLE);
        tvDetail.setText("总人数和总流水：");
    }

    /**
     * Runs once per response, so every period switch applies the chart settings again and swaps in
     * new data for the bar chart and both pies.
     */
    private void initChart(StatisticsListBean bean) {
        List<String> monthArry = new ArrayList<>();
        List<List<BarBean>> data = new ArrayList<>();
        chart.setBarSpace(DensityUtil.dip2px(mContext, 8));
        chart.setBarItemSpace(DensityUtil.dip2px(mContext, 32)); //间距
        chart.setDebug(false);//不画辅助线
        chart.setBarNum(2);
        chart.setBarColor(new int[]{Color.parseColor("#FBCF72"), Color.parseColor("#598AFF")}
        );
        monthArry.clear();
        data.clear();
        // Reads indices 0 to 11 of getAddStud and getTurnOver, so both lists need at least 12
        // entries or get(i) throws. For example, i = 0 gives label 1月 with a 报名人数 bar in the first
        // color and a 流水 bar in the second.
        for (int i = 0; i < 12; i++) {
            List<BarBean> dataItem = new ArrayList<>();
            dataItem.add(new BarBean(bean.getAddStud().get(i), "报名人数"));
            dataItem.add(new BarBean(bean.getTurnOver().get(i), "流水"));
            data.add(dataItem);
            monthArry.add((i + 1) + "月");
        }
        chart.setLoading(false);
        //data: 每个bar中有多个项，data中分别对应Bar中的每项数据
        chart.setData(data, monthArry);
        chart.setShowEnd(false);

        //画饼图
        pieChart1.setRingWidth(DensityUtil.dip2px(mContext, 15));
        pieChart1.setLineLenth(DensityUtil.dip2px(mContext, 8));
        pieChart1.setTagModul(PieChartLayout.TAG_MODUL.MODUL_CHART);
        pieChart1.setDebug(false);
        pieChart1.setLoading(true);
        ArrayList<PieChartBean> list = new ArrayList<>();
        ArrayList<PieChartBean> list2 = new ArrayList<>();
        // total sums payFee over tjArr. For example, fees 120.5 and 79.5 give "￥ 200.00", and an
        // empty tjArr leaves it at "￥ 0.00". Locale.US keeps the decimal separator a dot on every
        // device locale.
        float total = 0;
        for (StatisticsListBean.TjArrBean tj : bean.getTjArr()) {
            // Each group adds one slice to each pie under the same group name: pie 1 is sized by
            // number and pie 2 by payFee. Only the third constructor argument (1 or 2) differs
            // between the two beans.
            list.add(new PieChartBean(tj.getNumber(), tj.getGroupName(), 1));
            list2.add(new PieChartBean(tj.getPayFee(), tj.getGroupName(), 2));
            total += tj.getPayFee();
        }
        tvMoney.setText(String.format(Locale.US, "￥ %.2f", total));
        List<ChartLable> tagList = new ArrayList<>();
        // Both pie charts get two header labels, 12sp and light gray.
        tagList.add(new ChartLable("各项目",
                DensityUtil.sp2px(mContext, 12), getResources().getColor(R.color.text_color_light_gray)));
        tagList.add(new ChartLable("报名人数",
                DensityUtil.sp2px(mContext, 12), getResources().getColor(R.color.text_color_light_gray)));
        pieChart1.setLoading(false);
        // Both pies pass the same class and the same two member-name strings, so they differ only
        // in their list and their second header label.
        pieChart1.setChartData(PieChartBean.class, "Numner", "Name", list, tagList);

        pieChart2.setRingWidth(DensityUtil.dip2px(mContext, 15));
        pieChart2.setLineLenth(DensityUtil.dip2px(mContext, 8));
        pieChart2.setTagModul(PieChartLayout.TAG_MODUL.MODUL_CHART);
        pieChart2.setDebug(false);
        pieChart2.setLoading(true);
        List<ChartLable> tagList2 = new ArrayList<>();
        tagList2.add(new ChartLable("各项目",
                DensityUtil.sp2px(mContext, 12), getResources().getColor(R.color.text_color_light_gray)));
        tagList2.add(new ChartLable("流水",
                DensityUtil.sp2px(mContext, 12), getResources().getColor(R.color.text_color_light_gray)));
        pieChart2.setLoading(false);
        pieChart2.setChartData(PieChartBean.class, "Numner", "Name", list2, tagList2);
    }

    /**
     * tv_day, tv_mouth and tv_year select the period (exactly one stays selected) and reload.
     */
    @OnClick({R.id.ll_back, R.id.tv_day, R.id.tv_mouth, R.id.tv_year})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
            // Returns before the period logic, so the back button never triggers a reload.
            return;
        }
        tvDay.setSelected(id == R.id.tv_day);
        tvMouth.setSelected(id == R.id.tv_mouth);
        tvYear.setSelected(id == R.id.tv_year);
        // ll_back has already returned, so only the three tab ids reach here. tv_day maps to "1",
        // tv_mouth to "2", and anything else (tv_year) to "3".
        initData(id == R.id.tv_day ? "1" : id == R.id.tv_mouth ? "2" : "3");
    }
}
