/*
 * Shows an editable form with one student's details, loaded for the "id" extra, and lets the user
 * replace the ID card photos before going on to StudentCActivity. init registers with EventBus,
 * builds the category list and requests the detail; the response is stored in the shared
 * AppOA.studentInFoBean and copied into the form. Tapping a card image sets ID_CARD_ZF, asks for
 * camera and storage permissions and then offers album or scan, whose results return through
 * onActivityResult into the path fields. setData validates the form, writes it into
 * AppOA.studentInFoBean and opens the next screen; an UpStudentInfoEvent reloads everything.
 */
package com.torsanor.oa.activity.student;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.IdCardBackBean;
import com.torsanor.oa.bean.IdCardFrontBean;
import com.torsanor.oa.bean.StudentInFoBean;
import com.torsanor.oa.bean.event.UpStudentInfoEvent;
import com.torsanor.oa.util.PictureSelectorConfig;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.pop.CustomPopWindow;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentAActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_sex_man)
    ImageView ivSexMan;
    @BindView(R.id.tv_sex_man)
    TextView tvSexMan;
    @BindView(R.id.iv_sex_woman)
    ImageView ivSexWoman;
    @BindView(R.id.tv_sex_woman)
    TextView tvSexWoman;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_id_card_f)
    RoundedImageView ivIdCardF;
    @BindView(R.id.iv_id_card_z)
    RoundedImageView ivIdCardZ;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.recycler_classify)
    RecyclerView recyclerClassify;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Shows the loaded student's category strings; it is empty until the response of initData
     * arrives.
     */
    private CategoryAdapter categoryAdapter;

    /**
     * All three must be granted before the photo popup opens; see permissionCamera.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Request codes for ScanActivity; onActivityResult uses them to tell a front scan from a back
     * scan.
     */
    private static final int SCAN_IDCARD_REQUEST_FRONT = 1;
    private static final int SCAN_IDCARD_REQUEST_BACK = 2;
    private CustomPopWindow photoPup;
    private View photoView;
    /**
     * Which card side the next photo is for: 1 for the front image ivIdCardZ, 2 for the back image
     * ivIdCardF, 0 before any tap. Because it is static, the value is shared by every instance of
     * this activity and lasts between taps.
     */
    private static int ID_CARD_ZF = 0;
    /**
     * Sent as the student's sex by setData. Only the loaded detail or a front-side scan changes
     * it.
     */
    private String sex = "男";
    /**
     * Paths of newly scanned or picked card images. They stay null until one is chosen, and then
     * setData keeps the photo lists already in AppOA.studentInFoBean.
     */
    private String idCardZPath;
    private String idCardFPath;
    /**
     * Student id from the launching intent. It is sent as student_id in the detail request and
     * passed on as the "id" extra to StudentBActivity and StudentCActivity.
     */
    private String id;

    @Override
    protected int getLayout() {
        return R.layout.activity_student_a;
    }

    @Override
    protected void init() {
        // Registered before the first load so an UpStudentInfoEvent can trigger a reload;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        initRecycler();
        initData();
    }

    private void initRecycler() {
        // Lays items out left to right and wraps them onto new rows. Vertical scrolling is turned
        // off on the layout manager, so the list itself never scrolls.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        categoryAdapter = new CategoryAdapter();
        recyclerClassify.setLayoutManager(flexboxLayoutManager);
        recyclerClassify.setAdapter(categoryAdapter);
    }

    private void initData() {
        // The request carries the signed-in admin id and token from AppOA alongside the student
        // id.
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("student_id", id);
        getHttpService().student_info_detail(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<StudentInFoBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<StudentInFoBean> basicModel) {
                        // The whole response becomes the shared bean that setData later edits in
                        // place, so setData relies on this load having succeeded.
                        AppOA.studentInFoBean = basicModel.getData();
                        StudentInFoBean.StudentInfoBean studentInfoBean = basicModel.getData().getStudent_info();
                        // Only the first URL of each photo list is shown. With an empty list the
                        // image keeps whatever it currently shows.
                        if (studentInfoBean.getFront_idcard_photo().size() > 0) {
                            Glide.with(mContext)
                                    .load(studentInfoBean.getFront_idcard_photo().get(0))
                                    .placeholder(R.mipmap.icon_id_card_z)
                                    .into(ivIdCardZ);
                        }

                        if (studentInfoBean.getReverse_idcard_photo().size() > 0) {
                            Glide.with(mContext)
                                    .load(studentInfoBean.getReverse_idcard_photo().get(0))
                                    .placeholder(R.mipmap.icon_id_card_f)
                                    .into(ivIdCardF);
                        }

                        etName.setText(studentInfoBean.getName());
                        etIdCard.setText(studentInfoBean.getIdcard());
                        etPhone.setText(studentInfoBean.getMobile());
                        etRemarks.setText(studentInfoBean.getRemark());

                        // Any value other than "男" selects the second option, so the stored sex
                        // and the two indicators always agree on one of the two values.
                        if (studentInfoBean.getSex().equals("男")) {
                            sex = "男";
                            ivSexMan.setImageResource(R.drawable.selected);
                            tvSexMan.setTextColor(Color.parseColor("#14C7AE"));
                            ivSexWoman.setImageResource(R.mipmap.icon_unselect);
                            tvSexWoman.setTextColor(Color.parseColor("#ADADAD"));
                        } else {
                            sex = "女";
                            ivSexMan.setImageResource(R.mipmap.icon_unselect);
                            tvSexMan.setTextColor(Color.parseColor("#ADADAD"));
                            ivSexWoman.setImageResource(R.drawable.selected);
                            tvSexWoman.setTextColor(Color.parseColor("#14C7AE"));
                        }

                        // An empty category list clears the items of an earlier load.
                        if (studentInfoBean.getCategory().size() > 0) {
                            categoryAdapter.setNewInstance(studentInfoBean.getCategory());
                        } else {
                            categoryAdapter.setNewInstance(null);
                        }
                    }

                    // Leaves error handling to BaseSubscriber.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.tv_next, R.id.iv_id_card_z, R.id.iv_id_card_f, R.id.iv_add})
    public void onViewClicked(View view) {
        // Both card images go through the same permission flow; only the ID_CARD_ZF value set here
        // tells the later steps which side to fill.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_next:
                setData();
                break;
            case R.id.iv_id_card_z:
                ID_CARD_ZF = 1;
                permissionCamera();
                break;
            case R.id.iv_id_card_f:
                ID_CARD_ZF = 2;
                permissionCamera();
                break;
            case R.id.iv_add:
                // Opens StudentBActivity for the same student id.
                startActivity(new Intent(mContext, StudentBActivity.class)
                        .putExtra("id", id));
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name present, phone present,
     * phone format, ID number present. The ID number is only checked for being non-empty.
     */
    private void setData() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.show("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!isMobileNO(etPhone.getText().toString().trim())) {
            ToastUtil.show("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(etIdCard.getText().toString().trim())) {
            ToastUtil.show("请输入身份证号");
            return;
        }
        // Writes the trimmed form values straight into the shared bean instead of sending a
        // request; only the id goes into the intent that follows.
        AppOA.studentInFoBean.getStudent_info().setName(etName.getText().toString().trim());
        AppOA.studentInFoBean.getStudent_info().setIdcard(etIdCard.getText().toString().trim());
        AppOA.studentInFoBean.getStudent_info().setSex(sex);
        AppOA.studentInFoBean.getStudent_info().setMobile(etPhone.getText().toString().trim());
        AppOA.studentInFoBean.getStudent_info().setRemark(etRemarks.getText().toString().trim());

        //图片
        if (!TextUtils.isEmpty(idCardZPath)) {
            List<String> al = new ArrayList<>();
            al.add(idCardZPath);
            AppOA.studentInFoBean.getStudent_info().setFront_idcard_photo(al);
        }
        if (!TextUtils.isEmpty(idCardFPath)) {
            List<String> al = new ArrayList<>();
            al.add(idCardFPath);
            AppOA.studentInFoBean.getStudent_info().setReverse_idcard_photo(al);
        }

        startActivity(new Intent(mContext, StudentCActivity.class)
                .putExtra("id", id));
    }

    private void showPhotoPop() {
        // The popup layout is inflated once and reused. A new popup window is built around it on
        // every call, and photoPup points at the latest one.
        if (photoView == null) {
            photoView = LayoutInflater.from(this).inflate(R.layout.pop_photo, null);
        }
        TextView tv_cancel = photoView.findViewById(R.id.tv_cancel);
        TextView tv_photo = photoView.findViewById(R.id.tv_photo);
        TextView tv_camera = photoView.findViewById(R.id.tv_camera);
        photoPup = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(photoView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.AppPopAlphaAnim)
                .create()
                .showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);

        //取消按钮的点击事件
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPup.dissmiss();
            }
        });

        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album picker; the chosen image comes back through onActivityResult.
                PictureSelectorConfig.goOnlyPhoto(mContext, 1, true);
                photoPup.dissmiss();
            }
        });

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any side other than 1 is scanned as the back, with type 2 and
                // SCAN_IDCARD_REQUEST_BACK.
                if (ID_CARD_ZF == 1) {
                    startActivityForResult(new Intent(mContext, ScanActivity.class)
                            .putExtra("type", 1), SCAN_IDCARD_REQUEST_FRONT);
                } else {
                    startActivityForResult(new Intent(mContext, ScanActivity.class)
                            .putExtra("type", 2), SCAN_IDCARD_REQUEST_BACK);
                }

                photoPup.dissmiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves the form and the paths unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCAN_IDCARD_REQUEST_FRONT:
                    // A front scan returns an IdCardFrontBean under the "data" extra. Besides the
                    // image it fills name, ID number and sex, overwriting what the user typed.
                    IdCardFrontBean idCardFrontBean = (IdCardFrontBean) data.getSerializableExtra("data");
                    idCardZPath = idCardFrontBean.getPath();
                    Glide.with(mContext)
                            .load(idCardFrontBean.getPath())
                            .into(ivIdCardZ);
                    etName.setText(idCardFrontBean.getName());
                    etIdCard.setText(idCardFrontBean.getCardNumber());
                    if (idCardFrontBean.getSex().equals("男")) {
                        sex = "男";
                        ivSexMan.setImageResource(R.drawable.selected);
                        tvSexMan.setTextColor(Color.parseColor("#14C7AE"));
                        ivSexWoman.setImageResource(R.mipmap.icon_unselect);
                        tvSexWoman.setTextColor(Color.parseColor("#ADADAD"));
                    } else {
                        sex = "女";
                        ivSexMan.setImageResource(R.mipmap.icon_unselect);
                        tvSexMan.setTextColor(Color.parseColor("#ADADAD"));
                        ivSexWoman.setImageResource(R.drawable.selected);
                        tvSexWoman.setTextColor(Color.parseColor("#14C7AE"));
                    }

                    break;
                case SCAN_IDCARD_REQUEST_BACK:
                    // A back scan replaces only the image and its path.
                    IdCardBackBean idCardBackBean = (IdCardBackBean) data.getSerializableExtra("data");
                    idCardFPath = idCardBackBean.getPath();
                    Glide.with(mContext)
                            .load(idCardBackBean.getPath())
                            .into(ivIdCardF);

                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is used. The path from getCutPath is stored for
                    // setData, while the image from getRealPath is what gets displayed.
                    List<LocalMedia> mSelectListAlbum = PictureSelector.obtainMultipleResult(data);
                    if (ID_CARD_ZF == 1) {
                        idCardZPath = mSelectListAlbum.get(0).getCutPath();
                        Glide.with(mContext)
                                .load(mSelectListAlbum.get(0).getRealPath())
                                .into(ivIdCardZ);
                    } else {
                        idCardFPath = mSelectListAlbum.get(0).getCutPath();
                        Glide.with(mContext)
                                .load(mSelectListAlbum.get(0).getRealPath())
                                .into(ivIdCardF);
                    }

                    break;
                case PictureConfig.REQUEST_CAMERA:
                    // Same handling as the album case, for an image taken with the picker's
                    // camera.
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (ID_CARD_ZF == 1) {
                        idCardZPath = mSelectList.get(0).getCutPath();
                        Glide.with(mContext)
                                .load(mSelectList.get(0).getRealPath())
                                .into(ivIdCardZ);
                    } else {
                        idCardFPath = mSelectList.get(0).getCutPath();
                        Glide.with(mContext)
                                .load(mSelectList.get(0).getRealPath())
                                .into(ivIdCardF);
                    }

                    break;
            }
        }
    }

    private void permissionCamera() {
        // The popup opens only when all three permissions end up granted; a partial grant does
        // nothing further.
        PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        // Explains why the denied permissions are needed and lets the user ask
                        // again.
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        // For permissions the system will no longer prompt for, sends the user to
                        // the app settings.
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {//同意了
                            showPhotoPop();
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread so it can update views. It reloads the detail, which also
     * overwrites any unsaved edits in the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpInfo(UpStudentInfoEvent event) {
        //更新学生信息数据
        initData();
    }

    /**
     * 验证手机格式
     */
    private boolean isMobileNO(String mobileNums) {
        // Requires exactly 11 digits with a listed prefix. For example, 13812345678 and
        // 19912345678 pass. Numbers starting 154 fail.
        if (TextUtils.isEmpty(mobileNums))
            return false;
        else
            return mobileNums.matches("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8])|(16[0-9])|(19[0-9]))\\d{8}$");
    }

    /**
     * Binds each category string to the tv_name text of one item. It starts with no data until
     * setNewInstance supplies a list.
     */
    class CategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public CategoryAdapter() {
            super(R.layout.item_ctegory, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init so the bus stops delivering events to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
