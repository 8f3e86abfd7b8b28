package com.torsanor.oa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 打卡成功: the punch's photo, place and time.
 */
public class ClockSuccessActivity extends BaseActivity {

    LinearLayout llBack;
    TextView tvTitle;
    TextView tvMore;
    RoundedImageView ivPhoto;
    TextView tvClockLocation;
    TextView tvClockTime;
    CardView card;

    @Override
    protected int getLayout() {
        return R.layout.activity_clock_success;
    }

    @Override
    protected void init() {
        tvTitle.setText("打卡成功");
    }

    public void onViewClicked(View view) {
        finish();
    }
}
