package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 个性签名.
 */
public class EditSignatureActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_signature;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("个性签名");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
