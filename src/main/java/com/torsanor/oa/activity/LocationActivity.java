package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 所在位置.
 */
public class LocationActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_location;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("所在位置");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
