/*
 * Two lists share one RecyclerView: registrations to check and refunds to check, switched by the
 * two tabs through showTab. The registration load sends the session plus the filter fields, which
 * RegistSearchActivity receives and returns; a RESULT_OK from it reloads with the new filter. A
 * refund detail that returns RESULT_OK reloads the refunds, and a RegistEvent reloads the
 * registrations. The EventBus registration lasts from init to onDestroy.
 */
package com.torsanor.oa.activity.approve;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.PendingActivity;
import com.torsanor.oa.activity.finance.FinanceMainActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.RefundCheckBean;
import com.torsanor.oa.bean.RegistBean;
import com.torsanor.oa.bean.event.RegistEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审批: registrations to check (filtered through RegistSearchActivity) and refunds to check, with
 * the pending items and the finance screen.
 */
public class ApproveNewActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell a returning search from a returning refund
     * detail.
     */
    private static final int REQUEST_SEARCH = 1;
    private static final int REQUEST_REFUND = 2;

    private RecyclerView recycler;
    private TextView tvRegist, tvRefund, tvSearch;
    private final RegistAdapter registAdapter = new RegistAdapter();
    private final RefundAdapter refundAdapter = new RefundAdapter();
    /**
     * The filter last returned by RegistSearchActivity, handed back to it when it reopens.
     */
    private String keywords = "", startTime = "", endTime = "", state = "", from = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_approve_new;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("审批");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        recycler = findViewById(R.id.recycler);
        tvRegist = findViewById(R.id.tv_regist);
        tvRefund = findViewById(R.id.tv_refund);
        tvSearch = findViewById(R.id.tv_search);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        tvRegist.setOnClickListener(v -> showTab(true));
        tvRefund.setOnClickListener(v -> showTab(false));
        tvSearch.setOnClickListener(v -> startActivityForResult(new Intent(mContext, RegistSearchActivity.class)
                .putExtra("keywords", keywords)
                .putExtra("startTime", startTime)
                .putExtra("endTime", endTime)
                .putExtra("state", state)
                .putExtra("from", from), REQUEST_SEARCH));
        findViewById(R.id.tv_pending).setOnClickListener(v -> startActivity(new Intent(mContext, PendingActivity.class)));
        findViewById(R.id.tv_finance).setOnClickListener(v -> startActivity(new Intent(mContext, FinanceMainActivity.class)));
        // A registration detail is started without a request code, so it returns no result here.
        // The registration list refreshes only through a search result or a RegistEvent.
        registAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(mContext, RegistDetailActivity.class)
                .putExtra("bean", registAdapter.getItem(position))));
        // Both ids are turned into strings by concatenation, and from carries this screen's name
        // as a fixed string.
        refundAdapter.setOnItemClickListener((adapter, view, position) -> startActivityForResult(new Intent(mContext, RefundDetailActivity.class)
                .putExtra("id", "" + refundAdapter.getItem(position).getOrder_id())
                .putExtra("quit_id", "" + refundAdapter.getItem(position).getQuit_id())
                .putExtra("from", "ApproveNewActivity"), REQUEST_REFUND));
        // Registered before the first tab loads, so a RegistEvent that arrives later reloads the
        // registration list.
        EventBus.getDefault().register(this);
        // The registration tab is the one shown first.
        showTab(true);
    }

    private void showTab(boolean regist) {
        // The active tab gets the accent color #14C7AE and the other tab #636363; with regist
        // false the two colors swap.
        tvRegist.setTextColor(Color.parseColor(regist ? "#14C7AE" : "#636363"));
        tvRefund.setTextColor(Color.parseColor(regist ? "#636363" : "#14C7AE"));
        // Search filters only registrations, so the button is hidden on the refund tab.
        tvSearch.setVisibility(regist ? View.VISIBLE : View.GONE);
        // Each adapter keeps its last rows across switches, but the load below still fetches fresh
        // data on every tab switch.
        recycler.setAdapter(regist ? registAdapter : refundAdapter);
        if (regist) {
            loadRegist();
        } else {
            loadRefunds();
        }
    }

    /**
     * A fresh map on each call, so filter keys added for one request never reach another.
     */
    private Map<String, String> session() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        return map;
    }

    /**
     * Sends the five stored filter values, empty strings until a search returns, together with the
     * session; the rows come from the response's studInfo.
     */
    private void loadRegist() {
        Map<String, String> map = session();
        map.put("keywords", keywords);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("state", state);
        map.put("from", from);
        getHttpService().studCheckList(map).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<RegistBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<RegistBean> model) {
                        registAdapter.setNewInstance(model.getData().getStudInfo());
                    }
                });
    }

    private void loadRefunds() {
        getHttpService().backFeeList(session()).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<RefundCheckBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<RefundCheckBean>> model) {
                        refundAdapter.setNewInstance(model.getData());
                    }
                });
    }

    /**
     * Posted by RegistBasicFragment once finance has passed or rejected a registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistEvent(RegistEvent event) {
        // This reloads registrations even while the refund tab is showing, because it fills
        // registAdapter whichever list is on screen.
        loadRegist();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, or a detail closed without RESULT_OK, changes nothing; data is read
        // only after this check.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SEARCH) {
            // All five filter fields are replaced by what the search screen returned, then the
            // registration list reloads with them.
            keywords = data.getStringExtra("keywords");
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            state = data.getStringExtra("state");
            from = data.getStringExtra("from");
            loadRegist();
        } else if (requestCode == REQUEST_REFUND) {
            // A refund detail that returns RESULT_OK reloads the refund list to pick up its new
            // state.
            loadRefunds();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class RegistAdapter extends BaseQuickAdapter<RegistBean.StudInfoBean, BaseViewHolder> {
        RegistAdapter() {
            super(R.layout.item_approve);
        }

        @Override
        protected void convert(BaseViewHolder holder, RegistBean.StudInfoBean bean) {
            holder.setText(R.id.tv_name, bean.getName());
            // finance_check_status 2 shows 已通过 and 3 shows 未通过; any other value, such as 1, shows
            // 待审核.
            holder.setText(R.id.tv_state, bean.getFinance_check_status() == 2 ? "已通过"
                    : bean.getFinance_check_status() == 3 ? "未通过" : "待审核");
            // Group name and fee are joined by two spaces, so group A with a fee of 1200 reads A
            // 1200元.
            holder.setText(R.id.tv_content, bean.getGroup_name() + "  " + bean.getPayFee() + "元");
            holder.setText(R.id.tv_time, bean.getApply_time());
        }
    }

    private class RefundAdapter extends BaseQuickAdapter<RefundCheckBean, BaseViewHolder> {
        RefundAdapter() {
            super(R.layout.item_approve);
        }

        @Override
        protected void convert(BaseViewHolder holder, RefundCheckBean bean) {
            holder.setText(R.id.tv_name, bean.getUser_name());
            // tstatus 3 shows 已同意 and 4 shows 已拒绝; any other value shows 待审核.
            holder.setText(R.id.tv_state, bean.getTstatus() == 3 ? "已同意" : bean.getTstatus() == 4 ? "已拒绝" : "待审核");
            // A group B refund of 500 reads B  退费500元.
            holder.setText(R.id.tv_content, bean.getGroup_name() + "  退费" + bean.getReturn_money() + "元");
            holder.setText(R.id.tv_time, bean.getApply_time());
        }
    }
}
