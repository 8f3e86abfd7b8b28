/*
 * Lets a user attach up to five photos or videos for a student and upload them together with the
 * student's stored details. A grid shows the attached files plus an add cell. Tapping the add cell
 * requests camera and storage permissions, then opens a popup that starts gallery or camera
 * selection. Each result arriving in onActivityResult appends a path to fileList and a multipart
 * part to parts, and the grid is then refreshed from fileList. Submitting sends those parts with
 * fields read from AppOA.studentInFoBean, which must already be loaded, then posts an event and
 * opens StudentAActivity.
 */
package com.torsanor.oa.activity.student;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.torsanor.oa.bean.event.UpStudentInfoEvent;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class StudentIActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    /**
     * Receives the grid's clicks. It is set once in initGvPhoto and read by each cell's click
     * handlers, which do nothing while it is null.
     */
    private PubPhotoClickListener listener;
    private PubPhotoAdapter adapter;
    /**
     * Popup content, inflated on the first showPhotoPop call and reused by every later popup.
     */
    private View photoView;
    /**
     * Requested together; the picker popup opens only when all three are granted.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Replaced on every showPhotoPop call. The popup buttons dismiss whichever popup this field
     * holds at click time.
     */
    private CustomPopWindow photoPup;
    /**
     * Cap on attached files. It decides how many grid cells are shown, whether an add cell
     * appears, and how many files the gallery may pick.
     */
    private static int MAX_TRENDS_PIC_NUM = 5;
    /**
     * Local paths of attached files, kept index-aligned with parts so that one position removes
     * the same file from both. After the first refresh, the adapter holds this same list object.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Upload parts, one per entry in fileList and in the same order. addInfoUpload sends them as
     * they are, so an empty list submits the form with no files.
     */
    private List<MultipartBody.Part> parts = new ArrayList<>();

    @Override
    protected void init() {
        initGvPhoto();
    }

    private void initGvPhoto() {
        // The adapter starts with its own empty list until the first setNewInstance call.
        adapter = new PubPhotoAdapter(mContext);
        gvPhoto.setAdapter(adapter);
        setOnPubPhotoClickListener(new PubPhotoClickListener() {
            @Override
            public void onDeleteClick(List<String> list, int positon) {
                if (fileList == null) {
                    return;
                }
                // A position past the end is ignored. The matching part is removed by the same
                // index, which keeps both lists aligned.
                if (fileList.size() > positon) {
                    fileList.remove(positon);
                    if (parts.size() > positon) {
                        parts.remove(positon);
                    }
                    // The adapter already holds fileList itself at this point, so this call mainly
                    // triggers notifyDataSetChanged to rebuild the cells.
                    adapter.setNewInstance(fileList);
                }
            }

            @Override
            public void onItemClick(List<String> mList, int position) {
                // The last cell is the add button only while fewer than five files are attached.
                // At five, getCount drops the add cell, so the last cell is the fifth file and is
                // previewed instead. Example: 3 files give 4 cells and position 3 adds; 5 files
                // give 5 cells and position 4 previews.
                if (position == adapter.getCount() - 1) {
                    if (fileList.size() == MAX_TRENDS_PIC_NUM) {
                        // Videos, recognised by their path, open in VideoPlayActivity. Other files
                        // go to the image viewer with the whole list and the tapped index.
                        if (MediaFileUtil.isVideoFileType(mList.get(position))) {
                            //视频播放
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("path", mList.get(position));
                            startActivity(intent);
                        } else {
                            BigImgUtil.more(mContext, mList, position);
                        }
                    } else {
                        //添加
                        permissionCamera();
                    }
                } else {
                    // Cells before the last are always attached files, so they are only previewed,
                    // never used to add.
                    if (MediaFileUtil.isVideoFileType(mList.get(position))) {
                        //视频播放
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("path", mList.get(position));
                        startActivity(intent);
                    } else {
                        BigImgUtil.more(mContext, mList, position);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_student_i;
    }

    /**
     * Wired by the view binding to the back and submit views. Submit uploads at once with whatever
     * files are attached, including none.
     */
    @OnClick({R.id.ll_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_submit:
                addInfoUpload();
                break;
            default:
                break;
        }
    }

    //九宫格图片点击事件  添加照片  删除照片
    private class PubPhotoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context mContext;
        private List<String> mList = new ArrayList<String>();

        public PubPhotoAdapter(Context context) {
            this.mContext = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Adds one extra cell for the add button, capped at MAX_TRENDS_PIC_NUM: 0 files give 1
            // cell, 4 give 5, and 5 give 5 with no add cell.
            int count = mList == null ? 0 : mList.size() + 1;
            if (count > MAX_TRENDS_PIC_NUM) {
                return mList.size();
            } else {
                return count;
            }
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
            // A new cell view is inflated for every position, so convertView is never reused and
            // no listeners carry over between positions.
            convertView = inflater.inflate(R.layout.item_student_photo, parent, false);
            RoundedImageView ivPhoto = (RoundedImageView) convertView.findViewById(R.id.iv_photo);
            ImageView deleteView = (ImageView) convertView.findViewById(R.id.delete_photo);
            if (position < mList.size()) {//加载图片的时候
                ivPhoto.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);
                String path = mList.get(position);
                Glide.with(mContext).load(path).into(ivPhoto);
                deleteView.setImageResource(R.mipmap.icon_delete_photo);
            } else {//没有图片，显示添加图标
                // Both views are made visible first, then the delete icon is hidden, which leaves
                // only the add icon on this cell.
                ivPhoto.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);
                ivPhoto.setImageResource(R.mipmap.icon_add_student);
                deleteView.setVisibility(View.GONE);
            }
            // The handlers capture this position and pass the adapter's current list, so the
            // listener reads paths from the same list the grid shows.
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener)
                        listener.onItemClick(mList, position);
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener)
                        listener.onDeleteClick(mList, position);
                }
            });
            return convertView;
        }

        /**
         * A null list is ignored. Otherwise the given list object itself becomes the data source,
         * so later changes to it appear on the next notify.
         */
        public void setNewInstance(List<String> list) {
            if (list == null) {
                return;
            }
            mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Callback pair between the grid cells and the activity; both methods receive the adapter's
     * list and the tapped position.
     */
    private interface PubPhotoClickListener {
        void onDeleteClick(List<String> mList, int position);

        void onItemClick(List<String> mList, int position);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnPubPhotoClickListener(PubPhotoClickListener cl) {
        this.listener = cl;
    }

    /**
     * Requests the three permissions through PermissionX. Denied permissions get an explanatory
     * dialog, and permanently denied ones get a dialog that points to the app settings.
     */
    private void permissionCamera() {
        PermissionX.init(this)
                .permissions(permissions)//传入要申请的权限
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                //向用户解释为何需要这些权限
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                }) //如果有永久拒绝的权限，就去设置页面提示用户
                .request(new RequestCallback() { //PermissionX申请权限
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // A partial grant does nothing. The picker gets the free slots: with 2
                        // files attached, it may pick 5 - 2 = 3.
                        if (allGranted) {
                            showPhotoPop(MAX_TRENDS_PIC_NUM - fileList.size());
                        }
                    }
                });
    }

    private void showPhotoPop(int num) {
        // The inflated view is cached, but each call wraps it in a new popup and sets the button
        // listeners again, replacing the previous ones.
        if (photoView == null)
            photoView = LayoutInflater.from(this).inflate(R.layout.pop_photo, null);
        TextView tvCancel = photoView.findViewById(R.id.tv_cancel);
        TextView tvPhoto = photoView.findViewById(R.id.tv_photo);
        TextView tvCamera = photoView.findViewById(R.id.tv_camera);
        // Full-width bottom sheet with a dimmed background; it is focusable and outside-touchable,
        // so a touch outside can close it.
        photoPup = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(photoView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.AppPopAlphaAnim)
                .create().showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPup.dissmiss();
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery selection is limited to num items, the free slots counted when the popup
                // opened.
                PictureSelectorConfig.goOnlyPhoto(mContext, num, false);
                photoPup.dissmiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path passes no item limit.
                PictureSelectorConfig.goCamera(mContext, false);
                photoPup.dissmiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> localMediaList;
            File file;
            RequestBody requestBody;
            MultipartBody.Part part;
            switch (requestCode) {
                // Camera and gallery results are handled the same way. Each returned file becomes
                // a form part under payment_document[] and its path is appended, so new files add
                // to those already attached.
                case PictureConfig.REQUEST_CAMERA:
                    //拍照得到的URL
                    localMediaList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < localMediaList.size(); i++) {
                        file = new File(localMediaList.get(i).getRealPath());
                        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        part = MultipartBody.Part.createFormData("payment_document[]", file.getName(), requestBody);
                        parts.add(part);
                        fileList.add(localMediaList.get(i).getRealPath());
                    }
                    // Refreshes the grid. The first call also makes fileList the adapter's own
                    // list.
                    adapter.setNewInstance(fileList);
                    break;
                case PictureConfig.CHOOSE_REQUEST:  //图片选择结果回调
                    localMediaList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < localMediaList.size(); i++) {
                        file = new File(localMediaList.get(i).getRealPath());
                        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        part = MultipartBody.Part.createFormData("payment_document[]", file.getName(), requestBody);
                        parts.add(part);
                        fileList.add(localMediaList.get(i).getRealPath());
                    }
                    adapter.setNewInstance(fileList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every text field is sent as a text/plain part, and the three detail lists are serialized to
     * JSON with Gson. AppOA.studentInFoBean is read directly, so it must be set before submit.
     */
    private void addInfoUpload() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("admin_id", RequestBody.create(MediaType.parse("text/plain"), AppOA.adminId()));
        map.put("token", RequestBody.create(MediaType.parse("text/plain"), AppOA.token()));
        map.put("management_username", RequestBody.create(MediaType.parse("text/plain"), PreferencesUtils.getSharePreStr(mContext, "username")));
        map.put("student_id", RequestBody.create(MediaType.parse("text/plain"), "" + AppOA.studentInFoBean.getStudent_info().getStudent_id()));
        map.put("projectDet", RequestBody.create(MediaType.parse("text/plain"), new Gson().toJson(AppOA.studentInFoBean.getStudent_info().getProjectDet())));
        map.put("feeDet", RequestBody.create(MediaType.parse("text/plain"), new Gson().toJson(AppOA.studentInFoBean.getStudent_info().getFeeDet())));
        map.put("groupNameDet", RequestBody.create(MediaType.parse("text/plain"), new Gson().toJson(AppOA.studentInFoBean.getStudent_info().getGroupNameDet())));

        // The attached files go as the parts list, alongside the field map.
        getHttpService().addStudGroupExt(map, parts)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel data) {
                        ToastUtil.show("上传成功");
                        // Subscribers to UpStudentInfoEvent are notified. StudentAActivity then
                        // opens for the same student id, while this screen is not finished.
                        EventBus.getDefault().post(new UpStudentInfoEvent());
                        startActivity(new Intent(mContext, StudentAActivity.class)
                                .putExtra("id", "" + AppOA.studentInFoBean.getStudent_info().getStudent_id()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, and then the message is logged.
                        super.onError(e);
                        Log.e("zlg", "错误=====" + e.getMessage());
                    }
                });
    }

}
