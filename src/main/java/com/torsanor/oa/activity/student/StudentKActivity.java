/*
 * Builds the signing screen from the agreement passed in, stacking one image per page and listing
 * each field with its filled-in value. A tap on a page records its position through place(), and
 * submit() checks that a position and a drawn signature exist before posting the form fields, the
 * position JSON and the signature PNG as one multipart request.
 */
package com.torsanor.oa.activity.student;

import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.SignPosPercentAddBean;
import com.torsanor.oa.bean.StudentAgreementBean;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.widget.SignView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 签署协议: shows the agreement "bean" with the values typed for it; a tap on a page places the
 * signature there (page, and the point in % of the page), and the drawn signature is sent with
 * the out-box record "id".
 */
public class StudentKActivity extends BaseActivity {

    private StudentAgreementBean bean;
    /**
     * Null until the first tap on a page; each later tap replaces it, so the last tap wins.
     */
    private SignPosPercentAddBean signPos;
    private SignView signView;
    private TextView tvPos;

    @Override
    protected int getLayout() {
        return R.layout.activity_student_k;
    }

    @Override
    protected void init() {
        bean = (StudentAgreementBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_title)).setText("签署协议");
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getDocumentName());
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        tvPos = findViewById(R.id.tv_pos);
        signView = findViewById(R.id.sign_view);
        LinearLayout pages = findViewById(R.id.ll_pages);
        List<String> urls = bean.getModelInfo().getImgUrl();
        for (int i = 0; i < urls.size(); i++) {
            ImageView page = new ImageView(this);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            // Height comes from the screen width, not the view's: a 1080 px wide screen gives 1080
            // × 297 / 210 = 1527 px after integer division, and FIT_XY stretches the image to fill
            // that box.
            pages.addView(page, LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 297 / 210);
            Glide.with(this).load(urls.get(i)).into(page);
            // Copied on each pass so each listener keeps its own 1-based page number; the lambda
            // cannot capture the changing i.
            int number = i + 1;
            page.setOnTouchListener((v, e) -> {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    // Position is in percent of the tapped view, e.g. x = 540 on a 1080 px wide
                    // page gives 50.
                    place(number, e.getX() * 100 / v.getWidth(), e.getY() * 100 / v.getHeight());
                }
                // Consuming every event, ACTION_DOWN included, is what makes the view receive the
                // later ACTION_UP.
                return true;
            });
        }
        LinearLayout fields = findViewById(R.id.ll_fields);
        for (StudentAgreementBean.ModelInfoBean.FieldInfoBean field : bean.getModelInfo().getFieldInfo()) {
            TextView row = new TextView(this, null, 0, R.style.Row);
            row.setText(field.getField_desc() + "：" + field.getPutValue());
            fields.addView(row);
        }
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void place(int page, float x, float y) {
        signPos = new SignPosPercentAddBean();
        signPos.setPage(page + "");
        // Locale.US keeps a dot as the decimal separator whatever the device locale, so 33.333
        // becomes "33.33".
        signPos.setEndDivX(String.format(Locale.US, "%.2f", x));
        signPos.setEndDivY(String.format(Locale.US, "%.2f", y));
        tvPos.setText("签名位置：第" + page + "页");
    }

    private void submit() {
        if (signPos == null) {
            ToastUtil.show("请点击协议页选择签名位置");
            return;
        }
        if (!signView.isSigned()) {
            ToastUtil.show("请签名");
            return;
        }
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> map = new HashMap<>();
        map.put("admin_id", RequestBody.create(text, AppOA.adminId()));
        map.put("token", RequestBody.create(text, AppOA.token()));
        // A missing extra sends "0" as the id.
        map.put("id", RequestBody.create(text, getIntent().getIntExtra("id", 0) + ""));
        map.put("fieldInfo", RequestBody.create(text, new Gson().toJson(bean.getModelInfo().getFieldInfo())));
        map.put("signPos", RequestBody.create(text, new Gson().toJson(signPos)));
        // The drawn signature goes as a file part named signImg, separate from the text parts in
        // map.
        MultipartBody.Part part = MultipartBody.Part.createFormData("signImg", "sign.png",
                RequestBody.create(MediaType.parse("image/png"), signView.toPng()));
        getHttpService().signDocument(map, part)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        ToastUtil.show("签署成功");
                        finish();
                    }
                });
    }
}
