/*
 * Shows one refund application, loaded from the server by order id, and lets a reviewer approve or
 * reject it with a remark. init reads the intent extras, builds the photo grid and the two remark
 * lists, then calls initData. initData fills the text fields and lists from the response and keeps
 * it in data, which the photo click and approve both read. Which controls are visible depends on
 * the "from" extra and the refund's tstatus. approve posts the decision, then closes the screen
 * with RESULT_OK.
 */
package com.torsanor.oa.activity.approve;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.RefundDetailBean;
import com.torsanor.oa.util.BigImgUtil;
import com.torsanor.oa.view.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe ：退费申请详情
 */
public class RefundDetailActivity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.ll_batch)
    LinearLayout llBatch;
    @BindView(R.id.tv_arrangement)
    TextView tvArrangement;
    @BindView(R.id.ll_arrangement)
    LinearLayout llArrangement;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.ll_major)
    LinearLayout llMajor;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.ll_platform)
    LinearLayout llPlatform;
    @BindView(R.id.tv_should_refund)
    TextView tvShouldRefund;
    @BindView(R.id.ll_should_refund)
    LinearLayout llShouldRefund;
    @BindView(R.id.tv_actual_refund)
    TextView tvActualRefund;
    @BindView(R.id.ll_actual_refund)
    LinearLayout llActualRefund;
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;
    @BindView(R.id.ll_refund_prove)
    LinearLayout llRefundProve;
    @BindView(R.id.ll_apply_remark)
    LinearLayout llApplyRemark;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_unpass)
    TextView tvUnpass;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    @BindView(R.id.rl_apply_remark)
    RecyclerView rlApplyRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rl_remark)
    RecyclerView rlRemark;


    /**
     * Backs the three-column grid of proof image URLs; its list is replaced once the detail
     * response arrives.
     */
    private PhotosAdapter adapter;
    /**
     * Read from intent extras in init. id is sent as order_id when loading, quit_id is sent when
     * approving, and from picks the display mode; getStringExtra yields null for any extra the
     * caller did not put.
     */
    private String id, quit_id, from;
    private RemarkAdapter remarkAdapter;
    /**
     * Holds the last successful detail response; the photo click handler and approve both read it,
     * so they rely on the response having arrived.
     */
    private RefundDetailBean data;
    private RemarkApplyAdapter remarkApplyAdapter;

    /**
     * Extras are read before initData because the request needs id, and initRev runs first so the
     * adapters exist when the response fills them.
     */
    @Override
    protected void init() {
        tvTitle.setText("退费详情");
        id = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        Log.e("refund", "from:" + from);
        quit_id = getIntent().getStringExtra("quit_id");
        initRev();
        initData();
    }

    private void initRev() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerPhoto.setLayoutManager(gridLayoutManager);
        adapter = new PhotosAdapter();
        recyclerPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Passes the whole image list plus the tapped position, so the viewer can open on
                // the tapped image and page through the rest.
                BigImgUtil.more(mContext, data.getImages(),i);
            }
        });
        // Application remarks and review remarks each get their own vertical list, both using the
        // item_remark row layout.
        rlApplyRemark.setLayoutManager(new LinearLayoutManager(mContext));
        remarkApplyAdapter = new RemarkApplyAdapter();
        rlApplyRemark.setAdapter(remarkApplyAdapter);
        rlRemark.setLayoutManager(new LinearLayoutManager(mContext));
        remarkAdapter = new RemarkAdapter();
        rlRemark.setAdapter(remarkAdapter);

    }
    private void initData() {
        // Every request carries admin_id and token from AppOA; here order_id selects which refund
        // to load.
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("order_id", id);
        // apply() comes from BaseActivity, and onDoNext runs only when the subscriber receives a
        // result, so nothing on screen changes if the call fails.
        getHttpService().getOneRefundInfo(map).compose(this.<BasicModel<RefundDetailBean>>apply()).subscribe(new BaseSubscriber<BasicModel<RefundDetailBean>>(this.mContext, true) {
            @Override
            protected void onDoNext(BasicModel<RefundDetailBean> result) {
                data = result.getData();
                tvName.setText(data.getUser_name());
                tvPhone.setText(data.getMobile());
                tvGroup.setText(data.getGroup_name());
                tvBatch.setText(data.getBatch());
                tvArrangement.setText(data.getArrangement());
                tvMajor.setText(data.getMajor_name());
                tvSchool.setText(data.getEnrollmt_school());
                tvPlatform.setText(data.getPlatform());
                tvCompany.setText(data.getCompany_name());
                tvTeacher.setText(data.getAdmission_teacher());
                tvShouldRefund.setText(data.getDeduction_money());
                tvActualRefund.setText(data.getReturn_money());
                // setNewInstance replaces each list's contents with the response's lists rather
                // than appending to them.
                adapter.setNewInstance(data.getImages());
                remarkAdapter.setNewInstance(data.getCheckArr());
                remarkApplyAdapter.setNewInstance(data.getApplyArr());
                // A caller of MyStudentActivity only sees the status: tstatus 3 shows "已同意", 2
                // shows "待审核", any other value "已拒绝". Other callers get the approve/reject bar and
                // remark input only when tstatus is 2; otherwise they see the review remarks list
                // and a status label. For example, tstatus 2 from any other caller hides tvSubmit
                // and the review list.
                if (from.equals("MyStudentActivity")){
                    //从我的学生跳进来的,显示提交按钮,隐藏底部并且提交按钮的状态显示已同意、待审核或已拒绝

                    llBootom.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    if (data.getTstatus()==3){
                        tvSubmit.setText("已同意");
                    }else if (data.getTstatus()==2){
                        tvSubmit.setText("待审核");
                    }else{
                        tvSubmit.setText("已拒绝");
                    }
                }else {
                    //不是从我的学生跳进来的,根据退费的状态显示对应的按钮.
                    if (data.getTstatus()==2){
                        tvSubmit.setVisibility(View.GONE);
                        llBootom.setVisibility(View.VISIBLE);
                        etRemark.setVisibility(View.VISIBLE);
                        rlRemark.setVisibility(View.GONE);
                    }else {
                        tvSubmit.setVisibility(View.VISIBLE);
                        llBootom.setVisibility(View.GONE);
                        etRemark.setVisibility(View.GONE);
                        rlRemark.setVisibility(View.VISIBLE);
                        if (data.getTstatus()==3){
                            tvSubmit.setText("已同意");
                        }else{
                            tvSubmit.setText("已拒绝");
                        }
                    }
                }
            }
        });
    }
    /**
     * Grid cell for one image URL, loaded with Glide into a rounded image view.
     */
    private class PhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PhotosAdapter() {
            // Starts with no data; the list arrives later through setNewInstance.
            super(R.layout.item_photo, null);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String url) {
            RoundedImageView imageView = baseViewHolder.getView(R.id.image);
            ImageView ivVideo = baseViewHolder.getView(R.id.iv_video);
            // item_photo also has a video marker, which is always hidden here because this list
            // holds only images.
            ivVideo.setVisibility(View.GONE);
            // Shows icon_loading while fetching and icon_erro on failure; DiskCacheStrategy.ALL
            // caches both the original and the resized image on disk.
            Glide.with(imageView).load(url).placeholder(R.mipmap.icon_loading).error(R.mipmap.icon_erro).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * Pass sends status 2 and reject sends status 3 to the server.
     */
    @OnClick({R.id.ll_back, R.id.tv_pass, R.id.tv_unpass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_pass:
                approve(2);
                break;
            case R.id.tv_unpass:
                approve(3);
                break;
        }
    }
    /**
     * Refuses to send without a remark, then posts student_id (taken from data), quit_id, the
     * status and the trimmed remark. On success it shows a toast and returns RESULT_OK to the
     * caller.
     */
    private void approve(int status) {
        // Trimming first means a remark of only spaces counts as empty and blocks the request.
        if (TextUtils.isEmpty(etRemark.getText().toString().trim())) {
            ToastUtil.show("请输入备注信息");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        // Appending "" turns the student id into a string, whatever type the getter returns.
        map.put("student_id", data.getStudent_id() + "");
        map.put("quit_id", quit_id);
        map.put("status", status + "");
        map.put("check_remark", etRemark.getText().toString().trim());
        getHttpService().toCheckBackFee(map).compose(this.<BasicModel>apply()).subscribe(new BaseSubscriber<BasicModel>(this.mContext, true) {
            @Override
            protected void onDoNext(BasicModel result) {
                // status 2 came from the pass button; any other value is reported as a rejection.
                if (status == 2) {
                    ToastUtil.show("申请已通过");
                } else {
                    ToastUtil.show("申请已拒绝");
                }
                // The result intent carries no extras, so the caller learns only that a decision
                // was sent.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayout() {
        // BaseActivity inflates this layout; the bound fields refer to its view ids.
        return R.layout.activity_refund_detail;
    }

    /**
     * One row per review record: review time and review remark.
     */
    private class RemarkAdapter extends BaseQuickAdapter<RefundDetailBean.CheckArrBean, BaseViewHolder> {
        public RemarkAdapter() {
            super(R.layout.item_remark);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, RefundDetailBean.CheckArrBean item) {
            // item_remark is shared by both remark lists, and neither uses its state label, so
            // each row hides it.
            baseViewHolder.setGone(R.id.tv_state, true);
            baseViewHolder.setText(R.id.tv_time, item.getCheck_time());
            baseViewHolder.setText(R.id.tv_content, item.getCheck_remark());
        }
    }
    /**
     * One row per application record: application time and applicant remark, in the same layout as
     * the review rows.
     */
    private class RemarkApplyAdapter extends BaseQuickAdapter<RefundDetailBean.ApplyArrBean, BaseViewHolder> {
        public RemarkApplyAdapter() {
            super(R.layout.item_remark);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, RefundDetailBean.ApplyArrBean item) {
            baseViewHolder.setGone(R.id.tv_state, true);
            baseViewHolder.setText(R.id.tv_time, item.getApply_time());
            baseViewHolder.setText(R.id.tv_content, item.getRemark());
        }
    }
}
