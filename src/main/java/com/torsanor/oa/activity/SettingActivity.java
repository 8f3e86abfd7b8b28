package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 设置.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
