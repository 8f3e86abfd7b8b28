package com.torsanor.oa.activity.student;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 项目费用.
 */
public class StudentDActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_student_d;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("项目费用");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
