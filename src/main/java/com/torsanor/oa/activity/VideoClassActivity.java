package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 视频课堂.
 */
public class VideoClassActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_video_class;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("视频课堂");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
