/*
 * Runs an attendance screen that shows a ticking clock, the user's profile and shift, a calendar
 * whose days are painted from monthly attendance flags, and the clock-in and clock-out records for
 * a chosen day. A geofence made with the AMap client sends enter and leave events to a broadcast
 * receiver. The receiver stores the event in `status`, which sets the clock button's look and text
 * and, on a tap, the flag passed to CameraActivity. `init` starts the clock thread, location,
 * receiver and geofence, then sends two server requests: playInfo fills `data` with today's
 * profile, shift and next clock action, and getOneDayBlock fills the calendar and the selected
 * day's records. Picking a calendar date re-sends the day request, and a RESULT_OK from the camera
 * reloads both. `onDestroy` removes the fence, unregisters the receiver and stops the clock
 * thread.
 */
package com.torsanor.oa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.bumptech.glide.Glide;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.approve.LeaveActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.OnDayBlockBean;
import com.torsanor.oa.bean.PlayInfoBean;
import com.torsanor.oa.util.BigImgUtil;
import com.torsanor.oa.util.LocationUtil;
import com.torsanor.oa.view.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.necer.enumeration.CalendarState;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarStateChangedListener;
import com.necer.painter.TicketPainter;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * 描述：考勤
 */
public class AttenceActivity extends BaseActivity implements OnCalendarStateChangedListener, OnCalendarChangedListener, AMapLocationListener {

    /**
     * Used both as the fence client's pending-intent action and in the receiver's filter and
     * action check, so both uses must stay identical or fence events never reach
     * `mGeoFenceReceiver`.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_now_time)
    TextView tvNowTime;
    @BindView(R.id.tv_in_range)
    TextView tvInRange;
    @BindView(R.id.ll_clock)
    LinearLayout llClock;
    @BindView(R.id.tv_work_or_off_clock)
    TextView tvWorkOrOffClock;
    @BindView(R.id.tv_work_hours)
    TextView tvWorkHours;
    @BindView(R.id.tv_late_count)
    TextView tvLateCount;
    @BindView(R.id.tv_early_count)
    TextView tvEarlyCount;
    @BindView(R.id.iv_on_off)
    ImageView ivOnOff;
    @BindView(R.id.miui10Calendar)
    Miui10Calendar miui10Calendar;
    @BindView(R.id.ll_on_work)
    LinearLayout llOnWork;
    @BindView(R.id.ll_off_work)
    LinearLayout llOffWork;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_name_sex)
    TextView tvNameSex;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_work_shift)
    TextView tvWorkShift;
    @BindView(R.id.tv_closing_time)
    TextView tvClosingTime;
    @BindView(R.id.iv_off_work_avatar)
    RoundedImageView ivOffWorkAvatar;
    @BindView(R.id.iv_on_work_avatar)
    RoundedImageView ivOnWorkAvatar;
    @BindView(R.id.tv_on_work_state)
    TextView tvOnWorkState;
    @BindView(R.id.view_on_work_state)
    View viewOnWorkState;
    @BindView(R.id.tv_on_work_address)
    TextView tvOnWorkAddress;
    @BindView(R.id.tv_off_work_state)
    TextView tvOffWorkState;
    @BindView(R.id.view_off_work_state)
    View viewOffWorkState;
    @BindView(R.id.tv_off_work_address)
    TextView tvOffWorkAddress;
    @BindView(R.id.tv_work_clock_time)
    TextView tvWorkClockTime;
    @BindView(R.id.tv_off_work_clock_time)
    TextView tvOffWorkClockTime;
    @BindView(R.id.ll_root_clock)
    LinearLayout llRootClock;
    @BindView(R.id.ll_root_statistics)
    LinearLayout llRootStatistics;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_month_pool)
    TextView tvMonthPool;
    @BindView(R.id.tv_today_scheduling)
    TextView tvTodayScheduling;
    @BindView(R.id.ll_swich_clock)
    LinearLayout llSwichClock;
    @BindView(R.id.iv_statistics)
    ImageView ivStatistics;
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.view)
    View view;
    /**
     * Today's record from the playInfo response; null until that response arrives, which is why
     * the receiver and the permission callback check it before reading the clock action.
     */
    private PlayInfoBean data;
    private GeoFenceClient mGeoFenceClient;
    /**
     * Photo URLs from the most recent getOneDayBlock response, so a tap on either avatar zooms the
     * photo of the day last loaded, not necessarily today.
     */
    private String sPic, ePic;
    private TimeThread timeThread;

    @Override
    protected int getLayout() {
        return R.layout.activity_attence;
    }

    @Override
    protected void init() {
        // Starts the once-per-second clock. It must run before tvNowTime is read at clock-in, or
        // the time extra is empty. onDestroy ends it.
        timeThread = new TimeThread();
        timeThread.start();
        initTitle();
        initReceiver();
        initGeoFence();
        // The return value is dropped; the call matters for its side effect of writing the current
        // month into `tvMonth` and `tvMonthPool`.
        getTime(true);
        initCalender();
        // Loads the current month and today, e.g. month 3, day 7 gives "<year>-03" and
        // "<year>-03-07", the same zero-padded form that `onCalendarChange` builds for later
        // dates.
        initOneDayBlock(getTime(false), getTime(true));
        initPlayInfo();
    }


    /**
     * Posts admin id, token, month and date, then on success repaints the calendar from the
     * month's per-day flags and fills the on-work and off-work panels for the chosen day from
     * `chooseInfo`.
     */
    private void initOneDayBlock(String chooseMonth, String chooseData) {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("chooseMonth", chooseMonth);
        map.put("chooseData", chooseData);
        getHttpService().getOneDayBlock(map).compose(this.apply())
                .subscribe(new BaseSubscriber<BasicModel<OnDayBlockBean>>(mContext,true) {
                    @Override
                    protected void onDoNext(BasicModel<OnDayBlockBean> bean) {
                        OnDayBlockBean dataBean = bean.getData();
                        List<OnDayBlockBean.ChooseMonthInfoBean> chooseMonthInfo = dataBean.getChooseMonthInfo();
                        TicketPainter painter = new TicketPainter(mContext, miui10Calendar);
                        // Keys are Joda dates parsed from each entry's date string; if two entries
                        // share a date, the later one replaces the earlier in the painter's map.
                        Map<LocalDate, OnDayBlockBean.ChooseMonthInfoBean> map = new HashMap<>();
                        for (int i = 0; i < dataBean.getChooseMonthInfo().size(); i++) {
                            // Only date and flag are copied into a fresh bean, so the painter sees
                            // no other fields of the server entry.
                            OnDayBlockBean.ChooseMonthInfoBean chooseMonthInfoBean = new OnDayBlockBean.ChooseMonthInfoBean();
                            chooseMonthInfoBean.setDate(chooseMonthInfo.get(i).getDate());
                            chooseMonthInfoBean.setFlag(chooseMonthInfo.get(i).getFlag());
                            // The string form of `LocalDate(Object)` uses Joda's ISO parser, so
                            // the server date must be in a form like "yyyy-MM-dd" or this throws
                            // inside the callback.
                            LocalDate localDate = new LocalDate(chooseMonthInfo.get(i).getDate());
                            map.put(localDate, chooseMonthInfoBean);
                        }
                        painter.setPriceMap(map);
                        // A new painter replaces the old one on every response, so the calendar
                        // marks reflect only the month of the last request.
                        miui10Calendar.setCalendarPainter(painter);
                        OnDayBlockBean.ChooseInfoBean chooseInfo = dataBean.getChooseInfo();
                        // These resets can be overwritten below: the address lines are set again
                        // from the same fields, and the flag switches set the state text for flags
                        // 0 to 4.
                        if (TextUtils.isEmpty(chooseInfo.getSArea()) && TextUtils.isEmpty(chooseInfo.getEArea())) {
                            tvOnWorkState.setText("未打卡");
                            ivOnWorkAvatar.setVisibility(View.GONE);
                            tvOnWorkAddress.setText("");

                            tvOffWorkState.setText("未打卡");
                            ivOffWorkAvatar.setVisibility(View.GONE);
                            tvOffWorkAddress.setText("");
                        } else {
                            ivOnWorkAvatar.setVisibility(View.VISIBLE);
                            ivOffWorkAvatar.setVisibility(View.VISIBLE);
                        }

                        tvWorkHours.setText("" + dataBean.getWorkTimeAvg());
                        tvLateCount.setText("" + dataBean.getLateNum());
                        tvEarlyCount.setText("" + dataBean.getBrforeNum());
                        // Green appears only for flag 1; flags 0, 2, 3 and 4 all give the red dot
                        // even though 2 to 4 are recorded clock events.
                        viewOnWorkState.setBackgroundResource(dataBean.getChooseInfo().getSFlag() == 1
                                ? R.drawable.bg_circle_green : R.drawable.bg_circle_red);
                        viewOffWorkState.setBackgroundResource(dataBean.getChooseInfo().getEFlag() == 1
                                ? R.drawable.bg_circle_green : R.drawable.bg_circle_red);
                        tvOnWorkAddress.setText(dataBean.getChooseInfo().getSArea());
                        tvOffWorkAddress.setText(dataBean.getChooseInfo().getEArea());
                        sPic = dataBean.getChooseInfo().getSPic();
                        ePic = dataBean.getChooseInfo().getEPic();
                        Glide.with(mContext).load(dataBean.getChooseInfo().getSPic()).placeholder(R.drawable.bg_photo_num).into(ivOnWorkAvatar);
                        Glide.with(mContext).load(dataBean.getChooseInfo().getEPic()).placeholder(R.drawable.bg_photo_num).into(ivOffWorkAvatar);
                        // Flag 0 hides the photo and clears the address even when the server sent
                        // an area; a flag outside 0 to 4 leaves the text from the earlier lines.
                        switch (dataBean.getChooseInfo().getSFlag()) {
                            case 0:
                                //1已打卡，2迟到，3早退，4外勤
                                tvOnWorkState.setText("未打卡");
                                ivOnWorkAvatar.setVisibility(View.GONE);
                                tvOnWorkAddress.setText("");
                                break;
                            case 1:
                                tvOnWorkState.setText("已打卡");
                                break;
                            case 2:
                                tvOnWorkState.setText("迟到");
                                break;
                            case 3:
                                tvOnWorkState.setText("早退");
                                break;
                            case 4:
                                tvOnWorkState.setText("外勤");
                                break;
                        }
                        switch (dataBean.getChooseInfo().getEFlag()) {
                            case 0:
                                tvOffWorkState.setText("未打卡");
                                ivOffWorkAvatar.setVisibility(View.GONE);
                                tvOffWorkAddress.setText("");
                                //1已打卡，2迟到，3早退，4外勤
                                break;
                            case 1:
                                tvOffWorkState.setText("已打卡");
                                break;
                            case 2:
                                tvOffWorkState.setText("迟到");
                                break;
                            case 3:
                                tvOffWorkState.setText("早退");
                                break;
                            case 4:
                                tvOffWorkState.setText("外勤");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Fetches today's profile, shift, clock action and clock-in and clock-out flags, stores them
     * in `data`, and fills the header, shift labels, clock button text and today's clock-time
     * lines.
     */
    private void initPlayInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        getHttpService().playInfo(map).compose(this.apply())
                .subscribe(new BaseSubscriber<BasicModel<PlayInfoBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<PlayInfoBean> bean) {
                        // Assigned before any view work, so later fence broadcasts can already use
                        // it to relabel the clock button.
                        data = bean.getData();
                        int sFlag = data.getSFlag();
//                      1已打卡，2迟到，3早退，4外勤
                        Glide.with(mContext).load(data.getAdmininfo().getHead_pic()).placeholder(R.mipmap.icon_defult_head).into(ivAvatar);
                        tvNameSex.setText(data.getAdmininfo().getNickname());
                        tvPost.setText(data.getAdmininfo().getPosition());
                        Drawable drawable = null;
                        // Only the exact male string selects the man icon; any other value gets
                        // the woman icon.
                        if (data.getAdmininfo().getSex().equals("男")) {
                            drawable = mContext.getResources().getDrawable(R.mipmap.icon_man);
                        } else {
                            drawable = mContext.getResources().getDrawable(R.mipmap.icon_woman);
                        }
                        // `setCompoundDrawables` draws with the drawable's current bounds, so
                        // without these bounds the icon would have zero size and not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvNameSex.setCompoundDrawables(null, null, drawable, null);

                        // `timeSlot` must contain a dash, e.g. "09:00-17:30" gives "09:00" for the
                        // on-work label and "17:30" for the off-work label.
                        String[] split = data.getTimeSlot().split("-");
                        tvWorkShift.setText("上班：" + split[0]);
                        tvClosingTime.setText("下班：" + split[1]);

                        // Clock action 1 is the next clock-in, 2 the next clock-out and 3 means
                        // the day is done. Before the first fence broadcast `status` is still 0,
                        // so actions 1 and 2 show the out-of-range text until an enter event
                        // arrives. The receiver repeats this same mapping and must be kept in step
                        // with it.
                        if (data.getClickFlag() == 1) {
                            //上班打卡
                            Log.e("zlg", "setTextStatus=====" + status);
                            tvWorkOrOffClock.setText(status == GEOFENCE_IN ? "上班打卡" : "超出打卡范围");
                        } else if (data.getClickFlag() == 2) {
                            //下班打卡
                            tvWorkOrOffClock.setText(status == GEOFENCE_IN ? "下班打卡" : "超出打卡范围");
                        }
                        else if (data.getClickFlag() == 3) {
                            //已下班
                            tvWorkOrOffClock.setText("已下班");
                        }

                        // Each line joins the server's clock time with a suffix for the flag, e.g.
                        // flag 2 with "09:12" gives "09:12迟到已打卡"; flag 0 shows the not-clocked
                        // text with no time.
                        switch (sFlag) {
                            case 0:
                                tvWorkClockTime.setText("未打卡");
                                break;
                            case 1:
                                tvWorkClockTime.setText(data.getStart_time() + "已打卡");
                                break;
                            case 2:
                                tvWorkClockTime.setText(data.getStart_time() + "迟到已打卡");
                                break;
                            case 3:
                                tvWorkClockTime.setText(data.getStart_time() + "早退已打卡");
                                break;
                            case 4:
                                tvWorkClockTime.setText(data.getStart_time() + "外勤已打卡");
                                break;
                        }
                        int eFlag = data.getEFlag();
                        //1已打卡，2迟到，3早退，4外勤
                        switch (eFlag) {
                            case 0:
                                tvOffWorkClockTime.setText("未打卡");
                                break;
                            case 1:
                                tvOffWorkClockTime.setText(data.getEnd_time() + "已打卡");
                                break;
                            case 2:
                                tvOffWorkClockTime.setText(data.getEnd_time() + "迟到已打卡");
                                break;
                            case 3:
                                tvOffWorkClockTime.setText(data.getEnd_time() + "早退已打卡");
                                break;
                            case 4:
                                tvOffWorkClockTime.setText(data.getEnd_time() + "外勤已打卡");
                                break;
                        }
                        tvTodayScheduling.setText("今日排班：" + data.getTimeSlot());
                    }
                });
    }

    private void initTitle() {
        tvTitle.setText("考勤");
//       右侧标题
        tvMore.setText("");
    }

    private void initCalender() {
        miui10Calendar.setOnCalendarStateChangedListener(this);
        miui10Calendar.setOnCalendarChangedListener(this);
    }

    /**
     * One handler for all tappable views, dispatched by view id.
     */
    @OnClick({R.id.tv_more, R.id.ll_back, R.id.iv_on_off, R.id.ll_clock, R.id.iv_off_work_avatar, R.id.iv_on_work_avatar, R.id.card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                startActivity(new Intent(mContext, LeaveActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_on_off:
                //日历周月切换
                if (miui10Calendar.getCalendarState() == CalendarState.WEEK) {
                    miui10Calendar.toMonth();
                    ivOnOff.setImageResource(R.mipmap.icon_up);
                } else {
                    miui10Calendar.toWeek();
                    ivOnOff.setImageResource(R.mipmap.icon_down);
                }
                break;
            case R.id.ll_clock:
                //打卡(申请相机权限)
                permissionCamera();
                break;
            case R.id.iv_off_work_avatar:
                //下班打卡图片放大
                BigImgUtil.single(mContext, ePic);
                break;
            case R.id.iv_on_work_avatar:
                //上班打卡图片放大
                BigImgUtil.single(mContext, sPic);
                break;
            case R.id.card:
                //切换打卡与统计页面
                if (llRootClock.getVisibility() == View.VISIBLE) {
                    ivStatistics.setVisibility(View.GONE);
                    llSwichClock.setVisibility(View.VISIBLE);
                    llRootClock.setVisibility(View.GONE);
                    llRootStatistics.setVisibility(View.VISIBLE);
                } else {
                    llSwichClock.setVisibility(View.GONE);
                    ivStatistics.setVisibility(View.VISIBLE);
                    llRootStatistics.setVisibility(View.GONE);
                    llRootClock.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Last fence event code taken from the broadcast's "event" extra; 0 until the first broadcast,
     * which counts as outside the fence in every check.
     */
    private int status;
    /**
     * Used both as the trigger mask in `initGeoFence` and for comparison with the broadcast's
     * "event" extra, so these values must match the codes the fence client sends.
     */
    private final static int GEOFENCE_IN = 1;
    private final static int GEOFENCE_OUT = 2;
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also admits the connectivity-change action, so only the fence action is
            // handled here and any other action is ignored.
            if (intent.getAction().equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                status = bundle.getInt("event");
                Log.e("zlg", "status======" + status);
                //在范围内打卡
                if (llClock != null) {
                    // Green background when inside the fence, gray for leave or any other event
                    // code.
                    llClock.setBackgroundResource(status == GEOFENCE_IN ? R.mipmap.icon_circle_green : R.mipmap.icon_circle_gray);
                }
                // Before playInfo returns, only the background changes; the playInfo handler then
                // sets the text itself from the stored `status`.
                if (data != null && tvWorkOrOffClock != null) {
                    if (data.getClickFlag() == 1) {
                        //上班打卡
                        tvWorkOrOffClock.setText(status == GEOFENCE_IN ? "上班打卡" : "超出打卡范围");
                    } else if (data.getClickFlag() == 2) {
                        //下班打卡
                        tvWorkOrOffClock.setText(status == GEOFENCE_IN ? "下班打卡" : "超出打卡范围");
                    } else if (data.getClickFlag() == 3) {
                        //已下班
                        tvWorkOrOffClock.setText("已下班");
                    }
                }
                String customId = bundle.getString("customId");
                String fenceId = bundle.getString("fenceid");
                GeoFence fence = bundle.getParcelable("fence");

            }
        }
    };

    /**
     * Starts location updates with this activity as listener, then registers the fence receiver;
     * this runs before `initGeoFence`, so the receiver is ready before the fence is added.
     */
    private void initReceiver() {
        //开始定位
        LocationUtil.startLocating(mContext, this);
        //在范围内接收广播
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        // The export flag argument exists only from API 33, so older versions use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mGeoFenceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mGeoFenceReceiver, filter);
        }
    }


    /**
     * Built while the activity is being constructed on the main thread, so its messages run on the
     * UI thread, where `tvNowTime` may be updated from the clock thread's ticks.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
              case 1:
                    // Formats the wall-clock time at each tick, e.g. "08:59:03"; this text is
                    // later sent to the camera screen as the clock time.
                    CharSequence textTimeSS = DateFormat.format("HH:mm:ss",
                            System.currentTimeMillis());
                    if (tvNowTime != null) {
                        tvNowTime.setText(textTimeSS);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage also run, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Creates the fence client on the application context, routes its events to
     * `GEOFENCE_BROADCAST_ACTION`, and adds one keyword fence near the fixed centre point.
     */
    private void initGeoFence() {
        //创建 一个 GeoFenceClient 对象
        mGeoFenceClient = new GeoFenceClient(getApplicationContext());
        //设置广播通知以及围栏触发方式
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        // Triggers on both enter and leave, so `status` flips back to outside when the user walks
        // away instead of staying inside after the first entry.
        mGeoFenceClient.setActivateAction(GEOFENCE_IN | GEOFENCE_OUT);

        //添加 围栏
        DPoint centerPoint = new DPoint();  //中心点的经纬度
        centerPoint.setLatitude(32.037394);
        centerPoint.setLongitude(118.822204);
        String keyword = "金蝶软件园";
        String poiType = "写字楼";
        float aroundRadius = 0.0F;
        int size = 300;
        String customId = "";  //自定义围栏ID
        mGeoFenceClient.addGeoFence(keyword, poiType, centerPoint, aroundRadius, size, customId);

        // 创建围栏的回调，用于打印日志
        GeoFenceListener listener = new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> list, int errorCode, String customId) {
                if (errorCode == 0) {
                    Log.e("zlg", "添加围栏成功");
                } else {
                    Log.e("zlg", "添加围栏失败");
                }
            }
        };
        mGeoFenceClient.setGeoFenceListener(listener);
    }

    /**
     * Keeps the arrow icon in step with the calendar's fold state, down for week view and up for
     * month view.
     */
    @Override
    public void onCalendarStateChange(CalendarState calendarState) {
        //日历周月切换
        ivOnOff.setImageResource(calendarState == CalendarState.WEEK ? R.mipmap.icon_down : R.mipmap.icon_up);
    }

    @Override
    public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
        //改变月份和统计时间
        tvMonth.setText(month + "月");
        tvMonthPool.setText(month + "月汇总");
        String chooseMonth = "";
        String chooseDate = "";
        if (month < 10 && localDate.getDayOfMonth() < 10) {
            chooseMonth = year + "-" + "0" + month;
            chooseDate = year + "-" + "0" + month + "-" + "0" + localDate.getDayOfMonth();
        } else if (month < 10 && localDate.getDayOfMonth() >= 10) {
            chooseMonth = year + "-" + "0" + month;
            chooseDate = year + "-" + "0" + month + "-" + localDate.getDayOfMonth();
        } else if (month >= 10 && localDate.getDayOfMonth() < 10) {
            chooseMonth = year + "-" + month;
            chooseDate = year + "-" + month + "-" + "0" + localDate.getDayOfMonth();
        } else if (month >= 10 && localDate.getDayOfMonth() >= 10) {
            chooseMonth = year + "-" + month;
            chooseDate = year + "-" + month + "-" + localDate.getDayOfMonth();
        }
        initOneDayBlock(chooseMonth, chooseDate);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (tvInRange != null) {
            tvInRange.setText(aMapLocation.getAddress());
        }
    }

    //请求相机权限，然后开启相机
    private void permissionCamera() {
        // Asks for the camera permission with explain and go-to-settings dialogs, then, if granted
        // and `data` is loaded, picks the clock flag from fence state and time and opens
        // CameraActivity.
        PermissionX.init(this).permissions("android.permission.CAMERA")
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope explainScope, List<String> deniedList, boolean beforeRequest) {
                        explainScope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope forwardScope, List<String> deniedList) {
                        forwardScope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // data is set only by the playInfo response: a tap before it arrives
                        // does nothing.
                        if (allGranted && data != null) {
                            // Clock action 3 means both clocks for the day are done, so only a
                            // toast appears and the camera is not opened.
                            if (data.getClickFlag() == 3) {
                                ToastUtil.show("您已下班，请第二天再进行打卡操作");
                            } else {
                                int flag = 0;
                                // Worked cases: inside the fence at 08:30 gives 1; at 10:00 with
                                // no clock-in that day (`sFlag` 0) gives 2; at 10:00 after a
                                // clock-in gives 3; at 18:00 after a clock-in gives 1; outside the
                                // fence at any hour gives 4.
                                if (status == GEOFENCE_IN) {
                                    /**
                                     * 考勤规则:
                                     * 0点到9点为正常；
                                     * 之后未上班打卡为迟到，
                                     * 9点到17:30为早退，其余为正常
                                     */
                                    Log.e("zlg", "在范围内");
                                    //打卡
                                    if (isCurrentInTimeScope(0, 0, 9, 0)) {
                                        Log.e("zlg", "早班正常");
                                        flag = 1;
                                    } else {
                                        //判断班次时间，早上为0点到9点，晚上为17点半到0点
                                        if (data.getSFlag() == 0) {
                                            //没有上班打卡  直接迟到
                                            flag = 2;
                                            Log.e("zlg", "迟到");
                                        } else if (isCurrentInTimeScope(9, 0, 17, 30)) {
                                            Log.e("zlg", "早退");
                                            flag = 3;
                                        } else {
                                            Log.e("zlg", "晚班正常");
                                            flag = 1;
                                        }
                                    }

                                } else {
                                    Log.e("zlg", "不在范围内");
                                    flag = 4;
                                }
                                //                      1已打卡，2迟到，3早退，4外勤
                                if (flag == 0) {
                                    ToastUtil.show("打卡状态不能为空");
                                    return;
                                }
                                Intent intent = new Intent(mContext, CameraActivity.class);
                                // Passes the shown address, the chosen flag and the clock text
                                // from `tvNowTime`, so the camera screen records the time shown on
                                // screen at the moment of the tap.
                                intent.putExtra("area", tvInRange.getText().toString());
                                intent.putExtra("flag", flag);
                                intent.putExtra("time", tvNowTime.getText());
                                // `REQUEST` tags this launch so `onActivityResult` refreshes only
                                // after this camera flow.
                                startActivityForResult(intent, REQUEST);
                            }
                        }
                    }
                });
    }

    private static final int REQUEST = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful clock, both requests run again for today, so the panels return to
        // today even if another calendar day was selected.
        if (resultCode == RESULT_OK && requestCode == REQUEST) {
            //打卡成功。刷新数据
            initPlayInfo();
            initOneDayBlock(getTime(false), getTime(true));
        }
    }

    /**
     * Builds start and end times on today's date from `now` and checks that `now` lies in [start,
     * end], with both ends included. Start and end keep the current second from `set`, so the
     * check works by minute: with end 9:00, any moment within 9:00 counts, and 9:01 does not.
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        boolean result = false;
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();

        Time now = new Time();
        now.set(currentTimeMillis);

        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;

        // Overnight case: start moves back one day, so times from yesterday's start to today's end
        // count. The check below moves start forward again, so times from today's start to
        // midnight also count.
        if (!startTime.before(endTime)) {
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !now.before(startTime) && !now.after(endTime);

            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            if (!now.before(startTime) && !now.after(endTime)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns today as "yyyy-MM" or "yyyy-MM-dd" with zero padding, e.g. month 3 day 7 gives
     * "<year>-03" or "<year>-03-07". Each call also writes the current month into the two month
     * labels.
     */
    public String getTime(boolean isShowDay) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // The ICU calendar's MONTH field is zero-based, so January comes back as 0.
            int month = calendar.get(Calendar.MONTH) + 1;
            int date = calendar.get(Calendar.DATE);
            tvMonth.setText(month + "月");
            tvMonthPool.setText(month + "月汇总");
            if (month < 10 && date < 10) {
                if (isShowDay) {
                    return year + "-" + "0" + month + "-" + "0" + date;
                } else {
                    return year + "-" + "0" + month;
                }
            } else if (month < 10 && date >= 10) {
                if (isShowDay) {
                    return year + "-" + "0" + month + "-" + date;
                } else {
                    return year + "-" + "0" + month;
                }
            } else if (month >= 10 && date < 10) {
                if (isShowDay) {
                    return year + "-" + month + "-" + "0" + date;
                } else {
                    return year + "-" + month;
                }
            } else if (month >= 10 && date >= 10) {
                if (isShowDay) {
                    return year + "-" + month + "-" + date;
                } else {
                    return year + "-" + month;
                }
            }
        }
        // Below API 24 the ICU Calendar class is unavailable, so the method returns an empty
        // string and leaves the labels unchanged.
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除围栏
        mGeoFenceClient.removeGeoFence();
        unregisterReceiver(mGeoFenceReceiver);
        // The interrupt wakes the sleeping thread with InterruptedException, which ends its loop,
        // so no tick is posted to a destroyed activity's handler.
        timeThread.interrupt();
    }

    /**
     * Posts what = 1 every second until it is interrupted, which onDestroy does.
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            do {
                try {
                    // The thread sleeps before each post, so the first tick arrives one second
                    // after `init` starts it.
                    Thread.sleep(1000);

                    Message msg = new Message();
                    msg.what = 1;  //消息(一个整型值)
                    // Each message carries only what = 1; the handler reads the time itself, so a
                    // late tick still shows the current time.
                    mHandler.sendMessage(msg);// 每隔1秒发送一个msg给mHandler
                } catch (InterruptedException e) {
                    // Interruption is the only way out of the loop.
                    return;
                }
            } while (true);
        }
    }
}
