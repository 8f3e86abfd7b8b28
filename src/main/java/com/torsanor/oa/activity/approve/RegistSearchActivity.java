/*
 * Collects search filters (a keyword, a start and end date, one of three states, and a source) and
 * returns them to the calling screen. initData copies the previous values from the intent extras
 * into the views. From then on the TextViews hold the current filter, and the search tap reads
 * them back into a result intent. One shared date picker serves both dates: the time field is set
 * just before it is shown, and onTimeSelect uses it to pick the target and rejects a start later
 * than the end.
 */
package com.torsanor.oa.activity.approve;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.util.SoftKeyBoardListener;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.pop.BottomPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OnTimeSelectListener so the activity itself can be passed as the listener in
 * initTimePicker.
 */
public class RegistSearchActivity extends BaseActivity implements OnTimeSelectListener {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_start_time)
    ImageView ivStartTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.iv_end_time)
    ImageView ivEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_un_approval)
    ImageView ivUnApproval;
    @BindView(R.id.rl_un_approval)
    RelativeLayout rlUnApproval;
    @BindView(R.id.iv_un_pass)
    ImageView ivUnPass;
    @BindView(R.id.rl_un_pass)
    RelativeLayout rlUnPass;
    @BindView(R.id.iv_pass)
    ImageView ivPass;
    @BindView(R.id.rl_pass)
    RelativeLayout rlPass;
    @BindView(R.id.iv_from)
    ImageView ivFrom;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;


    /**
     * Built once in initTimePicker and reused for both the start and the end date.
     */
    private TimePickerView pvTime;
    /**
     * 1 means the picker is choosing the start date and 2 the end date, set just before
     * pvTime.show(); onTimeSelect treats any value other than 1 as the end date.
     */
    private int time;
    /**
     * Hold only the incoming extras; later edits live in the views, not in these fields.
     */
    private String startTime, endTime, state, from;
    /**
     * Filled once by initFrom and handed to every source popup, so its order is the order the user
     * sees.
     */
    private List<String> fromList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_regist_search;
    }


    @Override
    protected void init() {
        // initTimePicker must run before any click can call pvTime.show(); initFrom can run last
        // because fromList is read only when the popup opens.
        initData();
        initTimePicker();
        initEdit();
        initFrom();
    }

    //初始化数据
    private void initData() {
        // The extra keys here match those written on search.
        etSearch.setText(getIntent().getStringExtra("keywords"));
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        state = getIntent().getStringExtra("state");
        from = getIntent().getStringExtra("from");

        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        tvState.setText(state);
        tvFrom.setText(from);

        // Selects the icon matching the incoming state and unselects the other two; any non-empty
        // state other than the first two strings selects the third icon, and a null or empty state
        // leaves the icons as the layout defines them.
        if (!TextUtils.isEmpty(state)) {
            if (state.equals("未审核")) {
                ivUnApproval.setImageResource(R.mipmap.icon_oval_select);
                ivUnPass.setImageResource(R.mipmap.tz_icon_normal_check);
                ivPass.setImageResource(R.mipmap.tz_icon_normal_check);
            } else if (state.equals("未通过")) {
                ivUnApproval.setImageResource(R.mipmap.tz_icon_normal_check);
                ivUnPass.setImageResource(R.mipmap.icon_oval_select);
                ivPass.setImageResource(R.mipmap.tz_icon_normal_check);
            } else {
                ivUnApproval.setImageResource(R.mipmap.tz_icon_normal_check);
                ivUnPass.setImageResource(R.mipmap.tz_icon_normal_check);
                ivPass.setImageResource(R.mipmap.icon_oval_select);
            }
        }
    }

    //来源
    private void initFrom() {
        // Adds the three source labels once each, in index order 0, 1, 2.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                fromList.add("后台");
            } else if (i == 1) {
                fromList.add("成考APP");
            } else if (i == 2) {
                fromList.add("自考APP");
            }
        }
    }

    //键盘收起时清除输入框焦点
    private void initEdit() {
        // Only keyBoardHide acts, so the field loses focus when the keyboard closes; keyBoardShow
        // is left empty.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                etSearch.clearFocus();
            }
        });
    }

    @OnClick({R.id.iv_start_time, R.id.iv_end_time, R.id.rl_un_approval, R.id.rl_un_pass, R.id.rl_pass, R.id.iv_from, R.id.tv_cancel, R.id.tv_clear, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start_time:
                time = 1;
                pvTime.show();
                break;
            case R.id.iv_end_time:
                time = 2;
                pvTime.show();
                break;
            case R.id.rl_un_approval:
                // The three state rows form a single choice that can also be emptied. Tapping the
                // selected row clears tvState and its icon, while tapping another row stores its
                // label and resets the other two icons. The check uses contains on the current
                // text.
                if (tvState.getText().toString().contains("未审核")) {
                    tvState.setText("");
                    ivUnApproval.setImageResource(R.mipmap.tz_icon_normal_check);
                } else {
                    tvState.setText("未审核");
                    ivUnApproval.setImageResource(R.mipmap.icon_oval_select);
                    ivPass.setImageResource(R.mipmap.tz_icon_normal_check);
                    ivUnPass.setImageResource(R.mipmap.tz_icon_normal_check);
                }
                break;
            case R.id.rl_un_pass:
                if (tvState.getText().toString().contains("未通过")) {
                    tvState.setText("");
                    ivUnPass.setImageResource(R.mipmap.tz_icon_normal_check);
                } else {
                    tvState.setText("未通过");
                    ivUnApproval.setImageResource(R.mipmap.tz_icon_normal_check);
                    ivPass.setImageResource(R.mipmap.tz_icon_normal_check);
                    ivUnPass.setImageResource(R.mipmap.icon_oval_select);
                }
                break;
            case R.id.rl_pass:
                if (tvState.getText().toString().contains("已通过")) {
                    tvState.setText("");
                    ivPass.setImageResource(R.mipmap.tz_icon_normal_check);
                } else {
                    tvState.setText("已通过");
                    ivPass.setImageResource(R.mipmap.icon_oval_select);
                    ivUnPass.setImageResource(R.mipmap.tz_icon_normal_check);
                    ivUnApproval.setImageResource(R.mipmap.tz_icon_normal_check);
                }
                break;
            case R.id.iv_from:
                showFromPop();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            // Resets only the views, not the fields, and keeps the screen open, so the cleared
            // filter is returned only after search is tapped.
            case R.id.tv_clear:
                etSearch.setText("");
                tvStartTime.setText("");
                tvEndTime.setText("");
                tvState.setText("");
                tvFrom.setText("");
                ivUnPass.setImageResource(R.mipmap.tz_icon_normal_check);
                ivUnApproval.setImageResource(R.mipmap.tz_icon_normal_check);
                ivPass.setImageResource(R.mipmap.tz_icon_normal_check);
                break;
            case R.id.tv_search:
                // Every filter is sent even when empty, so the caller gets empty strings rather
                // than absent extras for cleared filters; cancel instead finishes without setting
                // a result.
                Intent intent = new Intent();
                intent.putExtra("keywords", etSearch.getText().toString());
                intent.putExtra("startTime", tvStartTime.getText().toString());
                intent.putExtra("endTime", tvEndTime.getText().toString());
                intent.putExtra("state", tvState.getText().toString());
                intent.putExtra("from", tvFrom.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    //选择来源底部弹出框
    private void showFromPop() {
        // With isDestroyOnDismiss, each tap builds and shows a fresh popup over the same fromList.
        BottomPopup bottomPopup = new BottomPopup(mContext, fromList);
        //底部弹窗
        BasePopupView show = new XPopup.Builder(mContext)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .isDestroyOnDismiss(true)
                .asCustom(bottomPopup)
                .show();
        // Attached after show(); the tapped label goes into tvFrom and the popup is closed through
        // the view that show() returned.
        bottomPopup.setClickListener(new BottomPopup.ClickListener() {
            @Override
            public void onClick(String str) {
                tvFrom.setText(str);
                show.dismiss();
            }
        });
    }

    //初始化时间选择器
    private void initTimePicker() {
        //时间选择器
        pvTime = new TimePickerBuilder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(6)
                .setLineSpacingMultiplier(2)
                .isAlphaGradient(true)
                .setSubmitColor(Color.parseColor("#14C7AE"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#14C7AE"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(18)
                .setTitleSize(20)
                .build();

        // In dialog mode the picker's window is restyled to full width with wrapped height. The
        // later background drawable replaces the transparent one, and bottom gravity places the
        // sheet along the bottom edge.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            Window window = mDialog.getWindow();

            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
            //设置window背景

            window.setGravity(Gravity.BOTTOM);
            //设置dialog的位置为底部
        }
    }

    //日期选择器回调
    @Override
    public void onTimeSelect(Date date, View v) {
        if (time == 1) {
            if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                // getTimeExpend returns start minus end in whole days, so a value of 1 or more
                // means the new start is at least a day after the end. Equal dates give 0 and are
                // accepted.
                if (Integer.parseInt(getTimeExpend(getTime(date), tvEndTime.getText().toString())) >= 1) {
                    ToastUtil.show("开始时间不能大于结束时间");
                    return;
                } else {
                    tvStartTime.setText(getTime(date));
                }
            } else {
                tvStartTime.setText(getTime(date));
            }
        } else {
            if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                // Same test in the other direction: the stored start minus the new end must be
                // below 1 day.
                if (Integer.parseInt(getTimeExpend(tvStartTime.getText().toString(), getTime(date))) >= 1) {
                    ToastUtil.show("结束时间不能小于开始时间");
                    return;
                } else {
                    tvEndTime.setText(getTime(date));
                }
            } else {
                tvEndTime.setText(getTime(date));
            }
        }
    }

    //日期格式化
    public static String getTime(Date date) {
        // Same pattern getTimeExpend parses, so text written here can be read back; a new
        // formatter is made per call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //计算时间的差(返回天)
    private String getTimeExpend(String timeStart, String timeEnd) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        try {
            Date d1 = df.parse(timeStart);//开始时间
            Date d2 = df.parse(timeEnd);

            // Positive when the start is later than the end.
            long diff = d1.getTime() - d2.getTime();

            // One day is 86,400,000 ms, and long division truncates toward zero: a start two days
            // after the end gives 172,800,000 / 86,400,000 = 2, while a 23-hour gap gives 0.
            long days = diff / (1000 * 60 * 60 * 24);

            return days + "";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when either string fails to parse.
        return "";
    }
}
