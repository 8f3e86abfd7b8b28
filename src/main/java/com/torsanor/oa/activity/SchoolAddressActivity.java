package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 选择公司.
 */
public class SchoolAddressActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_school_address;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择公司");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
