/*
 * Shows a student agreement passed in the fragment arguments, either as a paper document (an image
 * and a name, with an upload row) or as an electronic form whose fields are edited in a list. init
 * reads the agreement, sets up the RecyclerView and then picks one of the two sections by the
 * agreement's type. Each list row writes its edited text back into the agreement's field list, so
 * getData returns the agreement with the user's input in it. Tapping the upload row asks for
 * camera and storage permissions through PermissionX, and the gallery-or-camera popup opens only
 * when all of them are granted.
 */
package com.torsanor.oa.fragment.student;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseFragment;
import com.torsanor.oa.bean.StudentAgreementBean;
import com.torsanor.oa.util.PictureSelectorConfig;
import com.torsanor.oa.view.pop.CustomPopWindow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public class StudentAgreeFragment extends BaseFragment {

    /**
     * Read from the arguments under the key "bean". It stays null when there are no arguments or
     * no such key, and then init returns right after setting up the list, so both sections keep
     * their layout visibility.
     */
    private StudentAgreementBean bean; //协议

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_paper)
    LinearLayout llPaper;
    @BindView(R.id.tv_paper_name)
    TextView tvPaperName;
    @BindView(R.id.iv_paper)
    RoundedImageView ivPaper;
    @BindView(R.id.ll_up_paper)
    LinearLayout llUpPaper;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_agreemrnt_name)
    TextView tvAgreemrntName;
    @BindView(R.id.ll_electron)
    LinearLayout llElectron;

    /**
     * A new popup is built on every showPhotoPop call, and the button listeners dismiss whichever
     * popup is current.
     */
    private CustomPopWindow photoPup;
    /**
     * Inflated only on the first showPhotoPop call and reused by every later popup.
     */
    private View photoView;

    private AgreeAdapter agreeAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_student_agree;
    }

    @Override
    protected void init() {

        Bundle bundle = getArguments();

        if (null != bundle) {

            bean = (StudentAgreementBean) bundle.getSerializable("bean");

        }

        // Runs before the null check, so agreeAdapter exists even with no agreement, and the
        // electronic branch below can rely on it being non-null.
        initRecycler();

        if (null == bean) return;

        // Only type 1 is paper; any other value, including 0, takes the electronic branch.
        if (bean.getType() == 1) { // 纸质
            llPaper.setVisibility(View.VISIBLE);
            llElectron.setVisibility(View.GONE);

            // Only the first document file is loaded, so this branch expects getDocumentFile to
            // hold at least one entry; the placeholder shows until the image arrives.
            Glide.with(mContext).load(bean.getDocumentFile().get(0)).placeholder(R.drawable.bg_idcard_green).into(ivPaper);
            tvPaperName.setText(bean.getDocumentName());
        } else { // 电子
            llPaper.setVisibility(View.GONE);
            llElectron.setVisibility(View.VISIBLE);

            tvAgreemrntName.setText(bean.getDocumentName());

            // The rows show the agreement's field list, and each row's watcher writes back into
            // that same list on the agreement by position, so edits reach getData.
            agreeAdapter.setNewInstance(bean.getModelInfo().getFieldInfo());
        }

    }

    private void initRecycler() {

        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        agreeAdapter = new AgreeAdapter();
        recycler.setAdapter(agreeAdapter);

    }

    /**
     * Each row shows a field description as its label and an EditText holding that field's
     * putValue.
     */
    private class AgreeAdapter extends BaseQuickAdapter<StudentAgreementBean.ModelInfoBean.FieldInfoBean, BaseViewHolder> {

        public AgreeAdapter() {
            // Passing null starts the adapter empty, until init supplies the fields.
            super(R.layout.item_agree, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, StudentAgreementBean.ModelInfoBean.FieldInfoBean item) {

            holder.setText(R.id.tv_name, item.getField_desc());

            // A recycled row's field drops the watcher of its earlier bind, kept in its tag.
            EditText etContent = holder.getView(R.id.et_content);
            etContent.removeTextChangedListener((TextWatcher) etContent.getTag());

            // The text is set while no watcher is attached, so filling a recycled row does not
            // itself fire a write-back.
            holder.setText(R.id.et_content, item.getPutValue());

            //输入
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The position is read at each edit rather than captured at bind time, so the
                    // value lands on the row's current item; the text is trimmed first, so " abc "
                    // is stored as "abc".
                    bean.getModelInfo().getFieldInfo().get(holder.getAdapterPosition()).setPutValue(s.toString().trim());

                }
            };
            etContent.addTextChangedListener(watcher);
            // The tag keeps this watcher so that the next bind of the same row can remove it
            // before reusing the field.
            etContent.setTag(watcher);


        }

    }

    /**
     * The binding class calls this on a click of the upload row; the popup appears only after the
     * permission check passes.
     */
    @OnClick(R.id.ll_up_paper)
    public void onViewClicked() {

        permissionCamera();

    }

    /**
     * All three permissions are requested together, and the popup needs every one of them.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private void showPhotoPop() {

        if (photoView == null) {

            photoView = LayoutInflater.from(mContext).inflate(R.layout.pop_photo, null);

        }

        // Looked up on each call, since the inflated view is reused across popups.
        TextView tvCancel = photoView.findViewById(R.id.tv_cancel);
        TextView tvPhoto = photoView.findViewById(R.id.tv_photo);
        TextView tvCamera = photoView.findViewById(R.id.tv_camera);

        // Full width, wrap-content height, anchored to the bottom of llRoot; tapping outside it
        // dismisses it.
        photoPup = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(photoView)//显示的布局
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)//是否获取焦点
                .enableBackgroundDark(true)//背景昏暗
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .setAnimationStyle(R.style.AppPopAlphaAnim)
                .create()//创建PopupWindow
                .showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);//显示PopupWindow

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                photoPup.dissmiss();

            }
        });

        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PictureSelectorConfig.goOnlyPhoto(mContext, 10, false);

                photoPup.dissmiss();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PictureSelectorConfig.goCamera(mContext, false);

                photoPup.dissmiss();
            }
        });

    }

    /**
     * Returns the agreement as received, with any values typed into the electronic fields; it is
     * null if none was passed.
     */
    public StudentAgreementBean getData() {

        return bean;

    }

    /**
     * Exposes the paper image view so code outside the fragment can reach it.
     */
    public RoundedImageView getIvPaper() {

        return ivPaper;

    }

    private void permissionCamera() { // 打开相机前先判断权限

        // PermissionX first shows the explain dialog for denied permissions, offers the settings
        // dialog for permissions that can no longer be requested, and reports the final result to
        // the request callback.
        PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        // beforeRequest is not used, so the same dialog shows before the first
                        // request and after a denial.
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // If only some permissions are granted, nothing happens and no message is
                        // shown.
                        if (allGranted) {
                            showPhotoPop();
                        }
                    }
                });

    }

}
