/*
 * Shows the signed-in user's profile and lets each field be changed. init fetches the profile with
 * getEditInfo and fills the text views, the avatar and the list of possible leaders. Tapping a row
 * does one of three things: it opens an editor screen for a result (name, signature, phone), it
 * opens a popup that posts one field to the server (sex, post, leader), or it starts the image
 * flow. The image flow runs permission request, then photo popup, then picker result in
 * onActivityResult. There the isAvatar flag, set at tap time, selects the avatar upload or the
 * background upload. Leaving the screen posts UserUpdateEvent.
 */
package com.torsanor.oa.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.UserEditBean;
import com.torsanor.oa.bean.event.UserUpdateEvent;
import com.torsanor.oa.util.PictureSelectorConfig;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.dialog.DialogUtils;
import com.torsanor.oa.view.pop.CustomPopWindow;
import com.torsanor.oa.view.pop.LeaderPopup;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑资料页面
 */
public class DataActivity extends BaseActivity {


    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_leader)
    TextView tvLeader;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_campus)
    TextView tvCampus;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_leader)
    RelativeLayout rlLeader;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;
    @BindView(R.id.rl_post)
    RelativeLayout rlPost;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.rl_campus)
    RelativeLayout rlCampus;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Progress dialog for the avatar upload; it is created in init, so changeHeadpic must not run
     * before init.
     */
    private DialogUtils dialogUtils;
    /**
     * 相机权限
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Replaced by a new popup on every showPhotoPop call; the button listeners are set again each
     * time, so they dismiss the newest one.
     */
    private CustomPopWindow photoPup;
    /**
     * Inflated once and reused by every photo popup, so its buttons keep only the listeners from
     * the latest call.
     */
    private View photoView;
    private View sexView;
    /**
     * 上传图片
     */
    MultipartBody.Part image;

    /**
     * 选择的图片文件
     */
    private File imgFile;
    /**
     * Rebuilt on each showSexPop call, like photoPup.
     */
    private CustomPopWindow sexPop;

    /**
     * Request codes for the three editor screens. They share one switch in onActivityResult with
     * the picture selector codes, so each value must stay distinct.
     */
    private final int NAME = 100;
    private final int SIGNATURE = 101;
    private final int PHONE = 102;


    /**
     * Set by the avatar or background tap before the permission flow starts. onActivityResult
     * reads it to choose the form part name and the upload call. It defaults to true.
     */
    private boolean isAvatar = true;
    /**
     * Held in a field because the popup uses autoDismiss(false), so setPost has to close it once
     * the server replies.
     */
    private BasePopupView postPop;
    /**
     * Possible leaders from getEditInfo, handed as they are to LeaderPopup; nothing sets them
     * before loadData's reply arrives.
     */
    private List<UserEditBean.AdminInfoBean> adminInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_data;
    }

    @Override
    protected void init() {
        dialogUtils = new DialogUtils(mContext, R.style.CustomDialog);

        tvTitle.setText("编辑资料");
        // The view fields and dialogUtils must be set before the request goes out, because the
        // reply writes to them.
        loadData();
    }

    @OnClick({R.id.ll_back, R.id.rl_avatar, R.id.rl_bg, R.id.rl_name, R.id.rl_signature,
            R.id.rl_sex, R.id.rl_post, R.id.rl_campus, R.id.rl_tag, R.id.rl_leader, R.id.rl_phone, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // finish leads to onDestroy, which posts the same event again, so a back tap
                // produces two posts.
                EventBus.getDefault().post(new UserUpdateEvent());
                finish();
                break;
            case R.id.rl_avatar:
                // The target is recorded before asking for permission, because the image only
                // returns later through onActivityResult.
                isAvatar = true;
                permissionCamera();
                break;
            case R.id.rl_bg:
                isAvatar = false;
                permissionCamera();
                break;
            case R.id.rl_name:
                // The editor gets the current trimmed text. Its answer comes back to
                // onActivityResult under NAME with a "name" extra; the signature and phone rows
                // follow the same pattern with their own code and key.
                startActivityForResult(new Intent(mContext, EditNameActivity.class)
                        .putExtra("name", tvName.getText().toString().trim()), NAME);
                break;
            case R.id.rl_signature:
                startActivityForResult(new Intent(mContext, EditSignatureActivity.class)
                        .putExtra("signature", tvSignature.getText().toString().trim()), SIGNATURE);
                break;
            case R.id.rl_phone:
                startActivityForResult(new Intent(mContext, EditPhoneActivity.class)
                        .putExtra("phone", tvPhone.getText().toString().trim()), PHONE);
                break;
            case R.id.rl_sex:
                showSexPop();
                break;
            case R.id.rl_post:
                showPostPop();
                break;
            case R.id.rl_campus:
                break;
            case R.id.rl_leader:
                showLeaderPop(adminInfo);
                break;
            case R.id.rl_tag:
                // Started without a request code, so nothing on this screen refreshes when the tag
                // editor closes.
                startActivity(new Intent(mContext, EditTagActivity.class));
                break;
        }
    }

    private void loadData() {
        // The request carries only admin_id and token, read from AppOA.
        Map<String, String> param = new HashMap<>();
        param.put("admin_id", AppOA.adminId());
        param.put("token", AppOA.token());
        getHttpService().getEditInfo(param)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<UserEditBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<UserEditBean> model) {
                        UserEditBean data = model.getData();
                        // Kept for the leader popup; every other value below goes straight into a
                        // view.
                        adminInfo = data.getAdminInfo();

                        // Glide ties the load to this activity's lifecycle.
                        Glide.with(mContext).load(data.getSelfInfo().getHead_pic())
                                .placeholder(R.mipmap.icon_defult_head).into(ivAvatar);
                        tvName.setText(data.getSelfInfo().getNickname());
                        tvSex.setText(data.getSelfInfo().getSex());
                        tvSignature.setText(data.getSelfInfo().getSignature());
                        tvPhone.setText(data.getSelfInfo().getMobile());
                        tvPost.setText(data.getSelfInfo().getPosition());
                        tvLeader.setText(data.getSelfInfo().getParent_name());
                        tvCampus.setText(data.getSelfInfo().getBelong_organ());
                    }
                });
    }

    /**
     * 权限申请
     */
    private void permissionCamera() {
        // PermissionX asks for camera, write storage and read storage together. If a rationale is
        // due, it shows an explain dialog; if the user has denied for good, it offers to open
        // settings. The photo popup opens only when all three are granted.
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
                        // A partial grant ends the flow silently, and no popup is shown.
                        if (allGranted) {
                            showPhotoPop();
                        }
                    }
                });
    }

    /**
     * 显示拍照或从相册选择
     */
    private void showPhotoPop() {
        if (null == photoView) {
            // Inflated without a parent, because the popup window supplies the container and the
            // full-width, wrap-height size.
            photoView = LayoutInflater.from(this).inflate(R.layout.pop_photo, null);
        }

        TextView cancel = photoView.findViewById(R.id.tv_cancel);
        TextView pic = photoView.findViewById(R.id.tv_photo);
        TextView camera = photoView.findViewById(R.id.tv_camera);

        // Anchored to the bottom of llRoot, the root of the screen.
        photoPup = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(photoView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)//屏幕背景是否变暗，默认不变暗
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .setAnimationStyle(R.style.AppPopAlphaAnim)//配置 PopupWindow 的动画
                .create()
                .showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPup.dissmiss();
            }
        });

        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup after launching the picker; the picked image returns through
                // onActivityResult, where isAvatar decides what happens to it.
                PictureSelectorConfig.goOnlyPhoto(mContext, 1, true);
                photoPup.dissmiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectorConfig.goCamera(mContext, true);
                photoPup.dissmiss();
            }
        });
    }

    /**
     * 选择性别
     */
    private void showSexPop() {
        if (null == sexView) {
            // Cached like photoView, so the sex popup reuses one inflated layout.
            sexView = LayoutInflater.from(this).inflate(R.layout.pop_sex, null);
        }

        TextView cancel = sexView.findViewById(R.id.tv_cancel);
        TextView man = sexView.findViewById(R.id.tv_man);
        TextView woman = sexView.findViewById(R.id.tv_woman);

        sexPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(sexView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)//屏幕背景是否变暗，默认不变暗
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .setAnimationStyle(R.style.AppPopAlphaAnim)//配置 PopupWindow 的动画
                .create()
                .showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPop.dissmiss();
            }
        });

        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request is sent, and the label changes only in
                // setSex's success callback.
                sexPop.dissmiss();
                setSex("男");
            }
        });
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPop.dissmiss();
                setSex("女");
            }
        });
    }

    /**
     * 选择上级
     */
    private void showLeaderPop(List<UserEditBean.AdminInfoBean> adminInfo) {
        // A new popup is built on each tap. Because of isDestroyOnDismiss(true), it is not reused
        // after it closes.
        LeaderPopup popup = new LeaderPopup(mContext, adminInfo);
        BasePopupView popupView = new XPopup.Builder(mContext)
                .moveUpToKeyboard(false) //是否移动到软键盘上面，默认为true
                .enableDrag(true) //是否启用拖拽
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();
        // The listener is attached after show. A pick sends that bean to setLeader and closes the
        // popup at once, without waiting for the server reply.
        popup.setClickListener(new LeaderPopup.ClickListener() {
            @Override
            public void onClick(UserEditBean.AdminInfoBean bean) {
                setLeader(bean);
                popupView.dismiss();
            }
        });
    }

    /**
     * 修改岗位
     */
    private void showPostPop() {
        // autoDismiss(false) keeps the input dialog open on confirm, so blank input can be refused
        // with a toast while the dialog stays up. isDestroyOnDismiss(false) keeps the instance
        // alive for setPost to dismiss.
        postPop = new XPopup.Builder(mContext)
                .isDestroyOnDismiss(false)
                .autoOpenSoftInput(true)
                .isDarkTheme(false)
                .autoDismiss(false)
                .asInputConfirm("修改职位", null, null, "请输入职位", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        // Input is trimmed before both the check and the send. For example, "  "
                        // is refused, and " Manager " is sent as "Manager".
                        if (TextUtils.isEmpty(text.trim())) {
                            ToastUtil.show("职位不能为空");
                            return;
                        } else {
                            setPost(text.trim());
                        }
                    }
                }).show();
    }

    /**
     * 修改头像
     */
    public void changeHeadpic() {
        // Needs imgFile and image, which onActivityResult sets just before calling here. The
        // avatar goes to JMessage first, and only on response code 0 is it also sent to the app
        // server.
        dialogUtils.show();
        JMessageClient.updateUserAvatar(imgFile, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Any other code closes the progress dialog and says so, and the server avatar is
                // left unchanged.
                if (responseCode == 0) {
                    dialogUtils.dismiss();
                    //修改成功
                    // 创建 RequestBody，用于封装参数
                    Map<String, RequestBody> param = new HashMap<>();
                    // The text fields travel as text/plain parts, because the call is a multipart
                    // upload next to the "head_pic" image part.
                    param.put("admin_id", RequestBody.create(MediaType.parse("text/plain"), AppOA.adminId()));
                    param.put("token", RequestBody.create(MediaType.parse("text/plain"), AppOA.token()));

                    // The local preview is already in ivAvatar from onActivityResult, so success
                    // here only shows a toast.
                    getHttpService()
                            .changeHeadpic(param, image)
                            .compose(apply())
                            .subscribe(new BaseSubscriber<BasicModel>() {
                                @Override
                                protected void onDoNext(BasicModel model) {
                                    dialogUtils.dismiss();
                                    ToastUtil.show("头像修改成功");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    dialogUtils.dismiss();
                                }
                            });
                } else {
                    dialogUtils.dismiss();
                    ToastUtil.show("头像修改失败");
                }
            }
        });

    }


    /**
     * 修改性别
     */
    private void setSex(String sex) {
        // Sends the chosen label, 男 or 女, as the sex value.
        Map<String, String> param = new HashMap<>();
        param.put("admin_id", AppOA.adminId());
        param.put("token", AppOA.token());
        param.put("sex", sex);
        getHttpService()
                .setSex(param)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        // The label changes only in onDoNext, so a failed request leaves the old
                        // text shown.
                        tvSex.setText(sex);
                        ToastUtil.show("性别修改成功");
                    }
                });
    }

    /**
     * 修改上级
     */
    private void setLeader(UserEditBean.AdminInfoBean bean) {
        Map param = new HashMap();
        param.put("admin_id", AppOA.adminId());
        param.put("token", AppOA.token());
        // The id is turned into a String by concatenation, so a value of 12 is sent as "12".
        param.put("parent_id", bean.getAdmin_id() + "");
        getHttpService()
                .setLeader(param)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        // Shows the chosen leader's user_name once the server accepts the change.
                        tvLeader.setText(bean.getUser_name());
                        ToastUtil.show("修改上级成功");
                    }
                });
    }

    /**
     * 修改岗位
     */
    private void setPost(String position) {
        Map<String, String> param = new HashMap<>();
        param.put("admin_id", AppOA.adminId());
        param.put("token", AppOA.token());
        param.put("position", position);
        getHttpService()
                .setUserPosition(param)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        // The position shown is the trimmed text that was sent.
                        tvPost.setText(position);
                        ToastUtil.show("修改职位成功");
                        // The input popup closes on success here and on error below, because
                        // autoDismiss(false) leaves closing to this code.
                        postPop.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postPop.dismiss();
                    }
                });
    }


    /**
     * 修改背景
     */
    private void changeBg() {
        // Has the same multipart shape as the avatar upload, but the image part is
        // "backgroundUrl". There is no JMessage step and no local preview.
        Map<String, RequestBody> param = new HashMap<>();
        param.put("admin_id", RequestBody.create(MediaType.parse("text/plain"), AppOA.adminId()));
        param.put("token", RequestBody.create(MediaType.parse("text/plain"), AppOA.token()));

        getHttpService()
                .change_background(param, image)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        ToastUtil.show("背景修改成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through untouched, so no field or upload changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is used, through its cropped-file path.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // Stored in a field because changeHeadpic reads it for the JMessage avatar
                    // call.
                    imgFile = new File(selectList.get(0).getCutPath());
                    // 创建 RequestBody，用于封装构建的键值对
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
                    // isAvatar from the original tap picks the part name and the upload. For
                    // example, a background tap sets it to false, which leads to "backgroundUrl"
                    // and changeBg.
                    if (isAvatar) {
                        image = MultipartBody.Part.createFormData("head_pic", imgFile.getName(), requestBody);
                        Glide.with(mContext).load(imgFile.getAbsolutePath()).into(ivAvatar);
                        changeHeadpic();
                    } else {
                        image = MultipartBody.Part.createFormData("backgroundUrl", imgFile.getName(), requestBody);
                        changeBg();
                    }
                    break;
                // Camera capture goes through the same steps as album picking.
                case PictureConfig.REQUEST_CAMERA:
                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);

                    imgFile = new File(selectList2.get(0).getCutPath());
                    // 创建 RequestBody，用于封装构建的键值对
                    RequestBody requestBody2 = RequestBody.create(MediaType.parse("image/*"), imgFile);
                    if (isAvatar) {
                        image = MultipartBody.Part.createFormData("head_pic", imgFile.getName(), requestBody2);
                        Glide.with(mContext).load(imgFile.getAbsolutePath()).into(ivAvatar);
                        changeHeadpic();
                    } else {
                        image = MultipartBody.Part.createFormData("backgroundUrl", imgFile.getName(), requestBody2);
                        changeBg();
                    }
                    break;
                case NAME:
                    // Each editor returns the new value under the same extra key it was given.
                    tvName.setText(data.getStringExtra("name"));
                    break;
                case SIGNATURE:
                    tvSignature.setText(data.getStringExtra("signature"));
                    break;
                case PHONE:
                    tvPhone.setText(data.getStringExtra("phone"));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, so listeners refresh however the screen is closed.
        EventBus.getDefault().post(new UserUpdateEvent());
    }
}
