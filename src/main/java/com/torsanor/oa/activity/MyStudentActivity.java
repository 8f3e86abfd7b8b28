/*
 * Lists the current admin's students for a chosen month and lets the user act on each entry. init
 * builds the list, hooks up pull-to-refresh, sets the month label to the current month through
 * getTime and loads that month. Every load turns the label into a YYYY-MM value for the myCustomer
 * request and replaces the adapter's rows with the reply. A popup month picker changes the label
 * and reloads. Each row's action button either withdraws the entry through a confirmation popup or
 * opens a refund screen; refund screens started for a result mark the clicked row as in progress
 * when they return.
 */
package com.torsanor.oa.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.approve.RefundDetailActivity;
import com.torsanor.oa.activity.approve.RefundDetailEditActivity;
import com.torsanor.oa.activity.approve.RefundEditActivity;
import com.torsanor.oa.adapter.SalaryMonthAdapter;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.MyStudentBean;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.pop.CustomPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MyStudentActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Current year and month, set by getTime. They stay 0 when getTime skips its branch.
     */
    private int year;
    private int month;
    /**
     * First year offered in the month picker; the picker runs from here up to year.
     */
    private int startYear = 2010;
    /**
     * Holds the rows on screen; each load replaces them all with setNewInstance.
     */
    private MyStudentAdapter adapter;

    @Override
    protected void init() {
        tvTitle.setText("我的学员");
        // initRecycler must run before initData, because the reply handler writes into adapter.
        initRecycler();
        initRefresh();
        // getTime writes the current month into tvYearMonth, and the load on the next line reads
        // that label back, so these two calls must stay in this order.
        getTime();
        // A label of the form YYYY年MM月 becomes YYYY-MM: 年 is replaced by a dash and 月 is dropped.
        initData(tvYearMonth.getText().toString().replace("年", "-").replace("月", ""));
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads whatever month the label shows at that moment.
                initData(tvYearMonth.getText().toString().replace("年", "-").replace("月", ""));
            }
        });
    }

    /**
     * Sends the admin id, the token and the chosen month; data is expected in YYYY-MM form.
     */
    private void initData(String data) {
        Map map = new HashMap();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("chooseDate", data);
        getHttpService().myCustomer(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<MyStudentBean>>>() {
                    // Success, a network error and an error result all end the refresh animation,
                    // so the header never keeps spinning.
                    @Override
                    protected void onDoNext(BasicModel<List<MyStudentBean>> model) {
                        refresh.finishRefresh();
                        // Swaps in the reply's list. When the list is empty, the empty view built
                        // in initRecycler is shown.
                        adapter.setNewInstance(model.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishRefresh();
                    }

                    @Override
                    protected void onResultError(int code, String msg) {
                        super.onResultError(code, msg);
                        refresh.finishRefresh();
                    }
                });
    }

    private void initRecycler() {
        // The throwaway LinearLayout is passed only so the inflated view's layout params are read;
        // false keeps the view unattached until the adapter shows it.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_currency, new LinearLayout(mContext), false);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无学员");

        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyStudentAdapter();
        adapter.setEmptyView(emptyView);
        recycler.setAdapter(adapter);

    }

    @OnClick({R.id.ll_back, R.id.rl_date})
    public void onViewClicked(View view) {
        // Both the back view and the date row are bound to this method, and the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_date:
                showPop();
                break;
        }
    }

    private void showPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_salary_month, null);
        ListView listView = view.findViewById(R.id.list);
        // One label for each month from startYear through year. For example, with year three above
        // startYear, numyear is 4 and the list holds 48 labels. If year is 0 the count is not
        // positive and no labels are made.
        int numyear = year - startYear + 1;
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < numyear; i++) {
            String s = (startYear + i) + "年";
            for (int j = 1; j < 13; j++) {
                String s1;
                // Months below 10 get a leading zero, as in 03月 rather than 3月, so labels match
                // what getTime writes.
                if (j < 10) {
                    s1 = "0" + j + "月";
                } else {
                    s1 = j + "月";
                }
                list.add(s + s1);
            }
        }
        listView.setAdapter(new SalaryMonthAdapter(list, mContext));
        // Scrolls to the label now shown. indexOf gives -1 when the label is not among the
        // entries.
        listView.setSelection(list.indexOf(tvYearMonth.getText().toString()));
        // showAsDropDown returns the window, so the picker is shown under the label and the window
        // is kept for dismissal in the item listener.
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)
                .create()
                .showAsDropDown(tvYearMonth, -20, 8);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label is updated first because initData reads the month back from it.
                tvYearMonth.setText(list.get(position));
                initData(tvYearMonth.getText().toString().replace("年", "-").replace("月", ""));
                mCustomPopWindow.dissmiss();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_student;
    }

    private class MyStudentAdapter extends BaseQuickAdapter<MyStudentBean, BaseViewHolder> {

        public MyStudentAdapter() {
            super(R.layout.item_my_student, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, MyStudentBean bean) {
            // tv_recall is the row's action button. Its icon, text and color depend on status and,
            // for approved rows, also on tstatus.
            TextView recall = holder.getView(R.id.tv_recall);
            int status = bean.getStatus();
            // Status 1 and 3 show the green withdraw action. Status 2 shows a grey refund label
            // chosen by tstatus: 1 apply, 2 in progress, 3 succeeded, 4 failed.
            switch (status) {
                case 1:
                    holder.setText(R.id.tv_state, "状态：待审核");
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#FF9600"));
                    holder.setTextColor(R.id.tv_recall, Color.parseColor("#14C7A1"));
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_recall_green);
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // the bounds are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    recall.setCompoundDrawables(drawable, null, null, null);
                    recall.setText("撤回");
                    recall.setTextColor(Color.parseColor("#14C7AE"));
                    break;

                case 2:
                    holder.setText(R.id.tv_state, "状态：已通过");
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#14C7A1"));
                    switch (bean.getTstatus()) {
                        case 1:
                            holder.setTextColor(R.id.tv_recall, Color.parseColor("#999999"));
                            // Reuses the drawable local declared in case 1, since all cases of a
                            // switch body share one scope.
                            drawable = mContext.getResources().getDrawable(R.mipmap.icon_refund_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            recall.setCompoundDrawables(drawable, null, null, null);
                            recall.setText("申请退款");
                            break;
                        case 2:
                            holder.setTextColor(R.id.tv_recall, Color.parseColor("#999999"));
                            drawable = mContext.getResources().getDrawable(R.mipmap.icon_refund_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            recall.setCompoundDrawables(drawable, null, null, null);
                            recall.setText("退款申请中");
                            break;
                        case 3:
                            holder.setTextColor(R.id.tv_recall, Color.parseColor("#999999"));
                            drawable = mContext.getResources().getDrawable(R.mipmap.icon_refund_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            recall.setCompoundDrawables(drawable, null, null, null);
                            recall.setText("退款成功");
                            break;

                        case 4:
                            holder.setTextColor(R.id.tv_recall, Color.parseColor("#999999"));
                            drawable = mContext.getResources().getDrawable(R.mipmap.icon_refund_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            recall.setCompoundDrawables(drawable, null, null, null);
                            recall.setText("退款失败");
                            break;
                    }
                    break;

                case 3:
                    holder.setText(R.id.tv_state, "状态：未通过");
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#F82438"));
                    holder.setTextColor(R.id.tv_recall, Color.parseColor("#14C7A1"));
                    drawable = mContext.getResources().getDrawable(R.mipmap.icon_recall_green);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    recall.setCompoundDrawables(drawable, null, null, null);
                    recall.setText("撤回");
                    recall.setTextColor(Color.parseColor("#14C7AE"));
                    break;
            }

            // Name, phone, project and amount are filled on every row, whatever its status.
            holder.setText(R.id.tv_name, "姓名：" + bean.getName());
            holder.setText(R.id.tv_phone, "手机：" + bean.getMobile());
            holder.setText(R.id.tv_progect, "项目：" + bean.getGroup_name());
            holder.setText(R.id.tv_steam, "流水：" + bean.getPay_amount() + "元");
            // A new listener is set on each bind, so it always closes over the bean and holder of
            // the row shown now.
            holder.getView(R.id.tv_recall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved so that onActivityResult can find the row to update when the refund
                    // screen returns.
                    currentPosition = holder.getAdapterPosition();
                    // Approved rows with tstatus 1 open the refund form and refused refunds
                    // (tstatus 4) the re-application, both for a result. Others open the detail.
                    if (bean.getStatus() == 2) {
                        if (bean.getTstatus() == 1) {
                            //申请退款
                            startActivityForResult(new Intent(mContext, RefundEditActivity.class)
                                    .putExtra("id", "" + bean.getOrder_id()), REQUEST);
                        } else if (bean.getTstatus() == 4) {
                            startActivityForResult(new Intent(mContext, RefundDetailEditActivity.class)
                                    .putExtra("id", "" + bean.getOrder_id())
                                    .putExtra("quit_id", "" + bean.getQuit_id()), REQUEST);
                        } else {
                            //退款详情
                            startActivity(new Intent(mContext, RefundDetailActivity.class)
                                    .putExtra("id", "" + bean.getOrder_id())
                                    .putExtra("from", "MyStudentActivity"));
                        }
                    } else {
                        //撤回
                        showRecallPop(holder.getAdapterPosition(), bean);
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation, then withdraws the order. On success the row of the bean is
     * removed.
     */
    private void showRecallPop(int adapterPosition, MyStudentBean bean) {
        // pop_recall supplies the cancel and confirm buttons that are wired below.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_recall, null);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);

        // Shown full width, anchored to the bottom of llRoot.
        CustomPopWindow recallPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .setFocusable(true)//是否获取焦点
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dismiss
                .setAnimationStyle(R.style.AppPopAlphaAnim)
                .create()
                .showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recallPop.dissmiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = new HashMap();
                map.put("admin_id", AppOA.adminId());
                map.put("token", AppOA.token());
                map.put("order_id", bean.getOrder_id() + "");
                getHttpService().withdrawOrder(map)
                        .compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        ToastUtil.show("已撤回");
                        // The row is found by its bean, since the list may have changed since the
                        // popup opened; a reloaded list no longer holds it.
                        adapter.remove(bean);
                    }
                });
                // The popup closes as soon as the request is sent; the row is removed later, and
                // only if the reply succeeds.
                recallPop.dissmiss();
            }
        });
    }

    public void getTime() {
        // The calendar is read only on API 24 and above. On older systems year and month stay 0
        // and the label keeps its layout text.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            android.icu.util.Calendar c = android.icu.util.Calendar.getInstance();//获取年月日时分秒周
            year = c.get(android.icu.util.Calendar.YEAR); //获取年
            month = c.get(android.icu.util.Calendar.MONTH) + 1;   //获取月份，0表示1月份
            // The leading zero keeps the label in the same form as the picker's entries, so
            // indexOf in showPop can find it.
            if (month < 10) {
                tvYearMonth.setText(year + "年0" + month + "月");
            } else {
                tvYearMonth.setText(year + "年" + month + "月");
            }
        }
    }

    /**
     * Adapter position of the last row whose action button was clicked.
     */
    private int currentPosition;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the refund screens started with REQUEST are handled.
        if (resultCode == RESULT_OK && requestCode == REQUEST) {
            String refund = data.getStringExtra("refund");
            // When the returned refund extra is non-empty, the row clicked before the screen
            // opened is set to tstatus 2 and rebound, so its button reads 退款申请中.
            if (!TextUtils.isEmpty(refund)) {
                adapter.getItem(currentPosition).setTstatus(2);
                adapter.notifyItemChanged(currentPosition);
            }
        }
    }

    /**
     * Request code shared by both refund screens started for a result.
     */
    private int REQUEST = 1;
}
