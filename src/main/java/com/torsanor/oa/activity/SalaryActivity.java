package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 工资.
 */
public class SalaryActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_salary;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("工资");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
