package com.torsanor.oa.activity;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 拍照打卡.
 */
public class CameraActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_camera;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("拍照打卡");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
