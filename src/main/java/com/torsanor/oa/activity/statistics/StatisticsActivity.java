/*
 * Shows a statistics screen: a header with a date, a day/month/year total and a search button,
 * above a list with one row per company entry. The totals and the list are fetched with the same
 * parameters (admin id, token, the header's date and five filters). A date chosen in the picker or
 * filters returned from StatisticsSearchActivity reload both requests through reload, while
 * pull-to-refresh reloads only the list. Each row holds a three-page pager (bar chart and two pie
 * charts), and the adapter's map remembers the selected page for each adapter position.
 */
package com.torsanor.oa.activity.statistics;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.util.Calendar;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.StatisticsListBean;
import com.torsanor.oa.bean.StatisticsTotalBean;
import com.torsanor.oa.view.widget.DancingNumberView;
import com.openxu.cview.chart.barchart.BarVerticalChart;
import com.openxu.cview.chart.bean.BarBean;
import com.openxu.cview.chart.bean.ChartLable;
import com.openxu.cview.chart.bean.PieChartBean;
import com.openxu.cview.chart.piechart.PieChartLayout;
import com.openxu.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsActivity extends BaseActivity implements OnTimeSelectListener, View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private StatisticsAdapter adapter;
    /**
     * Header views found in initHeader; they live in the list's header rather than the activity
     * layout, so ButterKnife does not bind them.
     */
    private TextView tv_time, tv_day, tv_mouth, tv_year;
    private DancingNumberView tv_money;
    private ImageView iv_search;
    private TimePickerView pvTime;
    private View header;
    /**
     * Null until the first totals response arrives; the day, month and year tabs read their
     * amounts from it.
     */
    private StatisticsTotalBean totalData;
    /**
     * Request code for StatisticsSearchActivity, checked again in onActivityResult before the
     * result is used.
     */
    private final int REQUEST = 1;
    /**
     * Filters sent with every request; they stay empty strings until a search result replaces
     * them.
     */
    private String university = "", teacher = "", batch = "", major = "", company = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void init() {
        tvTitle.setText("统计");
        // Order matters here: the header must exist before initRev adds it to the adapter, tv_time
        // must hold a date before totalData and initData read it through putFilters, and the
        // adapter must exist before a list response calls setNewInstance.
        initTimePicker();
        initHeader();
        initRev();
        totalData();
        initData();
        initRefresh();
    }

    private void initRefresh() {
        // Only pull-down refresh is used, and it reloads the list alone; the header totals stay as
        // they are.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    /**
     * Fetches the company rows with the shared parameters and replaces the adapter's whole list
     * with the response. The refresh spinner is finished both on success and in onError, so a
     * failed request also ends it.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        putFilters(params);
        getHttpService().getBelongCatInfo(params)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<StatisticsListBean>>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<List<StatisticsListBean>> listBasicModel) {
                        refresh.finishRefresh();
                        adapter.setNewInstance(listBasicModel.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishRefresh();
                    }
                });
    }

    /**
     * Fetches the day, month and year totals and keeps them in totalData for the tab clicks. Only
     * the day amount is shown, which matches the day tab that initHeader and reload select. This
     * subscriber has no onError override, so a failed request leaves totalData as it was (null on
     * the first load).
     */
    private void totalData() {
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        putFilters(params);
        getHttpService().getTotalFee(params)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<StatisticsTotalBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<StatisticsTotalBean> statisticsTotalBeanBasicModel) {
                        totalData = statisticsTotalBeanBasicModel.getData();
                        // The amount is shown with a currency prefix, and DancingNumberView is
                        // configured before dance is called; this response handler is the only
                        // place dance runs.
                        tv_money.setText("￥ " + totalData.getNowDayTotalFee());
                        tv_money.setDuration(2000);
                        tv_money.setFormat("%.2f");
                        tv_money.dance();
                    }
                });
    }

    /**
     * The header's date and the filters StatisticsSearchActivity returned go with both requests.
     */
    private void putFilters(Map<String, String> params) {
        // The time value is whatever text the header shows: yyyy-MM-dd from the picker or
        // getNowTime, or the string the search screen returned.
        params.put("time", tv_time.getText().toString());
        params.put("university", university);
        params.put("teacher", teacher);
        params.put("batch", batch);
        params.put("major", major);
        params.put("company", company);
    }

    /**
     * Reloads the totals (shown from the day again) and the company list for a new date or filters.
     */
    private void reload() {
        // The tabs are reset to day because totalData() shows the day amount when it answers;
        // until that response arrives, the previous amount stays on screen.
        tv_day.setSelected(true);
        tv_mouth.setSelected(false);
        tv_year.setSelected(false);
        totalData();
        initData();
    }

    private void initRev() {
        // The header is added before the adapter is attached to the RecyclerView, so it sits above
        // the company rows.
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new StatisticsAdapter();
        adapter.addHeaderView(header);
        recycler.setAdapter(adapter);
    }

    private void initHeader() {
        // The header is inflated against a throwaway LinearLayout with attachToRoot false, so it
        // gets LinearLayout layout params for its root without being attached to anything.
        header = LayoutInflater.from(mContext).inflate(R.layout.header_statistics, new LinearLayout(mContext), false);
        tv_time = header.findViewById(R.id.tv_time);
        tv_money = header.findViewById(R.id.tv_money);
        tv_day = header.findViewById(R.id.tv_day);
        tv_mouth = header.findViewById(R.id.tv_mouth);
        tv_year = header.findViewById(R.id.tv_year);
        iv_search = header.findViewById(R.id.iv_search);

        // The screen starts on today's date with the day tab selected, matching the amount
        // totalData shows first.
        tv_time.setText(getNowTime(true));
        tv_day.setSelected(true);

        // All five header views share this activity's onClick.
        tv_time.setOnClickListener(this);
        tv_day.setOnClickListener(this);
        tv_mouth.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Exactly one of day, month or year stays selected. Switching only sets the text and does not
     * call dance again. Until the totals have arrived the three tabs do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                // Opening the picker changes nothing yet; onTimeSelect sets the date and reloads
                // after a date is chosen.
                pvTime.show();
                break;
            case R.id.tv_day:
                if (totalData == null) {
                    break;
                }
                tv_day.setSelected(true);
                tv_mouth.setSelected(false);
                tv_year.setSelected(false);
                tv_money.setText("￥ " + totalData.getNowDayTotalFee());
                break;
            case R.id.tv_mouth:
                if (totalData == null) {
                    break;
                }
                tv_mouth.setSelected(true);
                tv_day.setSelected(false);
                tv_year.setSelected(false);
                tv_money.setText("￥ " + totalData.getNowMonthTotalFee());
                break;
            case R.id.tv_year:
                if (totalData == null) {
                    break;
                }
                tv_year.setSelected(true);
                tv_day.setSelected(false);
                tv_mouth.setSelected(false);
                tv_money.setText("￥ " + totalData.getNowYearTotalFee());
                break;
            case R.id.iv_search:
                // The chosen date and filters come back through onActivityResult under REQUEST.
                startActivityForResult(new Intent(mContext, StatisticsSearchActivity.class), REQUEST);
                break;
            default:
                break;
        }
    }

    private void initTimePicker() {
        // Builds a date-only picker shown as a dialog: of the six type flags, only year, month and
        // day are on. This activity serves as both the context and the OnTimeSelectListener.
        pvTime = new TimePickerBuilder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(6)
                .setLineSpacingMultiplier(2)
                .isAlphaGradient(true)
                .setSubmitColor(Color.parseColor("#14C7AE"))
                .setCancelColor(Color.parseColor("#14C7AE"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(18)
                .setTitleSize(20)
                .build();
        // In dialog mode the picker's window is restyled to full width and wrap-content height.
        // The bottom-dialog background set afterwards replaces the transparent one, and the window
        // is pinned to the bottom of the screen.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A full-width dialog as tall as its content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // A picked date is formatted with zero padding, so a day in March reads year-03-dd in the
        // header; reload then sends that text as time.
        tv_time.setText(getTime(date));
        reload();
    }

    public static String getTime(Date date) {
        // A new formatter is created on each call with the device's default locale; the yyyy-MM-dd
        // pattern gives the same shape that getNowTime builds by hand.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Builds today's date by hand: year-MM-dd when isOneDay is true, otherwise year-MM. Months and
     * days below 10 get a leading 0, so month 3 and day 7 give year-03-07, while month 11 and day
     * 25 give year-11-25; the four branches cover every month/day pairing. Below Android N, where
     * android.icu is not available, it returns the empty string. This class only calls it with
     * true.
     */
    public String getNowTime(boolean isOneDay) {
        String nowTime = "";
        //判断当前系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Calendar ca = Calendar.getInstance();
            int year = ca.get(Calendar.YEAR);
            // Calendar months are zero-based, so January reads as 0 and becomes 1.
            int month = ca.get(Calendar.MONTH) + 1;
            int day = ca.get(Calendar.DATE);

            if (month < 10 && day < 10) {
                if (isOneDay) {
                    nowTime = year + "-0" + month + "-0" + day;
                } else {
                    nowTime = year + "-0" + month;
                }
            } else if (month < 10 && day >= 10) {
                if (isOneDay) {
                    nowTime = year + "-0" + month + "-" + day;
                } else {
                    nowTime = year + "-0" + month;
                }
            } else if (month >= 10 && day < 10) {
                if (isOneDay) {
                    nowTime = year + "-" + month + "-0" + day;
                } else {
                    nowTime = year + "-" + month;
                }
            } else if (month >= 10 && day >= 10) {
                if (isOneDay) {
                    nowTime = year + "-" + month + "-" + day;
                } else {
                    nowTime = year + "-" + month;
                }
            }
        }
        return nowTime;
    }

    /**
     * The returned date becomes the header's date and the five filters are kept; then the page
     * reloads. When RESULT_OK, data is expected to be non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST) {
            // A missing extra reads as null, and that null is then what putFilters sends for the
            // field.
            tv_time.setText(data.getStringExtra("time"));
            university = data.getStringExtra("university");
            teacher = data.getStringExtra("teacher");
            batch = data.getStringExtra("batch");
            major = data.getStringExtra("major");
            company = data.getStringExtra("company");
            reload();
        }
    }

    /**
     * Binds one StatisticsListBean per row into a tab strip and a three-page ViewPager. In map,
     * keys are adapter positions and values are the page last selected at that position, so a row
     * that scrolls away and is rebound opens on the same page.
     */
    private class StatisticsAdapter extends BaseQuickAdapter<StatisticsListBean, BaseViewHolder> {
        /**
         * One tab title per pager page, in the order convert adds the pages.
         */
        private String[] titles = {"总计", "各项目人数", "各项目流水"};
        Map<Integer, Integer> map = new HashMap<>();

        public StatisticsAdapter() {
            super(R.layout.item_statistics);
        }


        /**
         * Each bind inflates all three pages anew and gives the pager a new adapter, so no chart
         * view carries over between rows; only the remembered page index from map does.
         */
        @Override
        protected void convert(BaseViewHolder holder, StatisticsListBean statisticsListBean) {
            SlidingTabLayout tabLayout = holder.getView(R.id.tab);
            ViewPager viewPager = holder.getView(R.id.view_pager);

            List<View> list = new ArrayList<>();
            View barItem = LayoutInflater.from(mContext).inflate(R.layout.item_statistics_vertical, holder.getView(R.id.ll_root), false);
            View item1 = LayoutInflater.from(mContext).inflate(R.layout.item_statistics_pie, holder.getView(R.id.ll_root), false);
            View item2 = LayoutInflater.from(mContext).inflate(R.layout.item_statistics_pie, holder.getView(R.id.ll_root), false);
            list.add(barItem);
            list.add(item1);
            list.add(item2);

            // The pages are held in order: bar chart, enrolment pie, turnover pie.
            viewPager.setAdapter(new ViewPagerAdapter(list));
            // A recycled row's pager still has the listeners of its earlier binds; the tab strip
            // adds its own again below.
            viewPager.clearOnPageChangeListeners();
            tabLayout.setViewPager(viewPager, titles);

            //遍历map,取得adapterPosition与ViewPager当前item的值
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                int postion = entry.getKey();
                int current = entry.getValue();
                if (holder.getAdapterPosition() == postion) {
                    viewPager.setCurrentItem(current);
                }
            }

            List<String> XLabels = new ArrayList<>();
            List<List<BarBean>> barData = new ArrayList<>();
            // The bar page shows the company name and two groups with two bars each, colored by
            // the two colors set below.
            BarVerticalChart chart = barItem.findViewById(R.id.chart);
            TextView tv_detail = barItem.findViewById(R.id.tv_detail);
            TextView tv_company_name = barItem.findViewById(R.id.tv_company_name);

            tv_company_name.setText(statisticsListBean.getCompany_name());
            chart.setBarSpace(DensityUtil.dip2px(mContext, 8));//柱子的宽度
            chart.setBarItemSpace(DensityUtil.dip2px(mContext, 50));//每组柱子之间的间距
            chart.setDebug(false);
            chart.setBarNum(2);
            chart.setBarColor(new int[]{
                    Color.parseColor("#FBCF72"),
                    Color.parseColor("#598AFF")});

            XLabels.clear();
            barData.clear();
            //构建每个Item下面的两个柱子的数据：1）人数  2）金钱
            for (int i = 0; i < 2; i++) {
                List<BarBean> bars = new ArrayList<>();
                bars.add(new BarBean(statisticsListBean.getAddStud().get(i), "报名人数"));
                bars.add(new BarBean(statisticsListBean.getTurnOver().get(i), "流水"));    //元
                barData.add(bars);
            }
            XLabels.add("上月");
            XLabels.add("本月");
            //设置是否在加载中
            chart.setLoading(false);
            chart.setData(barData, XLabels);
            chart.setShowLable(false);

            // All three detail links open StatisticsDetailActivity, passing the company name as
            // "name" and the header's date as "time".
            tv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, StatisticsDetailActivity.class).putExtra("name", statisticsListBean.getCompany_name()).putExtra("time", tv_time.getText().toString()));
                }
            });
            //饼图-----------------------------------------------------
            PieChartLayout pieChart = item1.findViewById(R.id.pieChart);
            TextView tv_company = item1.findViewById(R.id.tv_company_name);
            TextView tv_dital = item1.findViewById(R.id.tv_detail);

            tv_company.setText(statisticsListBean.getCompany_name());
            tv_dital.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, StatisticsDetailActivity.class).putExtra("name", statisticsListBean.getCompany_name()).putExtra("time", tv_time.getText().toString()));
                }
            });

            pieChart.setRingWidth(DensityUtil.dip2px(mContext, 15));     //饼图的宽度
            pieChart.setLineLenth(DensityUtil.dip2px(mContext, 8));      //标示线的长度

            pieChart.setTagModul(PieChartLayout.TAG_MODUL.MODUL_CHART);
            pieChart.setDebug(false);
            pieChart.setLoading(true);
            //数据集合
            List<PieChartBean> datas = new ArrayList<>();
            for (int i = 0; i < statisticsListBean.getTjArr().size(); i++) {
                datas.add(new PieChartBean(statisticsListBean.getTjArr().get(i).getNumber(), statisticsListBean.getTjArr().get(i).getGroupName(), 1));
            }
            //标签文字集合
            List<ChartLable> tags = new ArrayList<>();
            tags.add(new ChartLable("各项目", DensityUtil.sp2px(mContext, 12), getResources().getColor(R.color.text_color_light_gray)));
            tags.add(new ChartLable("报名人数", DensityUtil.sp2px(mContext, 12), getResources().getColor(R.color.text_color_light_gray)));
            pieChart.setLoading(false);
            pieChart.setChartData(PieChartBean.class, "Numner", "Name", datas, tags);

            //饼图---------------------------------------------------------
            PieChartLayout pieChart2 = item2.findViewById(R.id.pieChart);
            TextView tv_company2 = item2.findViewById(R.id.tv_company_name);
            TextView tv_dital2 = item2.findViewById(R.id.tv_detail);

            tv_company2.setText(statisticsListBean.getCompany_name());
            tv_dital2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, StatisticsDetailActivity.class).putExtra("name", statisticsListBean.getCompany_name()).putExtra("time", tv_time.getText().toString()));
                }
            });

            pieChart2.setRingWidth(DensityUtil.dip2px(mContext, 15));     //饼图的宽度
            pieChart2.setLineLenth(DensityUtil.dip2px(mContext, 8));      //标示线的长度

            pieChart2.setTagModul(PieChartLayout.TAG_MODUL.MODUL_CHART);
            pieChart2.setDebug(false);
            pieChart2.setLoading(true);
            //数据集合
            List<PieChartBean> datas2 = new ArrayList<>();
            for (int i = 0; i < statisticsListBean.getTjArr().size(); i++) {
                datas2.add(new PieChartBean(statisticsListBean.getTjArr().get(i).getPayFee(), statisticsListBean.getTjArr().get(i).getGroupName(), 2));
            }
            //标签文字集合
            List<ChartLable> tags2 = new ArrayList<>();
            tags2.add(new ChartLable("各项目", DensityUtil.sp2px(mContext, 12), getResources().getColor(R.color.text_color_light_gray)));
            tags2.add(new ChartLable("流水", DensityUtil.sp2px(mContext, 12), getResources().getColor(R.color.text_color_light_gray)));
            pieChart2.setLoading(false);
            pieChart2.setChartData(PieChartBean.class, "Numner", "Name", datas2, tags2);
            //viewPager监听
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    map.put(holder.getAdapterPosition(), position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Serves the three prebuilt page views. Each page object is the view itself, so
     * isViewFromObject compares identity and destroyItem removes the same view instantiateItem
     * added.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        List<View> mList = new ArrayList<>();

        public ViewPagerAdapter(List<View> list) {
            // The caller's list is used directly and replaces the empty list created at the field.
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mList.get(position));
            return mList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
