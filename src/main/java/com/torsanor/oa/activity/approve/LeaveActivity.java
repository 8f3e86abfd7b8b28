package com.torsanor.oa.activity.approve;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 请假.
 */
public class LeaveActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_leave;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("请假");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
