/*
 * Opens the camera as soon as the screen starts. When a photo comes back, it uploads the photo as
 * a multipart form with the admin id, the token, and the place, flag and time from the starting
 * intent. On the response it opens ClockSuccessActivity, hands RESULT_OK back and closes.
 */
package com.torsanor.oa.activity;

import android.content.Intent;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.util.PictureSelectorConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 拍照打卡: takes the punch photo, uploads the punch ("area", "flag", "time" from the attendance
 * screen), then opens 打卡成功 and returns RESULT_OK. Without a photo it just closes.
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
        // Because the camera opens from init, the photo result handled in onActivityResult drives
        // the rest of the screen.
        PictureSelectorConfig.goCamera(mContext, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancel, ends the screen without uploading.
        if (requestCode != PictureConfig.REQUEST_CAMERA || resultCode != RESULT_OK) {
            finish();
            return;
        }
        // Only the first picked item is used; its real file path feeds both the upload and the
        // success screen.
        String path = PictureSelector.obtainMultipleResult(data).get(0).getRealPath();
        String area = getIntent().getStringExtra("area");
        // String.valueOf turns a missing time extra into the text "null", which is then sent and
        // shown.
        String time = String.valueOf(getIntent().getCharSequenceExtra("time"));
        Map<String, RequestBody> map = new HashMap<>();
        map.put("admin_id", text(AppOA.adminId()));
        map.put("token", text(AppOA.token()));
        map.put("area", text(area));
        // A missing flag extra is sent as 0.
        map.put("flag", text("" + getIntent().getIntExtra("flag", 0)));
        map.put("time", text(time));
        File file = new File(path);
        // The photo goes in a part named pic, with the file's own name as its filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("pic", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        getHttpService().clockIn(map, part).compose(this.apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel bean) {
                        startActivity(new Intent(mContext, ClockSuccessActivity.class)
                                .putExtra("photo", path).putExtra("area", area).putExtra("time", time));
                        // setResult comes before finish so the caller sees RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Wraps each form value in its own plain-text part for the map.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
