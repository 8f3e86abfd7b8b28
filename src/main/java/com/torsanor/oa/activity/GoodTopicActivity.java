package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 精选话题.
 */
public class GoodTopicActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_good_topic;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("精选话题");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
