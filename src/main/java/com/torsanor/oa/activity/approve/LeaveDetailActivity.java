/*
 * Loads one leave request, chosen by the intent extra "id", and fills a read-only screen with it.
 * init sets the title and back button, then sends admin_id, token and the id through leaveDetail.
 * The subscriber copies type, start and end times, reason, creation time and the status label into
 * their text views. The status label comes from LeaveBean.statusText, the same mapping the trip
 * detail screen uses.
 */
package com.torsanor.oa.activity.approve;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.LeaveBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 请假详情: the leave request of the extra "id".
 */
public class LeaveDetailActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_leave_detail;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("请假详情");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("id", getIntent().getStringExtra("id"));
        // The same three keys as the trip detail request, sent to leaveDetail instead.
        getHttpService().leaveDetail(map).compose(this.apply())
                .subscribe(new BaseSubscriber<BasicModel<LeaveBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<LeaveBean> bean) {
                        // bean.getData() is used directly, so every setText below needs a non-null
                        // LeaveBean in the response.
                        LeaveBean leave = bean.getData();
                        ((TextView) findViewById(R.id.tv_type)).setText(leave.getType());
                        ((TextView) findViewById(R.id.tv_start_time)).setText(leave.getStart_time());
                        ((TextView) findViewById(R.id.tv_end_time)).setText(leave.getEnd_time());
                        ((TextView) findViewById(R.id.tv_reason)).setText(leave.getReason());
                        ((TextView) findViewById(R.id.tv_status)).setText(LeaveBean.statusText(leave.getStatus()));
                        ((TextView) findViewById(R.id.tv_created)).setText(leave.getCreated());
                    }
                });
    }
}
