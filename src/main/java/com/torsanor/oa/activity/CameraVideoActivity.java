/*
 * Offers photo or video capture. Either button names a fresh file in the app's first external
 * media directory and asks the system camera app to write into it. When the result returns with a
 * non-empty file, it opens PubActivity with the file's path and closes.
 */
package com.torsanor.oa.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

import java.io.File;

/**
 * 拍摄: takes a photo or records a video with the device's camera into a file, then opens
 * PubActivity with it under "file".
 */
public class CameraVideoActivity extends BaseActivity {
    private static final int REQUEST_CAPTURE = 1;
    /**
     * Shared between capture and onActivityResult; it names the file of the most recent request.
     */
    private File file;

    @Override
    protected int getLayout() {
        return R.layout.activity_camera_video;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("拍摄");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_photo).setOnClickListener(v -> capture(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg"));
        findViewById(R.id.tv_video).setOnClickListener(v -> capture(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4"));
    }

    private void capture(String action, String suffix) {
        file = new File(getExternalMediaDirs()[0], System.currentTimeMillis() + suffix);
        startActivityForResult(new Intent(action).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty file confirms the camera wrote output; otherwise, including on cancel, this
        // screen stays open.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && file.length() > 0) {
            startActivity(new Intent(mContext, PubActivity.class).putExtra("file", file.getPath()));
            finish();
        }
    }
}
