/*
 * Shows the punch's photo, place and time from the intent extras, and closes on any click that
 * reaches onViewClicked.
 */
package com.torsanor.oa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 打卡成功: the punch's photo, place and time ("photo", "area", "time").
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
        // Glide loads the photo from the path string, showing bg_photo_num until the image is
        // ready.
        Glide.with(mContext).load(getIntent().getStringExtra("photo")).placeholder(R.drawable.bg_photo_num).into(ivPhoto);
        tvClockLocation.setText(getIntent().getStringExtra("area"));
        tvClockTime.setText(getIntent().getStringExtra("time"));
    }

    /**
     * Every click routed here closes the screen, whichever view was tapped.
     */
    public void onViewClicked(View view) {
        finish();
    }
}
