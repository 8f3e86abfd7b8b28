/*
 * Lets a user review and replace a student's attachments: a blue passport photo, a diploma photo,
 * the front and back of an ID card, and up to five payment documents shown in a grid. The
 * student's current data comes from the shared AppOA.studentInFoBean, and initData shows it once
 * init has run. Each upload control sets the static type, asks for camera and storage permissions
 * and opens a bottom popup that starts the picker, camera or ScanActivity. onActivityResult turns
 * the result into multipart parts or writes it back into the shared bean. EditInfo then sends the
 * text fields and every collected part in a single student_editExt request.
 */
package com.torsanor.oa.activity.student;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.VideoPlayActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.IdCardBackBean;
import com.torsanor.oa.bean.IdCardFrontBean;
import com.torsanor.oa.bean.StudentInFoBean;
import com.torsanor.oa.util.BigImgUtil;
import com.torsanor.oa.util.MediaFileUtil;
import com.torsanor.oa.util.PictureSelectorConfig;
import com.torsanor.oa.util.PreferencesUtils;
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
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class StudentCActivity extends BaseActivity {

    @BindView(R.id.iv_biyezheng)
    ImageView ivBiyezheng;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_idcard_f)
    ImageView ivIdcardF;
    @BindView(R.id.iv_idcard_z)
    ImageView ivIdcardZ;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.ll_upload_biyezheng)
    LinearLayout llUploadBiyezheng;
    @BindView(R.id.ll_upload_head)
    LinearLayout llUploadHead;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_upload_idcard_f)
    LinearLayout llUploadIdcardF;
    @BindView(R.id.ll_upload_idcard_z)
    LinearLayout llUploadIdcardZ;
    /**
     * Upper bound on grid entries; the adapter hides its add cell once this many are shown, and
     * the grid asks the picker for only the slots still free.
     */
    private static int MAX_TRENDS_PIC_NUM = 5;
    private PubPhotoAdapter adapter;
    /**
     * Set once in initGvPhoto; the adapter checks it for null before forwarding item and delete
     * clicks.
     */
    private PubPhotoClickListener listener;
    /**
     * The popup layout is inflated once and reused, while showPhotoPop builds a new
     * CustomPopWindow around it on every call.
     */
    private View photoView;
    private CustomPopWindow photoPup;
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Paths shown in the payment document grid: first the entries copied from the server data in
     * initData, then locally picked files. The adapter holds this same list object, so changing it
     * and calling setNewInstance refreshes the grid.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Student id taken from the launching intent in init; it is sent as student_id and passed on
     * to StudentJActivity after a successful save.
     */
    private String id;
    /**
     * This tells onActivityResult which slot a picked image fills: 0 for the payment document
     * grid, 1 for the blue head photo, 2 for the diploma, 3 and 4 for the ID card's front and
     * back. It must be set before the picker opens.
     * Being static, the last value carries over to any later instance of this activity.
     */
    private static int type = 0;//上传图片类型
    /**
     * These four single-image parts stay null until an image is picked for that slot in
     * onActivityResult, or, for the ID card, until EditInfo builds them from a local path.
     */
    private MultipartBody.Part partDiploma;//上传毕业证
    private MultipartBody.Part partIdCardZ;//上传身份证正面
    private MultipartBody.Part partIdCardF;//上传身份证反面
    private MultipartBody.Part partBlue;//上传蓝底照
    /**
     * One payment_document[] part is added for each picked file and removed with its grid entry.
     */
    private List<MultipartBody.Part> parts = new ArrayList<>();


    /**
     * Each upload row records its slot in type before asking for permissions, so the picker result
     * can later be routed to the right field; single-image slots pass a limit of 1.
     */
    @OnClick({R.id.ll_back, R.id.ll_upload_head, R.id.ll_upload_biyezheng, R.id.ll_upload_idcard_z,
            R.id.ll_upload_idcard_f, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_submit:
                EditInfo();
                break;
            case R.id.ll_upload_biyezheng:
                type = 2;
                permissionCamera(1);
                break;
            case R.id.ll_upload_head:
                type = 1;
                permissionCamera(1);
                break;
            case R.id.ll_upload_idcard_z:
                type = 3;
                permissionCamera(1);
                break;
            case R.id.ll_upload_idcard_f:
                type = 4;
                permissionCamera(1);
                break;

        }
    }

    /**
     * Builds and sends the edit request from the shared student bean and the parts collected so
     * far, then opens StudentJActivity on success.
     */
    private void EditInfo() {
        // As in initData, everything comes from the shared AppOA.studentInFoBean: if it is null,
        // there is nothing to submit.
        if (AppOA.studentInFoBean == null) {
            return;
        }
        // Flattens the kept payment document list into one pipe-separated string, e.g. [a.jpg,
        // b.jpg] gives "[a.jpg, b.jpg]", which becomes "a.jpg|b.jpg". Every space is removed,
        // including any inside a path. Server entries deleted in the grid were already removed
        // from this list.
        String str = AppOA.studentInFoBean.getStudent_info().getPayment_document().toString().replace("[", "").replace("]", "").replace(",", "|").replace(" ", "").trim();
        if (AppOA.studentInFoBean.getStudent_info().getFront_idcard_photo().size() > 0) {
            if (!TextUtils.isEmpty(AppOA.studentInFoBean.getStudent_info().getFront_idcard_photo().get(0))) {

                // A value that matches isTrueURL gets no part here. Anything else is treated as a
                // local file path, for example one stored by setIdCard.
                if (!isTrueURL(AppOA.studentInFoBean.getStudent_info().getFront_idcard_photo().get(0))) {

                    File file = new File(AppOA.studentInFoBean.getStudent_info().getFront_idcard_photo().get(0));
                    // A local path whose file is gone aborts the whole submit after a toast, so
                    // nothing is sent.
                    if (!file.exists()) {
                        ToastUtil.show("Z文件不存在");
                        return;
                    } else {
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                        partIdCardZ = MultipartBody.Part.createFormData("front_idcard_photo", file.getName(), requestBody);
                    }
                }
            }
        }

        // The back side follows the same rules as the front: an empty list, an empty string or a
        // URL yields no part, and a missing local file stops the submit.
        if (AppOA.studentInFoBean.getStudent_info().getReverse_idcard_photo().size() > 0) {
            if (!TextUtils.isEmpty(AppOA.studentInFoBean.getStudent_info().getReverse_idcard_photo().get(0))) {
                if (!isTrueURL(AppOA.studentInFoBean.getStudent_info().getReverse_idcard_photo().get(0))) {
                    File file = new File(AppOA.studentInFoBean.getStudent_info().getReverse_idcard_photo().get(0));
                    if (!file.exists()) {
                        ToastUtil.show("F文件不存在");
                        return;
                    } else {

                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                        partIdCardF = MultipartBody.Part.createFormData("reverse_idcard_photo", file.getName(), requestBody);

                    }
                }

            }

        }


        // Plain text fields go as text/plain parts keyed by their form names; the admin id and
        // token come from AppOA, and the username comes from shared preferences.
        Map<String, RequestBody> maps = new HashMap<>();
        maps.put("admin_id", RequestBody.create(MediaType.parse("text/plain"), AppOA.adminId()));
        maps.put("token", RequestBody.create(MediaType.parse("text/plain"), AppOA.token()));
        maps.put("management_username", RequestBody.create(MediaType.parse("text/plain"), PreferencesUtils.getSharePreStr(mContext, "username")));
        maps.put("student_id", RequestBody.create(MediaType.parse("text/plain"), id));
        maps.put("name", RequestBody.create(MediaType.parse("text/plain"), AppOA.studentInFoBean.getStudent_info().getName()));
        maps.put("sex", RequestBody.create(MediaType.parse("text/plain"), AppOA.studentInFoBean.getStudent_info().getSex()));
        maps.put("mobile", RequestBody.create(MediaType.parse("text/plain"), AppOA.studentInFoBean.getStudent_info().getMobile()));
        maps.put("idcard", RequestBody.create(MediaType.parse("text/plain"), AppOA.studentInFoBean.getStudent_info().getIdcard()));
        maps.put("remark", RequestBody.create(MediaType.parse("text/plain"), AppOA.studentInFoBean.getStudent_info().getRemark()));
        maps.put("payment_document_new", RequestBody.create(MediaType.parse("text/plain"), str));
        // The project, fee and group detail objects are serialized to JSON strings with Gson and
        // sent as text.
        maps.put("projectDet", RequestBody.create(MediaType.parse("text/plain"), new Gson().toJson(AppOA.studentInFoBean.getStudent_info().getProjectDet())));
        maps.put("feeDet", RequestBody.create(MediaType.parse("text/plain"), new Gson().toJson(AppOA.studentInFoBean.getStudent_info().getFeeDet())));
        maps.put("groupNameDet", RequestBody.create(MediaType.parse("text/plain"), new Gson().toJson(AppOA.studentInFoBean.getStudent_info().getGroupNameDet())));
        // The payment document parts, the blue photo, the diploma and the two ID card parts are
        // passed in that order; any of the single parts may still be null at this point.
        getHttpService().student_editExt(maps, parts, partBlue, partDiploma, partIdCardZ, partIdCardF).compose(apply()).subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
            @Override
            protected void onDoNext(BasicModel bean) {
                // After a successful save this opens the student detail screen with the same id
                // but does not finish this activity.
                startActivity(new Intent(mContext, StudentJActivity.class).putExtra("id", id));
                ToastUtil.show("编辑成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("zlg", "失败=====" + e.getMessage());
            }
        });
    }

    /**
     * maxNum limits how many images the album picker may return; the three buttons each dismiss
     * the popup after acting.
     */
    private void showPhotoPop(int maxNum) {
        if (photoView == null) {
            photoView = LayoutInflater.from(this).inflate(R.layout.pop_photo, null);
        }
        TextView tvCancel = (TextView) photoView.findViewById(R.id.tv_cancel);
        TextView tvPhoto = (TextView) photoView.findViewById(R.id.tv_photo);
        TextView tvCamera = (TextView) photoView.findViewById(R.id.tv_camera);
        // Shown at the bottom of llRoot, full width, with a dimmed background and outside touches
        // allowed.
        photoPup = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(photoView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .setFocusable(true)//是否获取焦点
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)//设置外部是否可以点击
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
        //选择相册
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third argument is true only for the ID card slots (type 3 and 4), whose
                // results onActivityResult reads through getCutPath rather than getRealPath.
                PictureSelectorConfig.goOnlyPhoto(mContext, maxNum, type > 2);
                photoPup.dissmiss();
            }
        });

        //相机
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ID card slots use ScanActivity with request code type - 2, so the front gives 1
                // and the back gives 2, matching the IdCardFrontBean and IdCardBackBean cases in
                // onActivityResult. Other slots use the library camera.
                if (type > 2) {
                    startActivityForResult(new Intent(mContext, ScanActivity.class)
                            .putExtra("type", type - 2), type - 2);
                } else {
                    PictureSelectorConfig.goCamera(mContext, false);
                }
                photoPup.dissmiss();
            }
        });
    }


    /**
     * Results are ignored unless RESULT_OK is returned. Album and camera results are dispatched on
     * the static type, and scan results are dispatched on their request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Types 1 and 2 use only the first selected file even when several are
                    // returned.
                    switch (type) {
                        case 0:
                            // Each picked file adds one part and one path, in the same order, so
                            // the newest picks stay at the end of fileList with their parts at
                            // matching positions; onDeleteClick relies on this.
                            for (int i = 0; i < selectList.size(); i++) {
                                File file = new File(selectList.get(i).getRealPath());
                                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                MultipartBody.Part part = MultipartBody.Part.createFormData("payment_document[]", file.getName(), requestBody);
                                parts.add(part);
                                fileList.add(selectList.get(i).getRealPath());
                            }

                            adapter.setNewInstance(fileList);
                            break;
                        case 1:
                            //头像
                            File file2 = new File(selectList.get(0).getRealPath());
                            RequestBody requestBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
                            partBlue = MultipartBody.Part.createFormData("blue_passport_photo", file2.getName(), requestBody2);

                            Glide.with(mContext).load(selectList.get(0).getRealPath()).placeholder(R.mipmap.icon_head_green).into(ivHead);
                            break;
                        case 2:
                            //毕业证
                            File file3 = new File(selectList.get(0).getRealPath());
                            RequestBody requestBody3 = RequestBody.create(MediaType.parse("multipart/form-data"), file3);
                            partDiploma = MultipartBody.Part.createFormData("diploma_photo", file3.getName(), requestBody3);

                            Glide.with(mContext).load(selectList.get(0).getRealPath()).placeholder(R.mipmap.icon_biyezheng).into(ivBiyezheng);
                            break;
                        // ID card picks from the album go through setIdCard instead of building a
                        // part here; EditInfo builds that part later from the stored path.
                        case 3:
                        case 4:
                            setIdCard(selectList.get(0).getCutPath());
                            break;
                    }


                    break;
                // Scan results carry a serializable bean under "data" whose path is stored like an
                // album pick; request code 1 is the front and 2 is the back.
                case 1:
                    setIdCard(((IdCardFrontBean) data.getSerializableExtra("data")).getPath());
                    break;
                case 2:
                    setIdCard(((IdCardBackBean) data.getSerializableExtra("data")).getPath());
                    break;

                // The camera path handles types 0 to 2 only, because the ID card slots take photos
                // through ScanActivity instead.
                case PictureConfig.REQUEST_CAMERA:
                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                    switch (type) {
                        case 0:
                            for (int i = 0; i < selectList2.size(); i++) {
                                File file = new File(selectList2.get(i).getRealPath());
                                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                MultipartBody.Part part = MultipartBody.Part.createFormData("payment_document[]", file.getName(), requestBody);
                                parts.add(part);
                                fileList.add(selectList2.get(i).getRealPath());
                            }
                            adapter.setNewInstance(fileList);
                            break;
                        case 1:
                            //头像
                            File file2 = new File(selectList2.get(0).getRealPath());
                            RequestBody requestBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
                            partBlue = MultipartBody.Part.createFormData("blue_passport_photo", file2.getName(), requestBody2);
                            Glide.with(mContext).load(selectList2.get(0).getRealPath()).placeholder(R.mipmap.icon_head_green).into(ivHead);
                            break;
                        case 2:
                            //毕业证
                            File file3 = new File(selectList2.get(0).getRealPath());
                            RequestBody requestBody3 = RequestBody.create(MediaType.parse("multipart/form-data"), file3);
                            partDiploma = MultipartBody.Part.createFormData("diploma_photo", file3.getName(), requestBody3);

                            Glide.with(mContext).load(selectList2.get(0).getRealPath()).placeholder(R.mipmap.icon_biyezheng).into(ivBiyezheng);
                            break;
                    }
                    break;
            }
        }

    }

    /**
     * Keeps the picked ID card image (type 3 front, 4 back) in the student's data, from which
     * EditInfo sends it. Without the shared student data it is only shown.
     */
    private void setIdCard(String path) {
        // The path is wrapped in a new one-element list that replaces the whole front or back
        // photo list.
        List<String> al = new ArrayList<>();
        al.add(path);
        if (AppOA.studentInFoBean != null) {
            if (type == 3) {
                AppOA.studentInFoBean.getStudent_info().setFront_idcard_photo(al);
            } else {
                AppOA.studentInFoBean.getStudent_info().setReverse_idcard_photo(al);
            }
        }
        // The image is shown even when there is no shared bean, but in that case EditInfo returns
        // early and it is never sent.
        Glide.with(mContext).load(path).into(type == 3 ? ivIdcardZ : ivIdcardF);
    }

    /**
     * The popup opens only when camera, write and read storage are all granted; a partial grant
     * does nothing further.
     */
    private void permissionCamera(int maxNum) {
        PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                // maxNum is carried through so the popup's album picker keeps the limit chosen by
                // the caller.
                if (allGranted) {
                    showPhotoPop(maxNum);
                }
            }
        });
    }

    /**
     * The adapter must exist before initData runs, since initData calls setNewInstance on it.
     */
    private void initGvPhoto() {
        adapter = new PubPhotoAdapter(mContext);
        gvPhoto.setAdapter(adapter);
        setOnPubPhotoClickListener(new StudentCActivity.PubPhotoClickListener() {
            @Override
            public void onDeleteClick(List<String> list, int position) {
                if (fileList == null || fileList.size() <= position)
                    return;
                // The grid holds the server's documents, then the new picks, one part each.
                int kept = fileList.size() - parts.size();
                // Example: three server documents and two new picks give fileList size 5 and parts
                // size 2, so kept is 3. Deleting position 4 removes parts[1], and deleting
                // position 1 removes server document 1.
                if (position < kept) {
                    AppOA.studentInFoBean.getStudent_info().getPayment_document().remove(position);
                } else {
                    parts.remove(position - kept);
                }
                // This also removes the entry from the adapter's list, since both refer to the
                // same list; setNewInstance then redraws the grid.
                fileList.remove(position);
                adapter.setNewInstance(fileList);
            }

            @Override
            public void onItemClick(List<String> pathList, int position) {
                // Any grid tap resets the slot to payment documents, so a later pick from this
                // grid goes into the grid.
                type = 0;
                // The last cell is the add cell unless the grid is full. With 3 files there are 4
                // cells and position 3 opens the picker for 2 more; with 5 files the last cell is
                // the fifth image and is previewed instead.
                if (position == adapter.getCount() - 1) {
                    if (fileList.size() == MAX_TRENDS_PIC_NUM) {
                        if (MediaFileUtil.isVideoFileType(pathList.get(position))) {
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("path", pathList.get(position));
                            startActivity(intent);
                        } else {
                            BigImgUtil.more(mContext, pathList, position);
                        }
                    } else {
                        permissionCamera(MAX_TRENDS_PIC_NUM - fileList.size());
                    }
                } else {
                    // Ordinary cells open videos in VideoPlayActivity and images in the BigImgUtil
                    // viewer, starting at the tapped position.
                    if (MediaFileUtil.isVideoFileType(pathList.get(position))) {
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("path", pathList.get(position));
                        startActivity(intent);
                    } else {
                        BigImgUtil.more(mContext, pathList, position);
                    }
                }
            }
        });
    }


    public void setOnPubPhotoClickListener(StudentCActivity.PubPhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from grid cells, carrying the adapter's current list and the cell position.
     */
    private interface PubPhotoClickListener {

        void onDeleteClick(List<String> pathList, int position);

        void onItemClick(List<String> pathList, int position);
    }

    /**
     * Grid adapter that shows the paths plus a trailing add cell, dropping the add cell once the
     * list reaches MAX_TRENDS_PIC_NUM.
     */
    private class PubPhotoAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mList = new ArrayList<>();
        private LayoutInflater inflater;

        public PubPhotoAdapter(Context context) {
            this.mContext = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Example: 4 paths give 5 cells (4 images and the add cell); 5 paths give 6, which
            // exceeds 5, so only the 5 images are shown.
            int count = mList == null ? 0 : mList.size() + 1;
            if (count > MAX_TRENDS_PIC_NUM) {
                return mList.size();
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
            // A new cell is inflated for every position and convertView is not reused, so each
            // cell gets listeners bound to its own position.
            View view = inflater.inflate(R.layout.item_student_photo, parent, false);
            RoundedImageView ivPhoto = (RoundedImageView) view.findViewById(R.id.iv_photo);
            ImageView ivDelete = (ImageView) view.findViewById(R.id.delete_photo);

            // Positions past the list show the add icon with the delete button hidden; the click
            // still goes to onItemClick with that position.
            if (position < mList.size()) {
                ivPhoto.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                String src = mList.get(position);
                Glide.with(mContext).load(src).into(ivPhoto);
                ivDelete.setImageResource(R.mipmap.icon_delete_photo);
            } else {
                ivPhoto.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                ivPhoto.setImageResource(R.mipmap.icon_add_student);
                ivDelete.setVisibility(View.GONE);
            }
            //图片点击事件
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(mList, position);
                    }
                }
            });
            //删除事件
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(mList, position);
                    }
                }
            });
            return view;
        }

        /**
         * A null list is ignored and the current list is kept; otherwise the given list object
         * itself is stored, not a copy.
         */
        public void setNewInstance(List<String> list) {
            if (list != null) {
                this.mList = list;
                notifyDataSetChanged();
            }
        }
    }

    public static boolean isTrueURL(String url) {
        String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        return Pattern.compile(regex).matcher(url).matches();
    }

    @Override
    protected void init() {
        tvTitle.setText("学员附件");
        // The id must come from the launching intent before any submit, since EditInfo sends it as
        // student_id.
        id = getIntent().getStringExtra("id");
        initGvPhoto();
        initData();
    }

    private void initData() {

        // Without shared student data nothing is shown and the grid keeps only its add cell.
        if (AppOA.studentInFoBean != null) {
            StudentInFoBean.StudentInfoBean student_info = AppOA.studentInFoBean.getStudent_info();

            // Each single-image slot is shown only when its list has a first entry; the two photo
            // slots also skip an empty string.
            if (student_info.getBlue_passport_photo().size() > 0) {

                if (!TextUtils.isEmpty(student_info.getBlue_passport_photo().get(0))) {
                    Glide.with(mContext).load(student_info.getBlue_passport_photo().get(0)).placeholder(R.mipmap.icon_head_green).into(ivHead);
                }

            }


            if (student_info.getDiploma_photo().size() > 0) {
                if (!TextUtils.isEmpty(student_info.getDiploma_photo().get(0))) {
                    Glide.with(mContext).load(student_info.getDiploma_photo().get(0)).placeholder(R.mipmap.icon_head_green).into(ivBiyezheng);
                }
            }

            if (AppOA.studentInFoBean.getStudent_info().getPayment_document().size() > 0) {
                // The server documents are copied into fileList while parts is still empty, which
                // sets up the server-first order that onDeleteClick uses.
                fileList.addAll(AppOA.studentInFoBean.getStudent_info().getPayment_document());
                adapter.setNewInstance(fileList);
            }


            // The ID card images are loaded straight from the stored value, which may be a URL or
            // a local path.
            if (AppOA.studentInFoBean.getStudent_info().getFront_idcard_photo().size() > 0) {
                Glide.with(mContext).load(AppOA.studentInFoBean.getStudent_info().getFront_idcard_photo().get(0)).into(ivIdcardZ);
            }
            if (AppOA.studentInFoBean.getStudent_info().getReverse_idcard_photo().size() > 0) {
                Glide.with(mContext).load(AppOA.studentInFoBean.getStudent_info().getReverse_idcard_photo().get(0)).into(ivIdcardF);
            }
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_student_c;
    }

}
