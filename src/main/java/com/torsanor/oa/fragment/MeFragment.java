/*
 * Shows the signed-in user's profile and a menu of entries that lead to other screens. init
 * registers for events, fetches the profile and sets up pull-to-refresh. loadData is the one path
 * that fills the views and the data field, and it runs at start, on each pull and on each
 * UserUpdateEvent. Taps go through onViewClicked, which opens activities, enlarges the avatar once
 * data has loaded, or asks for location permission before opening the attendance screen.
 */
package com.torsanor.oa.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.AttenceActivity;
import com.torsanor.oa.activity.DataActivity;
import com.torsanor.oa.activity.MyColloectionActivity;
import com.torsanor.oa.activity.MyStudentActivity;
import com.torsanor.oa.activity.PerformanceActivity;
import com.torsanor.oa.activity.SalaryActivity;
import com.torsanor.oa.activity.SettingActivity;
import com.torsanor.oa.activity.VideoClassActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseFragment;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.UserBean;
import com.torsanor.oa.bean.event.UserUpdateEvent;
import com.torsanor.oa.util.BigImgUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;

    @BindView(R.id.tv_name_sex)
    TextView tvNameSex;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_signature)
    TextView tvSignature;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_data)
    ImageView ivData;

    @BindView(R.id.rl_download)
    RelativeLayout rlDownload;

    @BindView(R.id.rl_achievements)
    RelativeLayout rlAchievements;

    @BindView(R.id.rl_salary)
    RelativeLayout rlSalary;

    @BindView(R.id.rl_attence)
    RelativeLayout rlAttence;

    @BindView(R.id.rl_collection)
    RelativeLayout rlCollection;

    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.rl_video_class)
    RelativeLayout rlVideoClass;

    @BindView(R.id.rl_my_student)
    RelativeLayout rlMyStudent;

    /**
     * Last profile returned by loadData; it stays null until the first successful response, which
     * is why the avatar tap checks it.
     */
    private UserBean data;

    @Override
    protected int getLayout() {
        return R.layout.fragment_me;
    }

    /**
     * Registering here is what lets UserUpdateEvent reach this fragment; the first profile load
     * starts at once rather than through the refresh header.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        loadData();
        initRefresh();
    }

    /**
     * Pull-to-refresh only: load-more is off, a MaterialHeader is shown, and each pull reruns
     * loadData, whose success and error callbacks both call finishRefresh to stop the header.
     */
    private void initRefresh() {
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getActivity()));
        refresh.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        loadData();
                    }
                });
    }

    /**
     * Every id listed here routes to this one handler, and the switch picks the action by id;
     * iv_data and tv_signature both open DataActivity, and rl_attence goes through
     * permissionLocation instead of opening a screen directly.
     */
    @OnClick({
            R.id.tv_signature,
            R.id.iv_avatar,
            R.id.iv_data,
            R.id.rl_attence,
            R.id.rl_collection,
            R.id.rl_setting,
            R.id.rl_salary,
            R.id.rl_achievements,
            R.id.rl_download,
            R.id.rl_video_class,
            R.id.rl_my_student})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_video_class:
                startActivity(new Intent(mContext, VideoClassActivity.class));
                break;
            case R.id.rl_my_student:
                startActivity(new Intent(mContext, MyStudentActivity.class));
                break;
            case R.id.iv_avatar:
                // Before loadData's first response data is null, so an avatar tap then does
                // nothing.
                if (data != null) {
                    BigImgUtil.single(mContext, data.getHead_pic());
                }
                break;
            case R.id.iv_data:
                startActivity(new Intent(mContext, DataActivity.class));
                break;
            case R.id.tv_signature:
                startActivity(new Intent(mContext, DataActivity.class));
                break;
            case R.id.rl_attence:
                permissionLocation();
                break;
            case R.id.rl_collection:
                startActivity(new Intent(mContext, MyColloectionActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.rl_achievements:
                startActivity(new Intent(mContext, PerformanceActivity.class));
                break;
            case R.id.rl_salary:
                startActivity(new Intent(mContext, SalaryActivity.class));
                break;
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread; the event's contents are not
     * read, and it only triggers a full refetch through loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserUpdateEvent(UserUpdateEvent event) {
        loadData();
    }

    /**
     * Builds the request from the admin id and token held by AppOA and passes the result stream
     * through apply() before subscribing.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        getHttpService()
                .getUserData(params)
                .compose(apply())
                .subscribe(
                        new BaseSubscriber<BasicModel<UserBean>>() {
                            @Override
                            protected void onDoNext(final BasicModel<UserBean> response) {
                                // Stopping the refresh first releases the header even if a later
                                // view update throws.
                                refresh.finishRefresh();
                                // Kept in the field so the avatar click can open the full-size
                                // picture from the same head_pic value.
                                data = response.getData();
                                // mContext is an Activity, so Glide ties the image request to
                                // that Activity's lifecycle.
                                Glide.with(mContext)
                                        .load(data.getHead_pic())
                                        .placeholder(R.mipmap.icon_defult_head)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(ivAvatar);
                                tvNameSex.setText(data.getNickname());
                                tvPhone.setText(data.getMobile());
                                tvSignature.setText(data.getSignature());
                                // The sex value picks the icon: an exact match with the string
                                // checked here shows icon_man, and any other value shows
                                // icon_woman.
                                Drawable nav_up = getResources().getDrawable(data.getSex().equals("男") ? R.mipmap.icon_man : R.mipmap.icon_woman);
                                // setCompoundDrawables draws using the drawable's existing bounds,
                                // so they are set to its minimum size first; without this the icon
                                // would not appear.
                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                tvNameSex.setCompoundDrawables(nav_up, null, null, null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base handler runs first, then the header is stopped so a
                                // failed pull does not leave it spinning.
                                super.onError(e);
                                refresh.finishRefresh();
                            }
                        });
    }

    /**
     * Requests fine and coarse location together through PermissionX and opens AttenceActivity
     * only when both are granted; a partial or full denial ends after the dialogs with nothing
     * opened.
     */
    private void permissionLocation() {
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onExplainRequestReason(
                        new ExplainReasonCallbackWithBeforeParam() {
                            @Override
                            public void onExplainReason(
                                    ExplainScope scope,
                                    List<String> deniedList,
                                    boolean beforeRequest) {
                                // Shown for the permissions still denied, with a rationale message
                                // and a confirm button; beforeRequest is ignored, so the same
                                // dialog appears whether or not the system prompt has already been
                                // shown.
                                scope.showRequestReasonDialog(
                                        deniedList,
                                        "即将申请的权限是程序必须依赖的权限",
                                        "我已明白");
                            }
                        })
                .onForwardToSettings(
                        new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(
                                    ForwardScope scope, List<String> deniedList) {
                                // PermissionX calls this when the denied permissions can no longer
                                // be requested through the system prompt, so this dialog sends the
                                // user to the app's settings page instead.
                                scope.showForwardToSettingsDialog(
                                        deniedList,
                                        "您需要去应用程序设置当中手动开启权限",
                                        "我已明白");
                            }
                        })
                .request(
                        new RequestCallback() {
                            @Override
                            public void onResult(
                                    boolean allGranted,
                                    List<String> grantedList,
                                    List<String> deniedList) {
                                // allGranted is true only when every requested permission was
                                // granted; otherwise nothing happens.
                                if (allGranted) {
                                    startActivity(new Intent(mContext, AttenceActivity.class));
                                }
                            }
                        });
    }
}
