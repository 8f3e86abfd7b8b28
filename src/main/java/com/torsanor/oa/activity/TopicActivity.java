package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 话题.
 */
public class TopicActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_topic;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("话题");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
