/*
 * Loads one student order by the order id passed in the intent and lets the user file a refund
 * request for it: a deduction amount, a refund amount, a reason and up to three proof images. init
 * reads the extras, builds the two remark lists and the photo grid, then fetches the order
 * details; those details fill the read-only fields and decide whether the submit button shows.
 * Images go from the grid's add tile through a permission request, a bottom popup and the picture
 * selector, then come back in onActivityResult, which appends their paths to fileList. The grid
 * adapter reads that same list object. submit turns the list into multipart parts and posts it
 * with the form fields, then returns RESULT_OK to the caller.
 */
package com.torsanor.oa.activity.approve;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.VideoPlayActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.RefundEditBean;
import com.torsanor.oa.util.BigImgUtil;
import com.torsanor.oa.util.MediaFileUtil;
import com.torsanor.oa.util.PictureSelectorConfig;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.pop.CustomPopWindow;
import com.torsanor.oa.view.widget.MyGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RefundEditActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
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
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.ll_platform)
    LinearLayout llPlatform;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    @BindView(R.id.et_should_refund)
    EditText etShouldRefund;
    @BindView(R.id.ll_should_refund)
    LinearLayout llShouldRefund;
    @BindView(R.id.et_actual_refund)
    EditText etActualRefund;
    @BindView(R.id.ll_actual_refund)
    LinearLayout llActualRefund;
    @BindView(R.id.rl_apply_remark)
    RecyclerView rlApplyRemark;
    @BindView(R.id.ll_apply_remark)
    LinearLayout llApplyRemark;
    @BindView(R.id.ll_refund_prove)
    LinearLayout llRefundProve;
    @BindView(R.id.rl_remark)
    RecyclerView rlRemark;
    @BindView(R.id.ll_refund_approve)
    LinearLayout llRefundApprove;
    @BindView(R.id.et_apply_remark)
    EditText etApplyRemark;

    /**
     * Order id from the intent extra "id"; it is sent both when loading the details and when
     * submitting.
     */
    private String id;
    /**
     * Read from the "type" extra, with -1 when the extra is absent; the code shown only logs it.
     */
    private int type;
    /**
     * Set from the getOneStudInfo response; submit reads student_id, category and group_name from
     * it, so it has to be loaded before a submit.
     */
    private RefundEditBean data;

    @Override
    protected void init() {
        tvTitle.setText("退费申请");
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", -1);

        Log.e("zlg", "type:" + type);

        // initGvPhoto must run before any picker result arrives, because onActivityResult pushes
        // new paths through the adapter it creates.
        initRev();
        initGvPhoto();
        initData();
    }

    /**
     * Requests the order's details with the admin id, token and order id, and copies each returned
     * field into its matching TextView.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("order_id", id);
        getHttpService().getOneStudInfo(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<RefundEditBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<RefundEditBean> basicModel) {
                        RefundEditActivity.this.data = basicModel.getData();
                        tvName.setText(RefundEditActivity.this.data.getUser_name());
                        tvPhone.setText(RefundEditActivity.this.data.getMobile());
                        tvGroup.setText(RefundEditActivity.this.data.getGroup_name());
                        tvBatch.setText(RefundEditActivity.this.data.getBatch());
                        tvArrangement.setText(RefundEditActivity.this.data.getArrangement());
                        tvMajor.setText(RefundEditActivity.this.data.getMajor_name());
                        tvSchool.setText(RefundEditActivity.this.data.getEnrollmt_school());
                        tvPlatform.setText(RefundEditActivity.this.data.getPlatform());
                        tvCompany.setText(RefundEditActivity.this.data.getCompany_name());
                        tvTeacher.setText(RefundEditActivity.this.data.getAdmission_teacher());

                        // submit is only offered when tstatus is 1
                        if (RefundEditActivity.this.data.getTstatus() == 1) {
                            tvSubmit.setVisibility(View.VISIBLE);
                        } else {
                            tvSubmit.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initRev() {
        // The approval section is hidden on this screen even though its list is still filled
        // below.
        llRefundApprove.setVisibility(View.GONE);

        //申请备注
        rlApplyRemark.setLayoutManager(new LinearLayoutManager(mContext));
        RemarkApplyAdapter remarkApplyAdapter = new RemarkApplyAdapter();
        rlApplyRemark.setAdapter(remarkApplyAdapter);
        // Two empty strings give two item_remark rows; the row content comes from the layout, not
        // from the strings.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            list.add("");
        }
        remarkApplyAdapter.setNewInstance(list);

        //审批备注
        rlRemark.setLayoutManager(new LinearLayoutManager(mContext));
        RemarkAdapter remarkAdapter = new RemarkAdapter();
        rlRemark.setAdapter(remarkAdapter);
        List<String> list1 = new ArrayList<>();
        // Three empty entries produce three rows in the approval-remark list.
        for (int i = 0; i < 3; i++) {
            list1.add("");
        }
        remarkAdapter.setNewInstance(list1);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_refund_edit;
    }

    @OnClick({R.id.ll_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Checks the deduction amount, the refund amount, the reason and at least one image, in that
     * order; the first check that fails shows its toast and stops the submit. Text fields are
     * trimmed, so input made only of spaces counts as empty.
     */
    private void submit() {
        if (TextUtils.isEmpty(etShouldRefund.getText().toString().trim())) {
            ToastUtil.show("请输入应扣费用");
            return;
        }
        if (TextUtils.isEmpty(etActualRefund.getText().toString().trim())) {
            ToastUtil.show("请输入实扣费用");
            return;
        }
        if (TextUtils.isEmpty(etApplyRemark.getText().toString().trim())) {
            ToastUtil.show("请输入申请备注");
            return;
        }
        if (fileList.size()<=0) {
            ToastUtil.show("请添加退费凭证");
            return;
        }

        // parts is a field, so it is cleared first; without this a second submit, after a failed
        // request, would send every image twice.
        parts.clear();
        for (int i = 0; i < fileList.size(); i++) {
            File file = new File(fileList.get(i));
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Each file becomes its own part under the same "images[]" name, keeping the file's
            // name; for example, two images give two parts with that name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("images[]", file.getName(), requestFile);
            parts.add(part);
        }

        // Each plain form value is wrapped as a text/plain body so it can travel in the same
        // multipart request as the images.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("admin_id", RequestBody.create(MediaType.parse("text/plain"), AppOA.adminId()));
        map.put("token", RequestBody.create(MediaType.parse("text/plain"), AppOA.token()));
        map.put("student_id", RequestBody.create(MediaType.parse("text/plain"), data.getStudent_id()));
        map.put("order_id", RequestBody.create(MediaType.parse("text/plain"), id));
        map.put("category", RequestBody.create(MediaType.parse("text/plain"), data.getCategory()));
        map.put("group_name", RequestBody.create(MediaType.parse("text/plain"), data.getGroup_name()));
        map.put("deduction_money", RequestBody.create(MediaType.parse("text/plain"), etShouldRefund.getText().toString().trim()));
        map.put("return_money", RequestBody.create(MediaType.parse("text/plain"), etActualRefund.getText().toString().trim()));
        map.put("reason", RequestBody.create(MediaType.parse("text/plain"), etApplyRemark.getText().toString().trim()));

        getHttpService().studToRefund(map, parts)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        // The caller can check the "refund" extra together with RESULT_OK to know
                        // that a refund request was filed.
                        Intent result = new Intent();
                        result.putExtra("refund", "refund");
                        RefundEditActivity.this.setResult(RESULT_OK, result);
                        RefundEditActivity.this.finish();
                    }
                });
    }

    /********************************* 申请备注 *************************/
    private class RemarkApplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public RemarkApplyAdapter() {
            super(R.layout.item_remark);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            // Hides the status view of each application-remark row.
            baseViewHolder.setGone(R.id.tv_state, true);
        }
    }

    /********************************* 备注 *************************/
    private class RemarkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public RemarkAdapter() {
            super(R.layout.item_remark);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {

        }
    }

    //----------------------- 退费凭证图片 -----------------------
    private int MAX_TRENDS_PIC_NUM = 3;
    private View photoView;
    private CustomPopWindow photoPup;
    private PubPhotoClickListener listener;
    private PubPhotoAdapter adapter;
    /**
     * Holds local file paths in the order they were picked; the grid adapter shares this same list
     * object, so a change here plus setNewInstance refreshes the grid.
     */
    private List<String> fileList = new ArrayList<>();

    //图片
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Wires the grid to fileList and installs the click handling for the photo cells and the add
     * tile.
     */
    private void initGvPhoto() {
        adapter = new PubPhotoAdapter(mContext);
        gvPhoto.setAdapter(adapter);
        adapter.setNewInstance(fileList);

        setOnPubPhotoClickListener(new PubPhotoClickListener() {
            @Override
            public void onItemClick(List<String> photoList, int position) {
                // The last cell is the add tile unless the grid is full. For example, with 3
                // images getCount is 3 and position 2 is a real image, so it is previewed. With 2
                // images, position 2 is the add tile.
                if (position == adapter.getCount() - 1) {
                    if (fileList.size() == MAX_TRENDS_PIC_NUM) {
                        // Video paths open the video player; any other path opens the image viewer
                        // at the tapped position.
                        if (MediaFileUtil.isVideoFileType(photoList.get(position))) {
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("path", photoList.get(position));
                            startActivity(intent);
                        } else {
                            BigImgUtil.more(mContext, photoList, position);
                        }
                    } else {
                        permissionCamera();//动态权限
                    }
                } else {
                    if (MediaFileUtil.isVideoFileType(photoList.get(position))) {
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("path", photoList.get(position));
                        startActivity(intent);
                    } else {
                        BigImgUtil.more(mContext, photoList, position);
                    }
                }
            }

            @Override
            public void onDeleteClick(List<String> photoList, int position) {
                // The size check ignores positions that are no longer in the list. photoList is
                // fileList itself, so the removal updates both, and setNewInstance redraws the
                // grid.
                if (fileList != null && fileList.size() > position) {
                    fileList.remove(position);
                    adapter.setNewInstance(fileList);
                }
            }
        });
    }

    /**
     * Asks for camera and storage access, explaining the reason before or after a refusal, and
     * offers the settings screen for refusals that can no longer be asked again. Only when every
     * permission is granted does it close the keyboard and open the image popup; if any is
     * refused, nothing further happens.
     */
    private void permissionCamera() {//动态权限
        PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            hideSoftKeyboard(mContext);//关闭键盘
                            showPhotoPop();
                        }
                    }
                });
    }

    /**
     * Returns true only when some view had focus and the request to hide the keyboard was sent;
     * with no focused view it does nothing.
     */
    public boolean hideSoftKeyboard(Activity activity) {//关闭键盘
        View view = activity.getCurrentFocus() ;
        if (view != null) {
            InputMethodManager imm = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS) ;
            return true ;
        }
        return false;
    }

    /**
     * The popup's content view is inflated once and reused, but a new popup is built on every
     * call. The click listeners are set again each time, so they dismiss the popup that is
     * currently showing.
     */
    private void showPhotoPop() {//点击添加图片
        if (photoView == null) {
            photoView = LayoutInflater.from(mContext).inflate(R.layout.pop_photo, null);
        }

        TextView tvCancel = photoView.findViewById(R.id.tv_cancel);
        TextView tvPhoto = photoView.findViewById(R.id.tv_photo);
        TextView tvCamera = photoView.findViewById(R.id.tv_camera);

        photoPup = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(photoView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.AppPopAlphaAnim)
                .create()
                .showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);

        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoPup.dissmiss();
            }
        });

        //从相册选
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Limits the gallery pick to the free slots; for example, with 1 image already
                // chosen, at most 2 more can be picked.
                PictureSelectorConfig.goOnlyPhoto(mContext, MAX_TRENDS_PIC_NUM - fileList.size(), false);
                photoPup.dissmiss();
            }
        });

        //拍照
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureSelectorConfig.goCamera(mContext, false);
                photoPup.dissmiss();
            }
        });
    }

    // 图片九宫格  适配器
    private class PubPhotoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context mContext;
        private List<String> mList = new ArrayList<>();

        public PubPhotoAdapter(Context mContext) {
            this.mContext = mContext;
            this.inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Adds one cell for the add tile, then drops it when the total would pass the cap. For
            // example, 2 paths give 3 cells, but 3 paths give 4, which is more than 3, so 3 cells
            // are shown.
            int count = (mList == null ? 0 : mList.size() + 1);
            // MAX_TRENDS_PIC_NUM为自定义常量用于判断已经有三张图片不在显示添加按钮
            if (count > MAX_TRENDS_PIC_NUM) {
                return this.mList.size();
            }
            return count;

        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, so each cell is built from scratch and no state
            // from an earlier cell carries over.
            convertView = inflater.inflate(R.layout.item_pub_photo, parent, false);

            RoundedImageView mImgPhoto = (RoundedImageView) convertView.findViewById(R.id.iv_photo);
            ImageView mImgDelPhoto = convertView.findViewById(R.id.delete_photo);
            // 展示视频图片
            ImageView ivVideo = convertView.findViewById(R.id.iv_video);

            // Positions inside the list show the image with a delete icon, plus a video badge for
            // video files; the single position past the end is the add tile, which has no delete
            // icon.
            if (position < mList.size()) {
                mImgPhoto.setVisibility(View.VISIBLE);
                mImgDelPhoto.setVisibility(View.VISIBLE);
                String iconUrl = mList.get(position);
                Glide.with(mContext)
                        .load(iconUrl)
                        .into(mImgPhoto);
                mImgDelPhoto.setImageResource(R.mipmap.icon_delete_photo);
                if (MediaFileUtil.isVideoFileType(mList.get(position))){
                    ivVideo.setVisibility(View.VISIBLE);
                }else {
                    ivVideo.setVisibility(View.GONE);
                }
            } else {//添加默认图标
                mImgPhoto.setVisibility(View.VISIBLE);
                mImgDelPhoto.setVisibility(View.VISIBLE);
                mImgPhoto.setImageResource(R.mipmap.icon_add_photo);
                mImgDelPhoto.setVisibility(View.GONE);
            }
            // 点击
            mImgPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the whole list and this cell's position, so the handler can tell
                        // the add tile (position equal to the list size) apart from a real image.
                        listener.onItemClick(mList, position);
                    }
                }
            });
            // 删除
            mImgDelPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(mList, position);
                    }
                }
            });

            return convertView;
        }

        /**
         * A null list is ignored, so the previous list stays in place; otherwise the adapter keeps
         * the given reference rather than a copy.
         */
        public void setNewInstance(List<String> mList) {
            if (mList != null) {
                this.mList = mList;
                notifyDataSetChanged();
            }
        }

    }

    public void setOnPubPhotoClickListener(PubPhotoClickListener listener) {//点击图片事件
        this.listener = listener;
    }

    /**
     * 图片九宫格点击
     */
    private interface PubPhotoClickListener {
        void onDeleteClick(List<String> photoList, int position);

        void onItemClick(List<String> photoList, int position);
    }

    /**
     * Multipart image parts for the current submit; rebuilt from fileList each time submit runs.
     */
    private List<MultipartBody.Part> parts = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave fileList unchanged.
        if (resultCode == RESULT_OK) {
            // Gallery results append every returned path; camera results append only the first
            // returned path. After either, the grid refreshes from the shared list.
            switch (requestCode) {
                // 相册选择
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        fileList.add(selectList.get(i).getRealPath());
                    }
                    adapter.setNewInstance(fileList);
                    break;
                // 拍照
                case PictureConfig.REQUEST_CAMERA:
                    List<LocalMedia> image = PictureSelector.obtainMultipleResult(data);
                    // A camera capture returns one item, so only index 0 is read.
                    fileList.add(image.get(0).getRealPath());
                    adapter.setNewInstance(fileList);
                    break;
            }
        }
    }
}
