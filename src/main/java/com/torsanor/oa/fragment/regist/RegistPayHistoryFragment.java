/*
 * Shows one student's payment history as a list. The student id comes from the fragment arguments,
 * and a request carrying it along with the admin id and token is sent once during init. The
 * returned payment entries then replace the adapter's data. Each row shows the check date, the pay
 * name, the apply date and two remark blocks, and each remark block falls back to a placeholder
 * text when its remark is empty.
 */
package com.torsanor.oa.fragment.regist;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseFragment;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.RegistHistoryBean;
import com.torsanor.oa.view.widget.CommentListTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistPayHistoryFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Read from the "studentId" argument. It stays 0 when no arguments were set, and is then sent
     * as "0".
     */
    private int studentId;


    @Override
    protected void init() {
        Bundle extras = getArguments();
        if (extras != null) {
            studentId = extras.getInt("studentId");
        }
        initRev();

    }

    private void initRev() {
        // Inflated against a throwaway LinearLayout with attachToRoot false, so the root's layout
        // params are resolved without adding it to any parent. The adapter shows this view
        // whenever its list is empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_currency, new LinearLayout(mContext), false);
        TextView tv_hint = emptyView.findViewById(R.id.tv_empty);
        tv_hint.setText("暂无记录");
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        RegistPayAdapter adapter = new RegistPayAdapter();
        adapter.setEmptyView(emptyView);
        recycler.setAdapter(adapter);
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        // The id is sent as a decimal string because the request map holds only strings, for
        // example 42 becomes "42".
        map.put("student_id", studentId + "");
        getHttpService().getOneHistoryPay(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<RegistHistoryBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<RegistHistoryBean> o) {
                        // setNewInstance swaps in the server's list as the adapter's data and
                        // refreshes the rows. An empty list brings up the empty view set above.
                        List<RegistHistoryBean.StudPayDetBean> studPayDet = o.getData().getStudPayDet();
                        adapter.setNewInstance(studPayDet);
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_regist_pay_history;
    }

    private class RegistPayAdapter extends BaseQuickAdapter<RegistHistoryBean.StudPayDetBean, BaseViewHolder> {

        public RegistPayAdapter() {
            // Passing null as the data leaves the adapter with an empty list until the request
            // completes.
            super(R.layout.item_regist_pay_history, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, RegistHistoryBean.StudPayDetBean item) {
            // Only the check date gets a label in front of it; the pay name and apply date are
            // shown as they come.
            helper.setText(R.id.tv_approve_time,"审核时间："+ item.getCheckDate());
            helper.setText(R.id.tv_pay_name,item.getPayName());
            helper.setText(R.id.tv_pay_name,item.getPayName());
            helper.setText(R.id.tv_add_time,item.getApplyDate());
            CommentListTextView pay_remark = helper.getView(R.id.ctv_pay_remark);
            CommentListTextView remark = helper.getView(R.id.ctv_remark);
            // Each remark view is given a one-entry list. The entry's nickname is the label, drawn
            // in the name color, and its comment is the remark text, drawn in grey.
            pay_remark.setNameColor(Color.parseColor("#14C7AE"));
            pay_remark.setCommentColor(Color.parseColor("#999999"));
            List<CommentListTextView.CommentInfo> data1 = new ArrayList<>();
            // This block shows the check remarks, not the apply remarks, under the pay-remark
            // label.
            data1.add(new CommentListTextView.CommentInfo()
                    .setID(helper.getAdapterPosition())
                    .setComment(TextUtils.isEmpty(item.getCheckRemarks())?"无备注":item.getCheckRemarks())//内容
                    .setNickname("缴费备注："));
            pay_remark.setData(data1);

            remark.setNameColor(Color.parseColor("#F82438"));
            remark.setCommentColor(Color.parseColor("#999999"));
            List<CommentListTextView.CommentInfo> data = new ArrayList<>();
            // Same pattern as above, with the apply remarks and a red label.
            data.add(new CommentListTextView.CommentInfo()
                    .setID(helper.getAdapterPosition())
                    .setComment(TextUtils.isEmpty(item.getApplyRemarks())?"无备注":item.getApplyRemarks())//内容
                    .setNickname("申请备注："));
            remark.setData(data);
        }
    }

}
