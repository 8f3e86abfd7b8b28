/*
 * Collects one fee entry for a student from a set of number fields, a pay method, a first-payment
 * amount and a date, and getData builds a FeeDetBean from them. The arguments supply a title, a
 * type and a uiType: uiType decides which sections are visible, and type decides the parent
 * category name in getData. The time icon opens a year-month-day picker, and its choice comes back
 * to this fragment as the OnTimeSelectListener. The pay icon opens a bottom list of payWay entries
 * with the current choice preselected. getData reads the fields as they stand at the moment it is
 * called.
 */
package com.torsanor.oa.fragment.student;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseFragment;
import com.torsanor.oa.bean.StudentInFoBean;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class StudentPayFragment extends BaseFragment implements OnTimeSelectListener {

    /**
     * Taken from the arguments and stored in getData as the entry's payFeeParametersName.
     */
    private String title;
    /**
     * getData maps 1, 2 and 3 to parent names; any other value, including 0 when the argument is
     * missing, leaves the parent name unset.
     */
    private int type;
    /**
     * A missing argument gives 0, which falls to the last branch of initView and shows only
     * llShoufu.
     */
    private int uiType; //类型

    @BindView(R.id.et_fuwu)
    EditText etFuwu;
    @BindView(R.id.et_jiaocai)
    EditText etJiaocai;
    @BindView(R.id.ll_jiaocai)
    LinearLayout llJiaocai;
    @BindView(R.id.et_one_year)
    EditText etOneYear;
    @BindView(R.id.et_two_year)
    EditText etTwoYear;
    @BindView(R.id.et_tucai)
    EditText etTucai;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.iv_pay_way)
    ImageView ivPayWay;
    @BindView(R.id.rl_pay_way)
    RelativeLayout rlPayWay;
    @BindView(R.id.et_shoufu)
    EditText etShoufu;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_add_time)
    ImageView ivAddTime;
    @BindView(R.id.ll_guokai)
    LinearLayout llGuokai;
    @BindView(R.id.ll_shoufu)
    LinearLayout llShoufu;

    private TimePickerView pvTime;

    /**
     * The order here sets the list indexes, and the shown text is matched against these strings to
     * preselect an entry.
     */
    private String[] payWay = {"支付宝", "微信", "公户转账", "混合支付", "刷卡", "现金"};

    @Override
    protected int getLayout() {
        return R.layout.fragment_student_pay;
    }

    @Override
    protected void init() {

        // The picker is built before the arguments are read, because it does not depend on them.
        initTimePicker();

        Bundle bundle = getArguments();

        if (null != bundle) {
            title = bundle.getString("title");

            type = bundle.getInt("type");

            uiType = bundle.getInt("uiType");

        }

        initView(uiType);

    }

    private void initView(int uiType) {

        // uiType 1 shows both sections, uiType 2 only llGuokai, and any other value only llShoufu.
        if (uiType == 1) {
            llGuokai.setVisibility(View.VISIBLE);
            llShoufu.setVisibility(View.VISIBLE);
        } else if (uiType == 2) {
            llGuokai.setVisibility(View.VISIBLE);
            llShoufu.setVisibility(View.GONE);
        } else {
            llGuokai.setVisibility(View.GONE);
            llShoufu.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.iv_add_time, R.id.iv_pay_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_time:
                pvTime.show();
                break;
            case R.id.iv_pay_way:
                new XPopup.Builder(getContext()).maxHeight((int) (XPopupUtils.getWindowHeight(getContext()) * .9f))
                        .isDestroyOnDismiss(true)
                        .asBottomList("请选择支付方式", payWay, null, Arrays.asList(payWay).indexOf(tvPayWay.getText()),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // tvPayWay stays hidden until the first choice is made
                                        // from the list.
                                        tvPayWay.setVisibility(View.VISIBLE);
                                        tvPayWay.setText(text);
                                    }
                                })
                        .show();
                break;
        }
    }

    private void initTimePicker() {

        // Built only once; later calls reuse the existing picker and only restyle its dialog.
        if (pvTime == null) {

            pvTime = new TimePickerBuilder(mContext, this)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)
                    .setItemVisibleCount(6)
                    .setLineSpacingMultiplier(2f)
                    .isAlphaGradient(true)
                    .setSubmitColor(Color.parseColor("#14C7AE"))
                    .setCancelColor(Color.parseColor("#14C7AE"))
                    .setTitleBgColor(Color.parseColor("#ffffff"))
                    .setBgColor(Color.parseColor("#ffffff"))
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(18)
                    .setTitleSize(20)
                    .build();

        }

        // The dialog window first gets a transparent background and full width, and then the
        // bottom-dialog drawable, which replaces the transparent background, along with bottom
        // gravity.
        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {

            Window dialogWindow = mDialog.getWindow();

            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置window背景
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置窗口高度宽度
            }

            dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));

            dialogWindow.setGravity(Gravity.BOTTOM);

        }

    }

    /**
     * Creates a new formatter on each call and uses the default time zone; month and day are
     * zero-padded to two digits.
     */
    public static String getTime(Date date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        return format.format(date);

    }

    @Override
    public void onTimeSelect(Date date, View v) {//选中事件回调

        // tvTime stays hidden until the first date is picked.
        tvTime.setVisibility(View.VISIBLE);

        tvTime.setText(getTime(date));

    }

    /**
     * Every fee text is parsed with Integer.parseInt, so an empty or non-numeric field throws
     * NumberFormatException. The unified fee, train fee and periods are always 0, and the
     * first-payment name and instalment way are always empty.
     */
    public StudentInFoBean.StudentInfoBean.FeeDetBean getData() {

        StudentInFoBean.StudentInfoBean.FeeDetBean feeDetBean = new StudentInFoBean.StudentInfoBean.FeeDetBean();

        // There is no default case, so any type outside 1 to 3 leaves the parent name as the
        // bean's initial value.
        switch (type) {
            case 1:
                feeDetBean.setParentName("学历");
                break;
            case 2:
                feeDetBean.setParentName("资格证");
                break;
            case 3:
                feeDetBean.setParentName("考研");
                break;
        }
        feeDetBean.setPayFeeParametersName(title);
        feeDetBean.setTeach_fee(Integer.parseInt(etJiaocai.getText().toString()));
        feeDetBean.setUnified_fee(0);
        feeDetBean.setService_fee(Integer.parseInt(etFuwu.getText().toString()));
        feeDetBean.setTuition_fee(Integer.parseInt(etOneYear.getText().toString()));
        feeDetBean.setTuition_fee_second(Integer.parseInt(etTwoYear.getText().toString()));
        feeDetBean.setTrain_fee(0);
        feeDetBean.setPicture_color_fee_ext(Integer.parseInt(etTucai.getText().toString()));
        feeDetBean.setPay_name(tvPayWay.getText().toString());
        feeDetBean.setFirst_pay(Integer.parseInt(etShoufu.getText().toString()));
        // Stores the text shown in tvTime, which is "yyyy-MM-dd" after a date has been picked.
        feeDetBean.setPayfee_date(tvTime.getText().toString());
        feeDetBean.setPay_name_first("");
        feeDetBean.setPeriods(0); //分期期数
        feeDetBean.setFenqi_way(""); //分期方式

        return feeDetBean;

    }

}
