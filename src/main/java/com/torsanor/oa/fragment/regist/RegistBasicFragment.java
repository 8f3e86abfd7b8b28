/*
 * Shows one student's registration under review and lets the reviewer pass or reject it. init
 * reads the student record from the fragment arguments, fills the project section, then the
 * payment section. Rows for empty text or a "0.00" fee are hidden, and payment document images
 * appear as a three-column grid that opens a full-size viewer. The pass and reject buttons send
 * the reviewer's remark and a status code to the server. On success the fragment posts a
 * RegistEvent and closes its host activity.
 */
package com.torsanor.oa.fragment.regist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.torsanor.oa.base.BaseFragment;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.RegistBean;
import com.torsanor.oa.bean.event.RegistEvent;
import com.torsanor.oa.util.BigImgUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegistBasicFragment extends BaseFragment {


    @BindView(R.id.view_basic)
    View viewBasic;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.tv_arrangement)
    TextView tvArrangement;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_enrollmt_school)
    TextView tvEnrollmtSchool;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.ll_group_name)
    LinearLayout llGroupName;
    @BindView(R.id.ll_batch)
    LinearLayout llBatch;
    @BindView(R.id.ll_arrangement)
    LinearLayout llArrangement;
    @BindView(R.id.ll_company_name)
    LinearLayout llCompanyName;
    @BindView(R.id.ll_enrollmt_school)
    LinearLayout llEnrollmtSchool;
    @BindView(R.id.ll_add_time)
    LinearLayout llAddTime;
    @BindView(R.id.ll_basic)
    LinearLayout llBasic;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
    @BindView(R.id.tv_applyPer)
    TextView tvApplyPer;
    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.ll_service_fee)
    LinearLayout llServiceFee;
    @BindView(R.id.tv_tuition_fee)
    TextView tvTuitionFee;
    @BindView(R.id.ll_tuition_fee)
    LinearLayout llTuitionFee;
    @BindView(R.id.tv_tuition_fee_second)
    TextView tvTuitionFeeSecond;
    @BindView(R.id.ll_tuition_fee_second)
    LinearLayout llTuitionFeeSecond;
    @BindView(R.id.tv_train_fee)
    TextView tvTrainFee;
    @BindView(R.id.ll_train_fee)
    LinearLayout llTrainFee;
    @BindView(R.id.tv_picture_color_fee)
    TextView tvPictureColorFee;
    @BindView(R.id.ll_picture_color_fee)
    LinearLayout llPictureColorFee;
    @BindView(R.id.tv_teach_fee)
    TextView tvTeachFee;
    @BindView(R.id.ll_teach_fee)
    LinearLayout llTeachFee;
    @BindView(R.id.tv_unified_fee)
    TextView tvUnifiedFee;
    @BindView(R.id.ll_unified_fee)
    LinearLayout llUnifiedFee;
    @BindView(R.id.tv_first_pay)
    TextView tvFirstPay;
    @BindView(R.id.ll_first_pay)
    LinearLayout llFirstPay;
    @BindView(R.id.ll_applyPer)
    LinearLayout llApplyPer;
    @BindView(R.id.ll_apply_time)
    LinearLayout llApplyTime;
    @BindView(R.id.ll_check_time)
    LinearLayout llCheckTime;
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.tv_unpass)
    TextView tvUnpass;
    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    /**
     * Set only from the arguments in init; all display and submit code reads it afterwards.
     */
    private RegistBean.StudInfoBean bean;
    @BindView(R.id.tv_pay_remarks)
    TextView tvPayRemarks;
    @BindView(R.id.et_remarks)
    EditText etRemarks;

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key is looked up exactly as "progect"; the caller must use the same spelling, or
            // bean stays null.
            bean = (RegistBean.StudInfoBean) bundle.getSerializable("progect");
        }
        //基本信息
        initBasic();
        //缴费信息
        initPayInfo();
    }

    private void initPayInfo() {
        if (bean != null) {
            // An empty apply time leaves whatever text the layout already has.
            if (!TextUtils.isEmpty(bean.getApply_time())) {
                tvApplyTime.setText(bean.getApply_time());
            }
            if (!TextUtils.isEmpty(bean.getCheck_time())) {
                tvCheckTime.setText(bean.getCheck_time());
            } else {
                // With no check time yet, the row shows the pending label instead of staying
                // blank.
                tvCheckTime.setText("待审核");
            }
            if (!TextUtils.isEmpty(bean.getApplyPer())) {
                tvApplyPer.setText(bean.getApplyPer());
            }

            // The test compares the exact text "0.00": "1200.00" shows the row as "1200.00元", and
            // only the literal "0.00" hides it. The same rule applies to every fee below.
            if (!bean.getService_fee().equals("0.00")) {
                llServiceFee.setVisibility(View.VISIBLE);
                tvServiceFee.setText(bean.getService_fee() + "元");
            } else {
                llServiceFee.setVisibility(View.GONE);
            }

            if (!bean.getTuition_fee().equals("0.00")) {
                llTuitionFee.setVisibility(View.VISIBLE);
                tvTuitionFee.setText(bean.getTuition_fee() + "元");
            } else {
                llTuitionFee.setVisibility(View.GONE);
            }

            if (!bean.getTuition_fee_second().equals("0.00")) {
                llTuitionFeeSecond.setVisibility(View.VISIBLE);
                tvTuitionFeeSecond.setText(bean.getTuition_fee_second() + "元");
            } else {
                llTuitionFeeSecond.setVisibility(View.GONE);
            }

            if (!bean.getTrain_fee().equals("0.00")) {
                llTrainFee.setVisibility(View.VISIBLE);
                tvTrainFee.setText(bean.getTrain_fee() + "元");
            } else {
                llTrainFee.setVisibility(View.GONE);
            }

            if (!bean.getPicture_color_fee().equals("0.00")) {
                llPictureColorFee.setVisibility(View.VISIBLE);
                tvPictureColorFee.setText(bean.getPicture_color_fee() + "元");
            } else {
                llPictureColorFee.setVisibility(View.GONE);
            }

            if (!bean.getTeach_fee().equals("0.00")) {
                llTeachFee.setVisibility(View.VISIBLE);
                tvTeachFee.setText(bean.getTeach_fee() + "元");
            } else {
                llTeachFee.setVisibility(View.GONE);
            }

            if (!bean.getUnified_fee().equals("0.00")) {
                llUnifiedFee.setVisibility(View.VISIBLE);
                tvUnifiedFee.setText(bean.getUnified_fee() + "元");
            } else {
                llUnifiedFee.setVisibility(View.GONE);
            }

            if (!bean.getFirst_pay().equals("0.00")) {
                llFirstPay.setVisibility(View.VISIBLE);
                tvFirstPay.setText(bean.getFirst_pay() + "元");
            } else {
                llFirstPay.setVisibility(View.GONE);
            }

            // An empty or null remark shows the no-remark label.
            tvPayRemarks.setText(TextUtils.isEmpty(bean.getApplyRemark()) ? "无备注" : bean.getApplyRemark());

            // With no documents the recycler gets no adapter or layout manager, so nothing
            // appears.
            if (bean.getPayment_documentArr() != null && bean.getPayment_documentArr().size() > 0) {
                PhotosAdapter photosAdapter = new PhotosAdapter();
                photosAdapter.setNewInstance(bean.getPayment_documentArr());
                // Three images per row, in the order the server gave them.
                recyclerPhoto.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerPhoto.setAdapter(photosAdapter);

                photosAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // The viewer gets the whole document list plus the tapped index, so it can
                        // start on that image and page through the rest.
                        BigImgUtil.more(mContext, bean.getPayment_documentArr(), position);
                    }
                });
            }

        }
    }

    private void initBasic() {
        // Only the first project entry is shown; if the list is null or empty, the whole section
        // and its divider are hidden.
        if (bean.getProjectInfo() != null && bean.getProjectInfo().size() > 0) {
            llBasic.setVisibility(View.VISIBLE);
            viewBasic.setVisibility(View.VISIBLE);
            RegistBean.StudInfoBean.ProjectInfoBean projectInfoBean = bean.getProjectInfo().get(0);

            if (!TextUtils.isEmpty(projectInfoBean.getCategory())) {
                // Category has no row of its own to hide; an empty value keeps the layout's
                // default text.
                tvProject.setText(projectInfoBean.getCategory());
            }

            // Each following field hides its row when the text is empty, so leftover layout text
            // never shows.
            if (!TextUtils.isEmpty(projectInfoBean.getGroup_name())) {
                llGroupName.setVisibility(View.VISIBLE);
                tvGroupName.setText(projectInfoBean.getGroup_name());
            } else {
                llGroupName.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(projectInfoBean.getBatch())) {
                llBatch.setVisibility(View.VISIBLE);
                tvBatch.setText(projectInfoBean.getBatch());
            } else {
                llBatch.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(projectInfoBean.getArrangement())) {
                llArrangement.setVisibility(View.VISIBLE);
                tvArrangement.setText(projectInfoBean.getArrangement());
            } else {
                llArrangement.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(projectInfoBean.getCompany_name())) {
                llCompanyName.setVisibility(View.VISIBLE);
                tvCompanyName.setText(projectInfoBean.getCompany_name());
            } else {
                llCompanyName.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(projectInfoBean.getEnrollmt_school())) {
                llEnrollmtSchool.setVisibility(View.VISIBLE);
                tvEnrollmtSchool.setText(projectInfoBean.getEnrollmt_school());
            } else {
                llEnrollmtSchool.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(projectInfoBean.getAdd_time())) {
                llAddTime.setVisibility(View.VISIBLE);
                tvAddTime.setText(projectInfoBean.getAdd_time());
            } else {
                llAddTime.setVisibility(View.GONE);
            }

        } else {
            llBasic.setVisibility(View.GONE);
            viewBasic.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_regist_basic;
    }

    @OnClick({R.id.tv_pass, R.id.tv_unpass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pass:
                // 2 marks the record as passed and 3 as rejected; the code is sent as
                // finance_check_status.
                studCheckDoo(2);
                break;
            case R.id.tv_unpass:
                studCheckDoo(3);
                break;
        }
    }

    /**
     * 提交审核
     */
    private void studCheckDoo(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        // The numeric ids are made into Strings by concatenation.
        params.put("student_id", bean.getStudent_id() + "");
        params.put("order_id", bean.getOrder_id() + "");
        params.put("ext_id", bean.getExt_id() + "");
        // Trimmed, so a remark of only spaces is sent as an empty string.
        params.put("remark", etRemarks.getText().toString().trim());
        params.put("finance_check_status", type + "");

        getHttpService().studCheckDoo(params)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        // Posted before the activity closes, so listeners can refresh their lists
                        // when the reviewer returns.
                        EventBus.getDefault().post(new RegistEvent());
                        getActivity().finish();
                    }
                });
    }

    private class PhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PhotosAdapter() {
            super(R.layout.item_photo, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            RoundedImageView image = helper.getView(R.id.image);
            ImageView ivVideo = helper.getView(R.id.iv_video);
            // Items are plain image URLs, so the video marker on the shared item layout is always
            // hidden.
            ivVideo.setVisibility(View.GONE);
            Glide.with(image)
                    .load(item)
                    .placeholder(R.mipmap.icon_loading)
                    .error(R.mipmap.icon_erro)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image);
        }
    }

}
