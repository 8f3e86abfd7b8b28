package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 绩效.
 */
public class PerformanceActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_performance;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("绩效");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
