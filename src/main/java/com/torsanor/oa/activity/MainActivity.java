package com.torsanor.oa.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseFragmentActivity;
import com.torsanor.oa.bean.event.RefreshEvent;
import com.torsanor.oa.fragment.AddressFragment;
import com.torsanor.oa.fragment.ChatFragment;
import com.torsanor.oa.fragment.HomeFragment;
import com.torsanor.oa.fragment.MeFragment;
import com.torsanor.oa.http.Const;
import com.torsanor.oa.jiguang.im.ImEventReceiver;
import com.torsanor.oa.jiguang.im.ImUnReadCountEvent;
import com.torsanor.oa.view.ToastUtil;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends BaseFragmentActivity {

    @BindView(R.id.fl_main_container)
    FrameLayout flMainContainer;
    @BindView(R.id.iv_main_tab_1)
    ImageView ivMainTab1;
    @BindView(R.id.tv_main_tab_1)
    TextView tvMainTab1;
    @BindView(R.id.ll_main_tab_1)
    RelativeLayout llMainTab1;
    @BindView(R.id.iv_main_tab_2)
    ImageView ivMainTab2;
    @BindView(R.id.tv_main_tab_2)
    TextView tvMainTab2;
    @BindView(R.id.ll_main_tab_2)
    LinearLayout llMainTab2;
    @BindView(R.id.iv_main_tab_3)
    ImageView ivMainTab3;
    @BindView(R.id.tv_main_tab_3)
    TextView tvMainTab3;
    @BindView(R.id.ll_main_tab_3)
    LinearLayout llMainTab3;
    @BindView(R.id.iv_main_tab_4)
    ImageView ivMainTab4;
    @BindView(R.id.tv_main_tab_4)
    TextView tvMainTab4;
    @BindView(R.id.ll_main_tab_4)
    LinearLayout llMainTab4;
    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    @BindView(R.id.tv_unread)
    TextView tvUnread;
    @BindView(R.id.main_view)
    RelativeLayout mainView;

    //消息界面
    private ChatFragment chatFragment;

    //首页界面
    private HomeFragment homeFragment;

    //通讯录界面
    private AddressFragment addressFragment;

    //我的界面
    private MeFragment meFragment;

    //  fragment碎片标识
    private final static String TAG_HOME = "tag_home";
    private final static String TAG_CHAT = "tag_chat";
    private final static String TAG_ADDRESS = "tag_address";
    private final static String TAG_ME = "tag_me";

    private int position = 1;

    //  Fragment碎片管理
    private FragmentManager fragmentManager;

    private boolean mIsExit;

    private final ImEventReceiver imEventReceiver = new ImEventReceiver();

    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 初始化
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        JMessageClient.registerEventReceiver(imEventReceiver);
        ImEventReceiver.postUnReadCount();
        getPermission();
        setTabSelection(0);
        //极光推送设置别名
        JPushInterface.setAlias(mContext, 1, AppOA.adminId());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @OnClick({R.id.ll_main_tab_1, R.id.ll_main_tab_2, R.id.ll_main_tab_3, R.id.ll_main_tab_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_main_tab_1:
                if (position == 1) {
                    //再次点击首页tab时刷新页面
                    EventBus.getDefault().post(new RefreshEvent());
                } else {
                    position = 1;
                    setTabSelection(0);
                }
                setTabSelection(0);
                break;
            case R.id.ll_main_tab_2:
                position = 2;
                setTabSelection(1);
                break;
            case R.id.ll_main_tab_3:
                position = 3;
                setTabSelection(2);
                break;
            case R.id.ll_main_tab_4:
                position = 4;
                setTabSelection(3);
                break;
        }
    }

    /**
     * 使用eventbus通知消息总未读消息数
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UnReadCountEvent(ImUnReadCountEvent event) {
        tvUnread.setVisibility(Integer.parseInt(event.getUnReadCount()) > 0 ? View.VISIBLE : View.GONE);
        tvUnread.setText(Integer.parseInt(event.getUnReadCount()) > 99 ? "99" : event.getUnReadCount());
    }

    /**
     * 设置 选中显示fragment界面
     */
    private void setTabSelection(int index) {
        // 重置按钮
        resetBtn();
        // 开启一个Fragment事务
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(TAG_HOME);
        chatFragment = (ChatFragment) fragmentManager.findFragmentByTag(TAG_CHAT);
        addressFragment = (AddressFragment) fragmentManager.findFragmentByTag(TAG_ADDRESS);
        meFragment = (MeFragment) fragmentManager.findFragmentByTag(TAG_ME);
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (chatFragment != null) {
            transaction.hide(chatFragment);
        }
        if (addressFragment != null) {
            transaction.hide(addressFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    // 如果首页碎片为空，则创建一个并添加到界面上
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_main_container, homeFragment, TAG_HOME);
                } else {
                    // 如果首页碎片不为空，则直接将它显示出来
                    transaction.show(homeFragment);
                }
                if (chatFragment == null) {
                    // 如果消息碎片为空，则创建一个并隐藏
                    chatFragment = new ChatFragment();
                    transaction.hide(chatFragment);
                } else {
                    // 如果消息碎片不为空，则将它隐藏
                    transaction.hide(chatFragment);
                }
                if (addressFragment == null) {
                    // 如果通讯录碎片为空，则创建一个并隐藏
                    addressFragment = new AddressFragment();
                    transaction.hide(addressFragment);
                } else {
                    // 如果通讯录碎片不为空，则将它隐藏
                    transaction.hide(addressFragment);
                }
                if (meFragment == null) {
                    // 如果我的碎片为空，则创建一个并隐藏
                    meFragment = new MeFragment();
                    transaction.hide(meFragment);
                } else {
                    // 如果我的碎片不为空，则将它隐藏
                    transaction.hide(meFragment);
                }
                // 设置tab图标
                ivMainTab1.setImageResource(R.mipmap.icon_home_select);
                ivMainTab2.setImageResource(R.mipmap.icon_chat_select_un);
                ivMainTab3.setImageResource(R.mipmap.icon_adress_select_un);
                ivMainTab4.setImageResource(R.mipmap.icon_me_select_un);

                // 设置字体颜色
                tvMainTab1.setTextColor(Color.parseColor("#14C7AE"));
                tvMainTab2.setTextColor(Color.parseColor("#636363"));
                tvMainTab3.setTextColor(Color.parseColor("#636363"));
                tvMainTab4.setTextColor(Color.parseColor("#636363"));
                transaction.show(homeFragment);
                break;
            case 1:
                tvMainTab2.setTextColor(Color.parseColor("#14C7AE"));
                ivMainTab2.setImageResource(R.mipmap.icon_chat_select);
                if (chatFragment == null) {
                    // 如果消息碎片为空，则创建一个并添加到界面上
                    chatFragment = new ChatFragment();
                    transaction.add(R.id.fl_main_container, chatFragment, TAG_CHAT);
                } else {
                    // 如果消息碎片不为空，则直接将它显示出来
                    transaction.show(chatFragment);
                }
                break;
            case 2:
                tvMainTab3.setTextColor(Color.parseColor("#14C7AE"));
                ivMainTab3.setImageResource(R.mipmap.icon_adress_select);
                if (addressFragment == null) {
                    // 如果通讯录碎片为空，则创建一个并添加到界面上
                    addressFragment = new AddressFragment();
                    transaction.add(R.id.fl_main_container, addressFragment, TAG_ADDRESS);
                } else {
                    // 如果通讯录碎片不为空，则直接将它显示出来
                    transaction.show(addressFragment);
                }
                break;
            case 3:
                ivMainTab4.setImageResource(R.mipmap.icon_me);
                tvMainTab4.setTextColor(Color.parseColor("#14C7AE"));
                if (meFragment == null) {
                    // 如果我的碎片为空，则创建一个并添加到界面上
                    meFragment = new MeFragment();
                    transaction.add(R.id.fl_main_container, meFragment, TAG_ME);
                } else {
                    // 如果我的碎片不为空，则直接将它显示出来
                    transaction.show(meFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 清空按钮的选中状态。
     */
    private void resetBtn() {
        ivMainTab1.setImageResource(R.mipmap.icon_home_select_un);
        ivMainTab2.setImageResource(R.mipmap.icon_chat_select_un);
        ivMainTab3.setImageResource(R.mipmap.icon_adress_select_un);
        ivMainTab4.setImageResource(R.mipmap.icon_me_select_un);
        tvMainTab1.setTextColor(Color.parseColor("#636363"));
        tvMainTab2.setTextColor(Color.parseColor("#636363"));
        tvMainTab3.setTextColor(Color.parseColor("#636363"));
        tvMainTab4.setTextColor(Color.parseColor("#636363"));

    }


    /**
     * 将返回结果转交给首页碎片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HomeFragment fragment = (HomeFragment) fragmentManager.findFragmentByTag(TAG_HOME);
        fragment.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 获取权限
     */
    private void getPermission() {
        //使用PermissionX申请运行时权限
        PermissionX.init(this)
                .permissions(permissions)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果点击了通讯录就处理下列返回按钮操作
            if (addressFragment != null && addressFragment.isVisible()) {
                /**通讯录内有子页面时先返回上一级**/
                int backStackEntryCount = addressFragment.getChildFragmentManager().getBackStackEntryCount();
                if (backStackEntryCount == 0) {
                    if (mIsExit) {
                        finish();
                    } else {
                        mIsExit = true;
                        ToastUtil.show("再按一次退出程序");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mIsExit = false;
                            }
                        }, 2000);
                    }
                    return true;
                } else {
                    addressFragment.getChildFragmentManager().popBackStack();
                    return true;
                }
            }
            if (mIsExit) {
                finish();
            } else {
                mIsExit = true;
                ToastUtil.show("再按一次退出程序");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 界面暂停
     */
    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 界面恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 界面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(imEventReceiver);
        Const.Config.deptListData = null;
    }
}
