package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 修改手机号.
 */
public class EditPhoneActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("修改手机号");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
