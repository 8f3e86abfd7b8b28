package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 视频.
 */
public class VideoPlayActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("视频");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
