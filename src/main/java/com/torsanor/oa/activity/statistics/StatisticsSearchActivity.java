/*
 * Collects search filters and hands them back to the caller as an activity result. Time defaults
 * to today's date and can be changed with a date picker dialog. Batch comes from a bottom popup
 * filled by getChooseInfo. Company, university, major and teacher come from other activities
 * started for result, routed back through onActivityResult. Every choice is written into a
 * TextView, and tv_search reads all six fields, trimmed, into a result Intent with RESULT_OK. The
 * picker is built in init and has to exist before iv_time can show it.
 */
package com.torsanor.oa.activity.statistics;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.util.Calendar;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.MajorAddressActivity;
import com.torsanor.oa.activity.SchoolAddressActivity;
import com.torsanor.oa.activity.TeacherAddressActivity;
import com.torsanor.oa.activity.UniversityAddressActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.StatisticsSearchInfoBean;
import com.torsanor.oa.view.pop.BottomPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsSearchActivity extends BaseActivity implements OnTimeSelectListener {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.iv_school)
    ImageView ivSchool;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.iv_teacher)
    ImageView ivTeacher;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.iv_batch)
    ImageView ivBatch;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.iv_major)
    ImageView ivMajor;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.iv_company)
    ImageView ivCompany;
    /**
     * Built once by initTimePicker. Because this activity is its listener, confirmed dates arrive
     * in onTimeSelect.
     */
    private TimePickerView pvTime;
    /**
     * Each code matches one case in onActivityResult. REQUEST_SCHOOL is used for the company
     * picker (SchoolAddressActivity), while iv_school uses REQUEST_UNIVERSITY.
     */
    private final int REQUEST_SCHOOL = 1;
    private final int REQUEST_TEACHER = 2;
    private final int REQUEST_MAJOR = 3;
    private final int REQUEST_UNIVERSITY = 4;

    @Override
    protected int getLayout() {
        return R.layout.activity_statistics_search;
    }

    @Override
    protected void init() {
        initTimePicker();
        // getNowTime returns "" below API 24, so on those devices the time field starts empty.
        tvTime.setText(getNowTime(true));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_clear, R.id.tv_search, R.id.iv_time, R.id.iv_teacher, R.id.iv_batch, R.id.iv_major, R.id.iv_school, R.id.iv_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clear:
                // Clearing resets time to today instead of blanking it, while the other five
                // fields become empty.
                tvTime.setText(getNowTime(true));
                tvSchool.setText("");
                tvTeacher.setText("");
                tvBatch.setText("");
                tvMajor.setText("");
                tvCompanyName.setText("");
                break;
            case R.id.tv_search:
                // The extra keys differ from the field names: tvSchool is sent as "university" and
                // tvCompanyName as "company". Empty fields go out as empty strings rather than
                // being omitted.
                Intent intent = new Intent();
                intent.putExtra("time", tvTime.getText().toString().trim());
                intent.putExtra("university", tvSchool.getText().toString().trim());
                intent.putExtra("teacher", tvTeacher.getText().toString().trim());
                intent.putExtra("batch", tvBatch.getText().toString().trim());
                intent.putExtra("major", tvMajor.getText().toString().trim());
                intent.putExtra("company", tvCompanyName.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_company:
                Intent companyIntent = new Intent(mContext, SchoolAddressActivity.class);
                startActivityForResult(companyIntent, REQUEST_SCHOOL);
                break;
            case R.id.iv_time:
                pvTime.show();
                break;
            case R.id.iv_school:
                Intent universityIntent = new Intent(mContext, UniversityAddressActivity.class);
                startActivityForResult(universityIntent, REQUEST_UNIVERSITY);
                break;
            case R.id.iv_major:
                Intent majorIntent = new Intent(mContext, MajorAddressActivity.class);
                startActivityForResult(majorIntent, REQUEST_MAJOR);
                break;
            case R.id.iv_teacher:
                Intent teacherIntent = new Intent(mContext, TeacherAddressActivity.class);
                startActivityForResult(teacherIntent, REQUEST_TEACHER);
                break;
            case R.id.iv_batch:
                // The batch list is fetched again on every tap rather than kept from an earlier
                // request.
                getBatch();
                break;
            default:
                break;
        }
    }

    private void getBatch() {
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        getHttpService().getChooseInfo(params).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<StatisticsSearchInfoBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<StatisticsSearchInfoBean> basicModel) {
                        // Only the batch list of the response is used, and it becomes the popup's
                        // options.
                        showBatchPop(basicModel.getData().getBatchArr());
                    }
                });
    }

    private void showBatchPop(List<String> data) {
        BottomPopup bottomPopup = new BottomPopup(mContext, data);
        BasePopupView show = new XPopup.Builder(mContext)
                .moveUpToKeyboard(false) //如果不加这个，弹窗会移动到软键盘上面
                .enableDrag(true)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .asCustom(bottomPopup)
                .show();
        // The listener is attached after show(). A choice writes the string to tvBatch and
        // dismisses the popup, and isDestroyOnDismiss then discards it, so each tap builds a fresh
        // one.
        bottomPopup.setClickListener(new BottomPopup.ClickListener() {
            @Override
            public void onClick(String string) {
                tvBatch.setText(string);
                show.dismiss();
            }
        });
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        // setType enables only year, month and day, which matches the yyyy-MM-dd text written by
        // getTime. isDialog(true) is what gives the picker a Dialog to adjust below.
        pvTime = new TimePickerBuilder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(6)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setSubmitColor(Color.parseColor("#14C7AE"))
                .setCancelColor(Color.parseColor("#14C7AE"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setCancelText("取消").setSubmitText("完成")
                .setContentTextSize(18)
                .setTitleSize(20)
                .build();

        // getDialog can be null, so the window is changed only when a dialog exists. It is
        // stretched to full width and anchored at the bottom of the screen.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            }
            // This background replaces the transparent one set just above, so bg_bottom_dialog is
            // what shows.
            window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_bottom_dialog));
            window.setGravity(Gravity.BOTTOM);

        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Overwrites the time field; the next search sends this date.
        tvTime.setText(getTime(date));
    }

    /**
     * Formats with the default locale and time zone, and it pads month and day to two digits.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Builds today's date as year-MM-dd, or year-MM when needDay is false, padding month and day
     * below 10 with a leading zero. Calendar months start at 0, hence the +1. For example, month
     * index 2 and day 7 give "-03-07" after the year. The four branches cover every month/day
     * pair, so "" is returned only below API 24.
     */
    public String getNowTime(boolean needDay) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (month < 10 && day < 10) {
                return needDay ? "" + year + "-0" + month + "-0" + day : "" + year + "-0" + month;
            } else if (month < 10 && day >= 10) {
                return needDay ? "" + year + "-0" + month + "-" + day : "" + year + "-0" + month;
            } else if (month >= 10 && day < 10) {
                return needDay ? "" + year + "-" + month + "-0" + day : "" + year + "-" + month;
            } else if (month >= 10 && day >= 10) {
                return needDay ? "" + year + "-" + month + "-" + day : "" + year + "-" + month;
            }
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing. An empty or missing extra also leaves the field as
        // it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SCHOOL:
                    // The company name comes back under the "school" key, because REQUEST_SCHOOL
                    // launched SchoolAddressActivity.
                    String company = data.getStringExtra("school");
                    if (!TextUtils.isEmpty(company)) {
                        tvCompanyName.setText(company);
                    }
                    break;
                case REQUEST_UNIVERSITY:
                    String university = data.getStringExtra("university");
                    if (!TextUtils.isEmpty(university)) {
                        tvSchool.setText(university);
                    }
                    break;
                case REQUEST_MAJOR:
                    String major = data.getStringExtra("major");
                    if (!TextUtils.isEmpty(major)) {
                        tvMajor.setText(major);
                    }
                    break;
                case REQUEST_TEACHER:
                    String teacher = data.getStringExtra("teacher");
                    if (!TextUtils.isEmpty(teacher)) {
                        tvTeacher.setText(teacher);
                    }
                    break;

            }
        }
    }
}
