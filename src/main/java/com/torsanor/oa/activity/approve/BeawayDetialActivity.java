package com.torsanor.oa.activity.approve;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 出差详情.
 */
public class BeawayDetialActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_beaway_detial;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("出差详情");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
