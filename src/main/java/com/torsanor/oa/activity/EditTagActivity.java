package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 个人标签.
 */
public class EditTagActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_tag;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("个人标签");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
