/*
 * Builds a business-trip request form: a list of trip rows, each with a place, a start date, an
 * end date and a day count, followed by a footer that holds an add-trip button, a reason field and
 * a submit button. Tapping a row's start or end box stores that row in currentPosition and which
 * end in time, then opens one shared date picker. The picker's callback, onTimeSelect, checks the
 * order of the two dates and fills in the day count. Submitting checks every row and the reason,
 * sends the rows as JSON with the user's id and token, and on success resets the form to one blank
 * row.
 */
package com.torsanor.oa.fragment.beaway;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseFragment;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.BeawayBean;
import com.torsanor.oa.view.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is itself the picker's listener, so every date chosen lands in onTimeSelect.
 */
public class BeawayFragment extends BaseFragment implements OnTimeSelectListener {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private EditText etReasons;
    private BeawayAdapter adapter;
    private TimePickerView pvTime;
    /**
     * Set by a row's click handler just before pvTime.show(); onTimeSelect treats any value other
     * than 1 as the end date.
     */
    private int time; // 1 开始时间, 2 结束时间

    @Override
    protected int getLayout() {
        return R.layout.fragment_beaway;
    }

    @Override
    protected void init() {
        initTimePicker();
        initRev();
    }


    private void initRev() {
        // The throwaway LinearLayout parent lets the footer's layout params resolve without
        // attaching it.
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_beaway, new LinearLayout(mContext), false);
        TextView tvAddTrip = footerView.findViewById(R.id.tv_add_trip);
        TextView tvSubmit = footerView.findViewById(R.id.tv_submit);
        etReasons = footerView.findViewById(R.id.et_reasons);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BeawayAdapter();
        // With one footer and no header, getItemCount() is the trip count plus one; check, the add
        // button and the delete guard all rely on that.
        adapter.setFooterView(footerView);
        recycler.setAdapter(adapter);
        // The form starts with one blank trip, so there is always a row to fill in.
        adapter.addData(new BeawayBean("", "", "", ""));
        tvAddTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index getItemCount() - 1 equals the trip count, so the blank trip is appended
                // after the last trip, just above the footer.
                adapter.addData(adapter.getItemCount() - 1, new BeawayBean("", "", "", ""));
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });

    }

    // 检查数据
    private void check() {

        // Walks each trip row, skipping the footer, and stops at the first missing field; the
        // toast gives the 1-based trip number, so a blank place in the second row reports trip 2.
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            if (TextUtils.isEmpty(adapter.getItem(i).getAddress())) {
                ToastUtil.show("请输入行程" + (i + 1) + "的出差地点");
                return;
            }
            if (TextUtils.isEmpty(adapter.getItem(i).getStartTime())) {
                ToastUtil.show("请选择行程" + (i + 1) + "的开始时间");
                return;
            }
            if (TextUtils.isEmpty(adapter.getItem(i).getEndTime())) {
                ToastUtil.show("请选择行程" + (i + 1) + "的结束时间");
                return;
            }
        }
        if (TextUtils.isEmpty(etReasons.getText().toString().trim())) {
            ToastUtil.show("请输入出差事由");
            return;
        }
        // getData holds only the trip beans, not the footer, so the JSON array has one entry per
        // trip, with its total.
        List<BeawayBean> dataList = adapter.getData();
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("trips", new Gson().toJson(dataList));
        map.put("reason", etReasons.getText().toString().trim());
        // Only the success path resets the form; a failed call leaves what the user entered in
        // place.
        getHttpService().addBeaway(map).compose(this.apply())
                .subscribe(new BaseSubscriber<BasicModel>(this, true) {
                    @Override
                    protected void onDoNext(BasicModel bean) {
                        ToastUtil.show("提交成功");
                        // A new blank form.
                        adapter.setNewInstance(new ArrayList<>(Collections.singletonList(new BeawayBean("", "", "", ""))));
                        etReasons.setText("");
                    }
                });
    }

    private void initTimePicker() {
        // Shows year, month and day only, so chosen dates carry no time of day and getTime formats
        // them as yyyy-MM-dd.
        pvTime = new TimePickerBuilder(mContext, this).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(6)//设置选择器中的个数
                .setLineSpacingMultiplier(2.0f)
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

        // Restyles the picker's dialog as a full-width sheet pinned to the bottom of the screen,
        // with its own background drawable.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // A new start date is kept only if it is not after an existing end date:
        // getTimeExpend(start, end) is start minus end in days, so 1 or more means the start is
        // later, and 0 (the same day) is allowed.
        if (time == 1) { // 开始时间
            if (!TextUtils.isEmpty(adapter.getItem(currentPosition).getEndTime())) {
                // 如果结束时间不为空
                String timeExpend = getTimeExpend(getTime(date), adapter.getItem(currentPosition).getEndTime());
                if (Integer.parseInt(timeExpend) >= 1) {
                    ToastUtil.show("开始时间不能大于结束时间");
                    return;
                } else {
                    adapter.getItem(currentPosition).setStartTime(getTime(date));
                }
            } else {
                adapter.getItem(currentPosition).setStartTime(getTime(date));
            }
        } else { //结束时间
            // Mirror check for a new end date, using the same start-minus-end difference.
            if (!TextUtils.isEmpty(adapter.getItem(currentPosition).getStartTime())) { // 如果开始时间不为空
                String timeExpend = getTimeExpend(adapter.getItem(currentPosition).getStartTime(), getTime(date));
                if (Integer.parseInt(timeExpend) >= 1) {
                    ToastUtil.show("结束时间不能小于开始时间");
                    return;
                } else {
                    adapter.getItem(currentPosition).setEndTime(getTime(date));
                }
            } else {
                adapter.getItem(currentPosition).setEndTime(getTime(date));
            }
        }
        // 添加后再次检查赋值
        if (!TextUtils.isEmpty(adapter.getItem(currentPosition).getStartTime()) && !TextUtils.isEmpty(adapter.getItem(currentPosition).getEndTime())) {
            if (adapter.getItem(currentPosition).getStartTime().equals(adapter.getItem(currentPosition).getEndTime())) {
                adapter.getItem(currentPosition).setTotal("1天");
            } else {
                String timeExpend = getTimeExpend(adapter.getItem(currentPosition).getStartTime(), adapter.getItem(currentPosition).getEndTime());
                // If the stored pair is inverted, the start and the total are cleared and the row
                // has to be picked again.
                if (Integer.parseInt(timeExpend) >= 1) {
                    adapter.getItem(currentPosition).setStartTime("");
                    adapter.getItem(currentPosition).setTotal("");
                    ToastUtil.show("开始时间不能大于结束时间");
                    return;
                } else {
                    adapter.getItem(currentPosition).setTotal(Integer.parseInt(timeExpend.replace("-", "")) + 1 + "天");
                }
            }
        }

        // Rebinds only the edited row so its new dates and total show.
        adapter.notifyItemChanged(currentPosition);
    }

    public static String getTime(Date date) {
        // Formats in the device's default time zone with the same pattern getTimeExpend parses, so
        // the strings round-trip.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Returns (start - end) in whole days as a string, or "" if either string fails to parse.
     * The difference is rounded to whole days, so a 23- or 25-hour day at a clock change counts
     * as one.
     */
    private String getTimeExpend(String startTime, String endTime) {
        //传入字串类型 yyyy-MM-dd, 返回相差天数
        long result = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date1;
        try {
            date1 = format.parse(startTime);
            Date date2 = format.parse(endTime);
            long diff = date1.getTime() - date2.getTime();
            result = Math.round(diff / (1000.0 * 60 * 60 * 24));


        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return result + "";
    }

    /**
     * Adapter position of the row whose start or end box was tapped last; onTimeSelect reads and
     * writes only that row.
     */
    private int currentPosition;

    /**
     * Binds each trip row; its click handlers and address watcher read holder.getAdapterPosition()
     * when they fire, so they follow the row after inserts and removals.
     */
    private class BeawayAdapter extends BaseQuickAdapter<BeawayBean, BaseViewHolder> {
        public BeawayAdapter() {
            super(R.layout.item_beaway, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, BeawayBean bean) {
            EditText etAddress = holder.findView(R.id.et_address);
            // A recycled row's field drops the watcher of its earlier bind, kept in its tag.
            etAddress.removeTextChangedListener((TextWatcher) etAddress.getTag());
            // Trip labels are 1-based and are refreshed each time the row binds.
            holder.setText(R.id.tv_position, "行程明细(" + (holder.getAdapterPosition() + 1) + ")");
            // The field is filled after the old watcher is removed and before the new one is
            // added, so setting text on a recycled view writes into no bean.
            holder.setText(R.id.et_address, bean.getAddress());
            holder.setText(R.id.tv_start_time, bean.getStartTime());
            holder.setText(R.id.tv_end_time, bean.getEndTime());
            holder.setText(R.id.tv_total, bean.getTotal());
            holder.getView(R.id.rl_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPosition = holder.getAdapterPosition();
                    time = 1;
                    pvTime.show();
                }
            });
            holder.getView(R.id.rl_end).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPosition = holder.getAdapterPosition();
                    time = 2;
                    pvTime.show();
                }
            });
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the trimmed address on whichever trip the holder shows at the moment
                    // the text changes.
                    adapter.getItem(holder.getAdapterPosition()).setAddress(s.toString().trim());
                }
            };
            etAddress.addTextChangedListener(watcher);
            etAddress.setTag(watcher);
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A count of 2 means one trip plus the footer, so the last trip cannot be
                    // removed.
                    if (adapter.getItemCount() == 2) {
                        ToastUtil.show("当前只有一个行程");
                    } else {
                        // Deleting needs an explicit confirm; touching outside the dialog or
                        // pressing back does not dismiss it.
                        new XPopup.Builder(mContext)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asConfirm("提示", "确定删除行程" + (holder.getAdapterPosition() + 1) + "吗?", "取消",
                                        "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The position is read again at confirm time, so the
                                                // row removed is the one the holder shows then.
                                                adapter.removeAt(holder.getAdapterPosition());
                                            }
                                        }, null, false)
                                .show();
                    }

                }
            });

        }
    }

}
