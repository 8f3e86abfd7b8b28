package com.torsanor.oa.activity.student;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 签署协议.
 */
public class StudentKActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_student_k;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("签署协议");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
