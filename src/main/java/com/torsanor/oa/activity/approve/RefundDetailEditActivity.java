/*
 * Loads one refund order by the "id" intent extra and fills read-only student fields, the two
 * editable amounts, two remark lists and a grid of proof images. The user can add up to three
 * images from the camera or album after granting permissions, or remove images, and then submit a
 * multipart request. On submit, entries that parse as web URLs are sent back by name, and the
 * other entries are uploaded as files. fileList is the same list object the photo adapter
 * displays, so every add or remove is followed by setNewInstance to refresh the grid. The submit
 * button is shown only when the loaded order has status 4.
 */
package com.torsanor.oa.activity.approve;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.VideoPlayActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.RefundDetailBean;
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
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Started with "id" and "quit_id" string extras; after a successful submit it returns RESULT_OK
 * with a "refund" extra and finishes.
 */
public class RefundDetailEditActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.ll_batch)
    LinearLayout llBatch;
    @BindView(R.id.ll_arrangement)
    LinearLayout llArrangement;
    @BindView(R.id.ll_major)
    LinearLayout llMajor;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.ll_platform)
    LinearLayout llPlatform;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    @BindView(R.id.ll_should_refund)
    LinearLayout llShouldRefund;
    @BindView(R.id.ll_actual_refund)
    LinearLayout llActualRefund;
    @BindView(R.id.ll_apply_remark)
    LinearLayout llApplyRemark;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.ll_refund_prove)
    LinearLayout llRefundProve;
    @BindView(R.id.ll_refund_approve)
    LinearLayout llRefundApprove;
    @BindView(R.id.rl_apply_remark)
    RecyclerView rlApplyRemark;
    @BindView(R.id.rl_remark)
    RecyclerView rlRemark;
    private RemarkApplyAdapter remarkApplyAdapter;
    private RemarkAdapter remarkAdapter;
    @BindView(R.id.et_should_refund)
    EditText etShouldRefund;
    @BindView(R.id.et_actual_refund)
    EditText etActualRefund;
    @BindView(R.id.et_apply_remark)
    EditText etApplyRemark;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.tv_arrangement)
    TextView tvArrangement;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;

    /**
     * Order id from the "id" extra, sent as order_id both when loading and when submitting.
     */
    private String id;
    /**
     * Passed through unchanged as quit_id in the submit request.
     */
    private String quit_id;
    /**
     * Set by the load callback; submit reads student_id, category and group_name from it.
     */
    private RefundDetailBean data;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private PubPhotoAdapter adapter;    //图片适配
    private CustomPopWindow photoPup;
    private View photoView;

    /**
     * Cap on grid entries: the add tile shows only below this count, and the album picker is asked
     * for the remainder, e.g. 1 image held means up to 2 more.
     */
    private int MAX_TRENDS_PIC_NUM = 3;  // 图片最大的张数

    /**
     * Holds both server image URLs from the load and local file paths from the picker; the photo
     * adapter keeps a reference to this same list.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Rebuilt on every submit from the fileList entries that pass isValid.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Rebuilt on every submit from the fileList entries that fail isValid, one part per local
     * file.
     */
    private List<MultipartBody.Part> parts = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_refund_detail_edit;
    }

    @Override
    protected void init() {
        tvTitle.setText("退费申请");
        id = getIntent().getStringExtra("id");
        quit_id = getIntent().getStringExtra("quit_id");
        initRev();
        initGvPhoto();
        initData();
    }

    /**
     * Requests the order with admin id, token and order id, then copies the result into the views
     * and into the shared image list.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("order_id", id);

        getHttpService().getOneRefundInfo(map).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<RefundDetailBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<RefundDetailBean> model) {
                        data = model.getData();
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
                        // The amounts are prefilled from the server but stay editable, and submit
                        // sends whatever the fields hold then.
                        etShouldRefund.setText(data.getDeduction_money());
                        etActualRefund.setText(data.getReturn_money());
                        remarkApplyAdapter.setNewInstance(data.getApplyArr());
                        remarkAdapter.setNewInstance(data.getCheckArr());
                        // Appends rather than replaces, so entries already in fileList stay before
                        // the server images.
                        fileList.addAll(data.getImages());
                        adapter.setNewInstance(fileList);
                        // Only status 4 makes the order resubmittable; any other status hides the
                        // submit button.
                        switch (data.getTstatus()) {
                            case 4:
                                tvSubmit.setVisibility(View.VISIBLE);
                                break;
                            default:
                                tvSubmit.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
    }

    private void initRev() {
        rlApplyRemark.setLayoutManager(new LinearLayoutManager(mContext));
        remarkApplyAdapter = new RemarkApplyAdapter();
        rlApplyRemark.setAdapter(remarkApplyAdapter);

        rlRemark.setLayoutManager(new LinearLayoutManager(mContext));
        remarkAdapter = new RemarkAdapter();
        rlRemark.setAdapter(remarkAdapter);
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

    private void submit() {
        // The checks run in this order and stop at the first empty field or empty image list,
        // showing a toast and sending nothing.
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
        if (fileList.size() <= 0) {
            ToastUtil.show("请添加退费凭证");
            return;
        } else {
            // Both lists are cleared first so a repeated submit, for example after a failed
            // request, does not send duplicates.
            urlList.clear();
            parts.clear();
            for (int i = 0; i < fileList.size(); i++) {
                if (isValid(fileList.get(i))) {
                    urlList.add(fileList.get(i));
                } else {
                    File file = new File(fileList.get(i));
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // Every new file uses the same repeated form field name "newImages[]", with
                    // the file's own name as the filename.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("newImages[]", file.getName(), requestBody);
                    parts.add(part);
                }
            }
        }
        Map<String, RequestBody> map = new HashMap<>();
        map.put("admin_id", RequestBody.create(MediaType.parse("text/plain"), AppOA.adminId()));
        map.put("token", RequestBody.create(MediaType.parse("text/plain"), AppOA.token()));
        map.put("student_id", RequestBody.create(MediaType.parse("text/plain"), data.getStudent_id() + ""));
        map.put("order_id", RequestBody.create(MediaType.parse("text/plain"), id));
        map.put("quit_id", RequestBody.create(MediaType.parse("text/plain"), quit_id));
        // List.toString gives "[a, b]", and stripping the brackets sends "a, b", so kept URLs are
        // separated by a comma and a space.
        map.put("oraginImages", RequestBody.create(MediaType.parse("text/plain"), urlList.toString().replace("[", "").replace("]", "")));
        map.put("category", RequestBody.create(MediaType.parse("text/plain"), data.getCategory()));
        map.put("group_name", RequestBody.create(MediaType.parse("text/plain"), data.getGroup_name()));
        map.put("deduction_money", RequestBody.create(MediaType.parse("text/plain"), etShouldRefund.getText().toString().trim()));
        map.put("return_money", RequestBody.create(MediaType.parse("text/plain"), etActualRefund.getText().toString().trim()));
        map.put("reason", RequestBody.create(MediaType.parse("text/plain"), etApplyRemark.getText().toString().trim()));
        // On success the activity reports RESULT_OK to its caller and closes.
        getHttpService().reStudToRefund(map, parts).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        Intent intent = new Intent();
                        intent.putExtra("refund", "refund");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * A string counts as a remote image only if java.net.URL accepts it (it needs a known scheme),
     * URLUtil.isValidUrl accepts it, and it fully matches Patterns.WEB_URL; plain file paths fail
     * the first check.
     */
    private boolean isValid(String url) {
        try {
            new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }
        return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * 图片适配
     */
    private void initGvPhoto() {
        // The grid adapter is given fileList itself, so later changes to fileList show up after
        // each setNewInstance call.
        adapter = new PubPhotoAdapter(mContext);
        gvPhoto.setAdapter(adapter);

        adapter.setNewInstance(fileList);
        // The listener is stored on the activity, and every grid cell's click handlers call it.
        setOnPubPhotoClickListener(new PubPhotoClickListener() {
            @Override
            public void onDeleteClick(List<String> list, int position) {
                // A position past the end of the list is ignored instead of causing an exception.
                if (fileList == null || fileList.size() <= position) {
                    return;
                }
                fileList.remove(position);
                adapter.setNewInstance(fileList);
            }

            @Override
            public void onItemClick(List<String> list, int position) {
                // The last cell is the add tile only while the list is below the cap. With 2
                // images the count is 3 and position 2 opens the picker; with 3 images the count
                // is also 3, but position 2 is the third image, so it is previewed.
                if (position == adapter.getCount() - 1) {//添加图片
                    if (fileList.size() == MAX_TRENDS_PIC_NUM) {
                        // Video entries open VideoPlayActivity with the path, and other entries
                        // open the image viewer positioned at this entry within the whole list.
                        if (MediaFileUtil.isVideoFileType(list.get(position))) {
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("path", list.get(position));
                            startActivity(intent);
                        } else {
                            BigImgUtil.more(mContext, list, position);
                        }
                    } else {
                        permissionCamera();
                    }
                } else {  //查看大图
                    if (MediaFileUtil.isVideoFileType(list.get(position))) {
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("path", list.get(position));
                        startActivity(intent);
                    } else {
                        BigImgUtil.more(mContext, list, position);
                    }
                }
            }

        });
    }

    //权限
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Asks for camera and both storage permissions. It shows an explanation dialog when asked to,
     * and a settings dialog when the user must grant permissions manually. The photo sheet opens
     * only when every permission is granted.
     */
    private void permissionCamera() {
        PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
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
                        if (allGranted) {
                            hideSoftKeyboard(mContext);
                            //添加图片
                            showPhotoPop();
                        }
                    }
                });
    }

    /**
     * Returns true only when a view had focus and the keyboard hide was requested.
     */
    public boolean hideSoftKeyboard(Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    private void showPhotoPop() {
        // The sheet's content view is inflated once and reused, but a new popup is built around it
        // on every call.
        if (photoView == null) {
            photoView = LayoutInflater.from(mContext).inflate(R.layout.pop_photo, null);
        }
        TextView tv_cancel = (TextView) photoView.findViewById(R.id.tv_cancel);
        TextView tv_photo = (TextView) photoView.findViewById(R.id.tv_photo);
        TextView tv_camera = (TextView) photoView.findViewById(R.id.tv_camera);

        photoPup = new CustomPopWindow.PopupWindowBuilder(mContext).setView(photoView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)//是否获取焦点
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setOutsideTouchable(true)  //是否PopupWindow 以外触摸dissmiss
                .setAnimationStyle(R.style.AppPopAlphaAnim)
                .create()
                .showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);

        // Listeners are set again on each call, so they always close the popup that was just
        // created.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPup.dissmiss();
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() { //相册
            @Override
            public void onClick(View v) {
                // Limits album picks to the free slots, e.g. a cap of 3 minus 1 held entry allows
                // 2.
                PictureSelectorConfig.goOnlyPhoto(mContext, MAX_TRENDS_PIC_NUM - fileList.size(), false);
                photoPup.dissmiss();
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {   //拍照
            @Override
            public void onClick(View v) {
                // A camera capture returns through onActivityResult under REQUEST_CAMERA.
                PictureSelectorConfig.goCamera(mContext, false);
                photoPup.dissmiss();
            }
        });
    }

    public void setOnPubPhotoClickListener(PubPhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until initGvPhoto sets it; the cell click handlers skip the call while it is null.
     */
    private PubPhotoClickListener listener;

    /**
     * 监听接口
     */
    private interface PubPhotoClickListener {
        void onDeleteClick(List<String> list, int position);

        void onItemClick(List<String> list, int position);
    }


    /**
     * Lists the application remarks, showing each item's time and remark text.
     */
    private class RemarkApplyAdapter extends BaseQuickAdapter<RefundDetailBean.ApplyArrBean, BaseViewHolder> {

        public RemarkApplyAdapter() {
            super(R.layout.item_remark);
        }

        @Override
        protected void convert(BaseViewHolder holder, RefundDetailBean.ApplyArrBean item) {
            // Both adapters share the item_remark layout; only this one hides the state view.
            holder.setGone(R.id.tv_state, true);
            holder.setText(R.id.tv_time, item.getApply_time());
            holder.setText(R.id.tv_content, item.getRemark());
        }
    }

    /**
     * Lists the review remarks, showing each check time and check remark in the shared layout.
     */
    private class RemarkAdapter extends BaseQuickAdapter<RefundDetailBean.CheckArrBean, BaseViewHolder> {
        public RemarkAdapter() {
            super(R.layout.item_remark);
        }

        @Override
        protected void convert(BaseViewHolder helper, RefundDetailBean.CheckArrBean item) {
            helper.setText(R.id.tv_time, item.getCheck_time());
            helper.setText(R.id.tv_content, item.getCheck_remark());
        }
    }


    /**
     * 图片
     */
    private class PubPhotoAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater inflater;  // 视图容器
        /**
         * Replaced by setNewInstance with the activity's fileList, so from then on both names
         * refer to one list.
         */
        private List<String> mList = new ArrayList<>();

        public PubPhotoAdapter(Context context) {
            this.mContext = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra cell is counted for the add tile. Example: 2 images give 3 cells, while 3
            // images would give 4, which is above the cap, so the count drops to 3 and the add
            // tile disappears.
            int i = mList == null ? 0 : mList.size() + 1;

            if (i > MAX_TRENDS_PIC_NUM) {
                return mList.size();
            }

            return i;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every call, so the visibility and listeners set below
            // never carry over from another position.
            convertView = inflater.inflate(R.layout.item_pub_photo, parent, false);
            RoundedImageView imageView = (RoundedImageView) convertView.findViewById(R.id.iv_photo);
            ImageView deleteView = (ImageView) convertView.findViewById(R.id.delete_photo);
            ImageView ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
            // Positions inside the list show a real entry with a delete button; the one extra
            // position shows the add icon with delete hidden.
            if (position < mList.size()) {
                imageView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);

                String path = mList.get(position);
                // Glide loads both remote URLs and local file paths, with placeholder and error
                // icons.
                Glide.with(mContext)
                        .load(path)
                        .placeholder(R.mipmap.icon_loading)
                        .error(R.mipmap.icon_erro).into(imageView);
                deleteView.setImageResource(R.mipmap.icon_delete_photo);

                // The video badge depends on the entry's file type, so video entries display the
                // badge over their thumbnail.
                if (MediaFileUtil.isVideoFileType(mList.get(position))) {
                    ivVideo.setVisibility(View.VISIBLE);
                } else {
                    ivVideo.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_add_photo);
                deleteView.setVisibility(View.GONE);
            }

            // The handler captures this cell's position and passes the adapter's list, which is
            // the same fileList the activity edits.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(mList, position);
                    }
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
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
         * A null list is ignored; notifyDataSetChanged is still needed when the same list is
         * passed back after changes.
         */
        public void setNewInstance(List<String> list) {
            if (list != null) {
                mList = list;
                notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled, so a cancelled camera or album leaves fileList
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.REQUEST_CAMERA:
                    List<LocalMedia> selectCamList = PictureSelector.obtainMultipleResult(intent);
                    // A camera result carries one capture, so only the first entry's real path is
                    // added.
                    fileList.add(selectCamList.get(0).getRealPath());
                    adapter.setNewInstance(fileList);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectAlbumList = PictureSelector.obtainMultipleResult(intent);
                    for (int i = 0; i < selectAlbumList.size(); i++) {
                        // Album picks are appended in the order returned, after any entries
                        // already held.
                        fileList.add(selectAlbumList.get(i).getRealPath());
                    }
                    adapter.setNewInstance(fileList);
                    break;
            }
        }
    }
}
