/*
 * Lets the user photograph one side of an ID card and hands the photo back to the caller. The
 * "type" extra picks the sample picture and how the result is built. The take button opens the
 * camera through PictureSelectorConfig. onActivityResult takes the path of the first returned
 * picture. For the front, IdCardOcr.readFront fills the name, number and sex of an
 * IdCardFrontBean; the back bean gets only the path. The bean goes back under "data" and the
 * screen closes.
 */
package com.torsanor.oa.activity.student;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.bean.IdCardBackBean;
import com.torsanor.oa.bean.IdCardFrontBean;
import com.torsanor.oa.util.PictureSelectorConfig;

import java.io.Serializable;

import ocr.IdCardOcr;

/**
 * 扫描身份证: takes a photo of the card's side given by "type" (1 front, 2 back) and returns it as
 * the extra "data": an IdCardFrontBean with the text read from the photo, or an IdCardBackBean.
 */
public class ScanActivity extends BaseActivity {

    /**
     * Only 1 means the front; any other value is handled as the back, both for the sample image
     * and in onActivityResult.
     */
    private int type;

    @Override
    protected int getLayout() {
        return R.layout.activity_scan;
    }

    @Override
    protected void init() {
        // Defaults to 1, so a caller that sends no type gets the front.
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.tv_title)).setText("扫描身份证");
        ((ImageView) findViewById(R.id.iv_card)).setImageResource(type == 1 ? R.mipmap.icon_id_card_z : R.mipmap.icon_id_card_f);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_take).setOnClickListener(v -> PictureSelectorConfig.goCamera(this, false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the camera is cancelled, the screen stays open and no result is set.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only the first selected picture is used; its real file path is stored in the bean and,
        // for the front, passed to the OCR reader.
        String path = PictureSelector.obtainMultipleResult(data).get(0).getRealPath();
        Serializable bean;
        if (type == 1) {
            IdCardOcr text = IdCardOcr.readFront(path);
            IdCardFrontBean front = new IdCardFrontBean();
            front.setPath(path);
            front.setName(text.name);
            front.setCardNumber(text.number);
            front.setSex(text.sex);
            bean = front;
        } else {
            IdCardBackBean back = new IdCardBackBean();
            back.setPath(path);
            bean = back;
        }
        setResult(RESULT_OK, new Intent().putExtra("data", bean));
        finish();
    }
}
