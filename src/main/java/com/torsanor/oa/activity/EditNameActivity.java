package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 修改姓名.
 */
public class EditNameActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("修改姓名");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
