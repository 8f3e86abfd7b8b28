package com.torsanor.oa.activity.student;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 扫描身份证.
 */
public class ScanActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_scan;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("扫描身份证");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
