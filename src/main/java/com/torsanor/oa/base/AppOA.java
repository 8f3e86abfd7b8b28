/*
 * Application subclass that runs once per process. When the class loads, it sets up the default
 * pull-to-refresh header and footer. In onCreate it saves itself as a static instance, then sets
 * up storage, QR scanning, JPush/JMessage, Umeng push and the vendor push channels. It also holds
 * state shared across the process: string keys, integer request/result codes, and mutable static
 * lists and maps that any caller may read and write. Static helpers read the admin id, token and
 * push id from shared preferences through the saved instance, so they only work after onCreate has
 * run. A video cache proxy is built on first request and then reused.
 */
package com.torsanor.oa.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.widget.TextView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.danikula.videocache.HttpProxyCacheServer;
import com.torsanor.oa.R;
import com.torsanor.oa.bean.StudentInFoBean;
import com.torsanor.oa.jiguang.push.ImPushUtil;
import com.torsanor.oa.util.MyFileNameGenerator;
import com.torsanor.oa.util.PreferencesUtils;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.im.StorageUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class AppOA extends MultiDexApplication {
    /**
     * Path inside the app's private files directory; assigned in onCreate, so null until then.
     */
    public static String THUMP_PICTURE_DIR;
    public static String groupAvatarPath;
    public static final String DRAFT = "draft";
    public static final String TARGET_ID = "targetId";
    public static final String NAME = "name";
    public static final String POSITION = "position";
    public static final String MEMBERS_COUNT = "membersCount";
    public static final int REQUEST_CODE_CHAT_DETAIL = 14;
    public static final int RESULT_CODE_CHAT_DETAIL = 15;
    public static final int TACK_VOICE = 6;
    public static final String CONV_TYPE = "conversationType";
    public static final String MSG_JSON = "msg_json";
    public static final String TARGET_APP_KEY = "targetAppKey";
    public static final int TAKE_LOCATION = 3;
    public static final int REQUEST_CODE_FRIEND_LIST = 17;
    public static final String CONV_TITLE = "conv_title";
    public static final int BUSINESS_CARD = 7;
    /**
     * Process-wide maps from a Long key to a flag, shared by every caller of AppOA; entries stay
     * until removed or the process ends.
     */
    public static Map<Long, Boolean> isAtMe = new HashMap<>();
    public static Map<Long, Boolean> isAtall = new HashMap<>();
    public static final String MSG_LIST_JSON = "msg_list_json";
    public static final int REQUEST_CODE_FRIEND_INFO = 16;
    public static final int RESULT_CODE_SELECT_FRIEND = 23;
    /**
     * Every caller sees and changes these same list instances, so contents left by one screen are
     * still there for the next unless cleared.
     */
    public static List<UserInfo> alreadyRead = new ArrayList<>();
    public static List<UserInfo> unRead = new ArrayList<>();
    public static Conversation delConversation;
    public static List<String> forAddFriend = new ArrayList<>();
    public static final String ATALL = "atall";
    public static final int RESULT_CODE_AT_MEMBER = 31;
    public static final int RESULT_CODE_AT_ALL = 32;
    public static final int RESULT_CODE_SEND_LOCATION = 25;
    public static final String GROUP_ID = "groupId";
    public static List<Message> forwardMsg = new ArrayList<>();
    public static final String DELETE_MODE = "deleteMode";
    public static List<Message> ids = new ArrayList<>();
    public static final String MsgIDs = "msgIDs";
    public static final int RESULT_CODE_BROWSER_PICTURE = 13;
    public static final int RESULT_CODE_ALL_MEMBER = 22;
    public static final int REQUEST_CODE_ALL_MEMBER = 21;
    public static final int RESULT_CODE_SEND_FILE = 27;
    /**
     * Unlike the lists around it, this starts as null until some code assigns it.
     */
    public static ArrayList<String> selectedUser;
    public static final int FILE_MESSAGE = 4;
    public static final int ON_GROUP_EVENT = 3004;
    public static final int TACK_VIDEO = 5;
    public static final int TAKE_PHOTO_MESSAGE = 2;
    public static final int IMAGE_MESSAGE = 1;
    /**
     * Created when the class loads, so readers get a non-null bean even before any data is filled
     * in.
     */
    public static StudentInFoBean studentInFoBean = new StudentInFoBean();
    /**
     * Set at the start of onCreate; getInstance and the static preference helpers return or use
     * it.
     */
    private static AppOA mInstance;
    public static final int RESULT_CODE_SELECT_PICTURE = 8;
    /**
     * Relative paths without a leading slash; both are public and non-final, so any code may
     * reassign them.
     */
    public static String PICTURE_DIR = "sdcard/HfyOA/pictures/";
    public static String FILE_DIR = "sdcard/HfyOA/recvFiles/";
    /**
     * Owned by this instance and created on the first getProxy call.
     */
    private HttpProxyCacheServer proxy;

    static {
        // Static initializer, so this runs once when the class loads, before any activity inflates
        // a SmartRefreshLayout; every layout then gets headers and footers from these creators.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // White is the header's primary (background) color and colorAccent its accent
                // (text and icon) color.
                layout.setPrimaryColorsId(R.color.white, R.color.colorAccent);
                ClassicsHeader header = new ClassicsHeader(context);
                // ids of the header's title and last-update-time text views
                TextView title = (TextView) header.findViewById(ClassicsHeader.ID_TEXT_TITLE);
                TextView updateTime = (TextView) header.findViewById(ClassicsHeader.ID_TEXT_UPDATE);
                // setTextSize(float) uses sp units: the title shows at 12sp and the update time at
                // 8sp.
                title.setTextSize(12);
                updateTime.setTextSize(8);
                return header;
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context).setDrawableSize(16);
                // id of the footer's title text view
                TextView title = (TextView) footer.findViewById(ClassicsFooter.ID_TEXT_TITLE);
                // A zero finish duration means the footer shows its finished state with no delay.
                footer.setFinishDuration(0);
                title.setTextSize(12);
                return footer;
            }
        });
        // Static field, so this finished-loading text applies to every ClassicsFooter in the
        // process.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完毕";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because THUMP_PICTURE_DIR below and the static preference helpers all go
        // through mInstance.
        mInstance = this;
        resolute_photo_camera();
        THUMP_PICTURE_DIR = mInstance.getFilesDir().getAbsolutePath() + "/HfyOA";
        StorageUtil.init(mInstance, null);
        ZXingLibrary.initDisplayOpinion(this);
        ImPushUtil.getInstance().init(this);//极光推送
        // Debug logging for the chat client is turned on unconditionally.
        JMessageClient.init(this, true);
        JMessageClient.setDebugMode(true);
        initUM();//友盟通知
        //各个厂商推送
        //华为
        HuaWeiRegister.register(this);
        // 小米, 参数分别是 context id key
        MiPushRegistar.register(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        // 魅族, 参数 context appid appkey
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        // OPPO, 参数 context appkey appsecret
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        // VIVO
        VivoRegister.register(this);
    }

    /**
     * Initializes Umeng, enables its logging and registers the device for push. The handler for
     * custom notification clicks is installed only in the success callback, so if registration
     * fails there is none.
     */
    private void initUM() {
        //初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用此初始化接口
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i("zlg", "注册成功：deviceToken：-------->  " + deviceToken);
                //自定义消息的点击行为
                UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
                    @Override
                    public void dealWithCustomAction(Context context, UMessage msg) {
                        // Shows the message's custom payload as a toast when a notification with a
                        // custom action is tapped.
                        ToastUtil.show(msg.custom);
                    }
                };
                mPushAgent.setNotificationClickHandler(notificationClickHandler);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure is only logged; nothing here retries the registration.
                Log.e("zlg", "注册失败：-------->  s: " + s + ",s1:" + s1);
            }
        });
    }

    /**
     * The context's application context must be an AppOA, or the cast throws ClassCastException.
     * The first call builds the proxy and stores it on that instance; later calls return the same
     * object.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        AppOA app = (AppOA) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // 1024 * 1024 * 1024 = 1,073,741,824 bytes, which still fits in an int; the builder is
        // also given a limit of 20 cached files and MyFileNameGenerator for naming them.
        return new HttpProxyCacheServer.Builder(this)
                .fileNameGenerator(new MyFileNameGenerator())
                .maxCacheSize(1024 * 1024 * 1024)//最大缓存1G
                .maxCacheFilesCount(20)
                .build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files here, before onCreate and before any class outside the
        // main dex is touched.
        MultiDex.install(this);
    }

    /**
     * On Android N (API 24) and later, replaces the process-wide VM policy with one built from a
     * fresh builder. detectFileUriExposure is called only after build(), so the policy that gets
     * installed has no detections set.
     */
    private void resolute_photo_camera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Returns null if called before onCreate.
     */
    public static AppOA getInstance() {
        return mInstance;
    }

    public static String adminId() {
        // The stored int is turned into text, so the 0 that BaseSubscriber writes at logout comes
        // back as "0", not as an empty string.
        return String.valueOf(PreferencesUtils.getSharePreInt(mInstance, "adminId"));
    }

    public static String token() {
        // Empty after BaseSubscriber clears the session on status 6 or 8.
        return PreferencesUtils.getSharePreStr(mInstance, "token");
    }

    public static String jpushid() {
        return PreferencesUtils.getSharePreStr(mInstance, "jpushid");
    }

    public static String IMkey() {
        // Returns a fixed key, not a value read from preferences.
        return "YOUR_JMESSAGE_APP_KEY";
    }

}
