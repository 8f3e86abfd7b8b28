/*
 * Plays one video from the path extra in a MyVideoView, with the platform's media controller.
 */
package com.torsanor.oa.activity;

import android.widget.MediaController;
import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.view.widget.MyVideoView;

/**
 * 视频: plays "path" (a URL or a local file) through the video cache.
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
        MyVideoView video = findViewById(R.id.video);
        video.setMediaController(new MediaController(mContext));
        // The path goes through the proxy from AppOA.getProxy, and the view plays the URL the
        // proxy returns rather than the path itself.
        video.setVideoPath(AppOA.getProxy(mContext).getProxyUrl(getIntent().getStringExtra("path")));
        // Playback starts right away, without waiting for the user.
        video.start();
    }
}
