package com.torsanor.oa.activity.approve;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 审批.
 */
public class ApproveNewActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_approve_new;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("审批");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
