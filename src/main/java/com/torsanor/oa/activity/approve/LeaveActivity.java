/*
 * Hosts four tabs that share one content area: a leave form, leave history, a trip form and trip
 * history. The leave form is a layout block, not a fragment, so select toggles its visibility
 * while the other three tabs are fragments shown or hidden in fl_content. One TimePickerView
 * serves both time fields, and tvPicking records which field the current pick goes to.
 * onTimeSelect rejects picks that would put the end before the start. submit checks the four
 * fields in order, posts them with the session values, and on success clears the form and jumps to
 * the leave history tab.
 */
package com.torsanor.oa.activity.approve;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.fragment.beaway.BeawayFragment;
import com.torsanor.oa.fragment.beaway.BeawayHistoryFragment;
import com.torsanor.oa.fragment.leave.LeaveHistoryFragment;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.pop.BottomPopup;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 请假: four tabs, the leave request form, its history, the trip request form and its history.
 */
public class LeaveActivity extends BaseActivity implements OnTimeSelectListener {

    /**
     * Indexes line up with the tabs. Slot 0 is null because the leave form lives in the activity
     * layout (ll_leave), and select skips null slots when handling fragments.
     */
    private final Fragment[] pages = {null, new LeaveHistoryFragment(), new BeawayFragment(), new BeawayHistoryFragment()};
    private final TextView[] tabs = new TextView[4];
    /**
     * tvPicking is set by pickTime before the picker opens and read in onTimeSelect. A pick is
     * only valid after one of the two time rows has been tapped.
     */
    private TextView tvType, tvStartTime, tvEndTime, etReason, tvPicking;
    /**
     * One picker shared by the start and end fields, so the selected date goes wherever tvPicking
     * points.
     */
    private TimePickerView pvTime;

    @Override
    protected int getLayout() {
        return R.layout.activity_leave;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("请假");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        // The order must match pages and tabs: index i of tabIds drives tabs[i] and pages[i].
        int[] tabIds = {R.id.tv_tab_leave, R.id.tv_tab_leave_history, R.id.tv_tab_beaway, R.id.tv_tab_beaway_history};
        for (int i = 0; i < tabs.length; i++) {
            // Copies the loop index into an effectively final local so each click listener
            // captures its own page number.
            int page = i;
            tabs[i] = findViewById(tabIds[i]);
            tabs[i].setOnClickListener(v -> select(page));
        }
        tvType = findViewById(R.id.tv_type);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        etReason = findViewById(R.id.et_reason);
        // The flags show year, month, day, hour and minute and hide seconds, matching the
        // "yyyy-MM-dd HH:mm" format used in onTimeSelect.
        pvTime = new TimePickerBuilder(mContext, this).setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true).setSubmitText("完成").build();
        findViewById(R.id.ll_type).setOnClickListener(v -> pickType());
        findViewById(R.id.ll_start).setOnClickListener(v -> pickTime(tvStartTime));
        findViewById(R.id.ll_end).setOnClickListener(v -> pickTime(tvEndTime));
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        // Opens on the leave form. Because slot 0 is null, this call only colours the tabs and
        // hides any added fragments.
        select(0);
    }

    /**
     * Switches tabs. It colours the chosen tab, adds its fragment on first visit or shows it
     * afterwards, and hides every other fragment already added. Fragments are created once with
     * the activity and reused, so their state survives tab switches.
     */
    private void select(int page) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            tabs[i].setTextColor(i == page ? 0xFF14C7AE : 0xFF333333);
            if (pages[i] == null) {
                continue;
            }
            if (i == page) {
                if (pages[i].isAdded()) {
                    transaction.show(pages[i]);
                } else {
                    transaction.add(R.id.fl_content, pages[i]);
                }
            } else if (pages[i].isAdded()) {
                transaction.hide(pages[i]);
            }
        }
        // commitNow applies the transaction at once, so isAdded is already true on the next call.
        // Without it, a quick second select could add the same fragment twice.
        transaction.commitNow();
        // The form is not in pages, so its visibility has to be set here for each switch.
        findViewById(R.id.ll_leave).setVisibility(page == 0 ? View.VISIBLE : View.GONE);
    }

    private void pickType() {
        BottomPopup popup = new BottomPopup(mContext, Arrays.asList("事假", "病假", "年假", "调休", "婚假", "产假", "丧假"));
        // show returns the popup view that the click listener dismisses. The listener is attached
        // after show and before any tap can arrive.
        BasePopupView shown = new XPopup.Builder(mContext).asCustom(popup).show();
        popup.setClickListener(type -> {
            tvType.setText(type);
            shown.dismiss();
        });
    }

    private void pickTime(TextView target) {
        tvPicking = target;
        pvTime.show();
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Zero-padded fields in a fixed order make string comparison match chronological order,
        // which the check below relies on.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        // Builds the pair as it would be after this pick: the field being picked gets the new
        // time, and the other keeps its current text.
        String start = tvPicking == tvStartTime ? time : tvStartTime.getText().toString();
        String end = tvPicking == tvEndTime ? time : tvEndTime.getText().toString();
        // The check runs only when both ends are filled, so the first pick always passes. Equal
        // times are allowed. For example, on the same day, start 18:00 and a new end of 09:30 give
        // end < start, so the pick is refused and the field keeps its old value. The toast wording
        // depends on which field was being picked.
        if (!start.isEmpty() && !end.isEmpty() && end.compareTo(start) < 0) {
            ToastUtil.show(tvPicking == tvStartTime ? "开始时间不能大于结束时间" : "结束时间不能小于开始时间");
            return;
        }
        tvPicking.setText(time);
    }

    /**
     * fields, keys and hints are parallel arrays. The first empty field, after trimming, shows its
     * hint and stops the submission, so only one hint appears at a time.
     */
    private void submit() {
        TextView[] fields = {tvType, tvStartTime, tvEndTime, etReason};
        String[] keys = {"type", "start_time", "end_time", "reason"};
        String[] hints = {"请选择请假类型", "请选择开始时间", "请选择结束时间", "请输入请假事由"};
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        for (int i = 0; i < fields.length; i++) {
            String value = fields[i].getText().toString().trim();
            if (value.isEmpty()) {
                ToastUtil.show(hints[i]);
                return;
            }
            map.put(keys[i], value);
        }
        // The map holds admin_id and token plus the four trimmed values under type, start_time,
        // end_time and reason.
        getHttpService().addLeave(map).compose(this.apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel bean) {
                        ToastUtil.show("提交成功");
                        // Clears all four inputs after a successful submit so the form is empty on
                        // return, then moves to tab 1 (leave history).
                        for (TextView field : fields) {
                            field.setText("");
                        }
                        select(1);
                    }
                });
    }
}
