/*
 * Robolectric tests of LeaveActivity, whose tabs swap the leave form, leave history, trip form and
 * trip history into fl_content. The views helper collects a window's views of a given type.
 * tapInDialog and pick use it to work the latest dialog: pick opens a row's date picker, turns its
 * wheels and confirms. Each test checks the form's toasts for bad input, submits to the test
 * server, then opens a history row and checks its detail screen.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.WheelView;
import com.torsanor.oa.activity.approve.BeawayDetialActivity;
import com.torsanor.oa.activity.approve.LeaveActivity;
import com.torsanor.oa.activity.approve.LeaveDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The leave screen: a leave request, the trip request with its legs, and both histories. */
public class LeaveTest extends AppTestBase {

    /**
     * Signs in first so the activity starts with a session, and idles so its first load finishes.
     */
    private LeaveActivity open(String account) {
        signIn(account);
        LeaveActivity activity = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Walks the tree depth first, parent before children, so found lists views in layout order;
     * the trip test's recyclers.get(1) relies on this order.
     */
    private static void views(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Taps the text in the latest dialog (the clickable view holding it). */
    static void tapInDialog(String text) {
        List<View> texts = new ArrayList<>();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, texts);
        for (View v : texts) {
            if (((TextView) v).getText().toString().equals(text)) {
                // Climbs from the text to the first ancestor with a click listener, since dialog
                // items often bind the click on a container. If no ancestor has one, the climb
                // ends with an exception.
                while (!v.hasOnClickListeners()) {
                    v = (View) v.getParent();
                }
                v.performClick();
                // Running the main looper for 100 ms lets the click's dismissal and callbacks
                // finish before the caller goes on.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError(text);
    }

    /** Turns the picker's wheels (year, month, day, hour, minute) to the values and submits. */
    private static void pick(View row, int... values) {
        row.performClick();
        List<View> wheels = new ArrayList<>();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class, wheels);
        // A wheel's index is value minus that wheel's first value: year 2025 → 125, month 6 → 5,
        // hour 9 → 9. Wheels are assumed to be in year, month, day, hour, minute order; passing
        // fewer values, as the trip test's three do, leaves the later wheels unchanged.
        int[] first = {1900, 1, 1, 0, 0};
        for (int i = 0; i < values.length; i++) {
            ((WheelView) wheels.get(i)).setCurrentItem(values[i] - first[i]);
        }
        tapInDialog("完成");
    }

    /** The row now showing the form's item (a changed row is bound to a new view). */
    private static View leg(RecyclerView form, int position) {
        // Read again after every change instead of keeping a view, because a changed row may be
        // bound to a different view.
        return form.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void leaveRequestIsSentAndShownInItsHistory() {
        LeaveActivity leave = open("zhangwei");
        leave.findViewById(R.id.ll_type).performClick();
        idle();
        tapInDialog("病假");
        pick(leave.findViewById(R.id.ll_start), 2025, 6, 9, 9, 0);
        // An end before the start is refused with a toast, and the next pick sets a valid end.
        pick(leave.findViewById(R.id.ll_end), 2025, 6, 8, 17, 30);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        pick(leave.findViewById(R.id.ll_end), 2025, 6, 10, 17, 30);
        // Submitting without a reason is refused before any request is sent.
        leave.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入请假事由", ShadowToast.getTextOfLatestToast());
        ((EditText) leave.findViewById(R.id.et_reason)).setText("发烧");
        leave.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // After a successful submit, fl_content's list holds exactly one row, the request just
        // sent.
        RecyclerView history = leave.findViewById(R.id.fl_content).findViewById(R.id.recycler);
        assertEquals(1, history.getAdapter().getItemCount());
        View first = history.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("病假", text(first, R.id.tv_type));
        // The history row joins the start and end as yyyy-MM-dd HH:mm with " ~ ".
        assertEquals("2025-06-09 09:00 ~ 2025-06-10 17:30", text(first, R.id.tv_time));
    }

    @Test
    public void leaveHistoryRowsAreTheServersRecordsAndOpenTheirDetail() {
        LeaveActivity leave = open("lina");
        leave.findViewById(R.id.tv_tab_leave_history).performClick();
        idle();
        RecyclerView history = leave.findViewById(R.id.fl_content).findViewById(R.id.recycler);
        // This account has two records on the server; the second is an approved personal leave.
        assertEquals(2, history.getAdapter().getItemCount());
        View last = history.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("事假", text(last, R.id.tv_type));
        assertEquals("已通过", text(last, R.id.tv_status));

        last.findViewById(R.id.card).performClick();
        Intent next = shadowOf(leave).getNextStartedActivity();
        // The detail screen receives the record id as a String extra, not an int.
        assertEquals("1", next.getStringExtra("id"));
        LeaveDetailActivity detail = Robolectric.buildActivity(LeaveDetailActivity.class, next).setup().get();
        idle();
        assertEquals("家中有事", text(detail.getWindow().getDecorView(), R.id.tv_reason));
        assertEquals("2025-03-10 17:30", text(detail.getWindow().getDecorView(), R.id.tv_end_time));
    }

    @Test
    public void tripLegsAreCheckedThenSentAndShownInTheTripHistory() {
        LeaveActivity leave = open("wangfang");
        leave.findViewById(R.id.tv_tab_beaway).performClick();
        idle();
        RecyclerView form = leave.findViewById(R.id.fl_content).findViewById(R.id.recycler);
        // The trip form starts with one leg at position 0 and a footer at position 1 holding
        // submit, add and reason. After a leg is added the footer moves to position 2, but the
        // view held here still works.
        View footer = form.findViewHolderForAdapterPosition(1).itemView;
        footer.findViewById(R.id.tv_submit).performClick();
        // An empty form fails on the first leg's place before anything else.
        assertEquals("请输入行程1的出差地点", ShadowToast.getTextOfLatestToast());

        ((EditText) leg(form, 0).findViewById(R.id.et_address)).setText("上海");
        pick(leg(form, 0).findViewById(R.id.rl_start), 2025, 5, 10);
        pick(leg(form, 0).findViewById(R.id.rl_end), 2025, 5, 8);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        pick(leg(form, 0).findViewById(R.id.rl_end), 2025, 5, 12);
        // Days are counted inclusively: the 10th to the 12th is 3 days, and the 13th to the 13th
        // is 1 day.
        assertEquals("3天", text(leg(form, 0), R.id.tv_total));

        // Adding a trip puts a new empty leg at position 1.
        footer.findViewById(R.id.tv_add_trip).performClick();
        idle();
        ((EditText) leg(form, 1).findViewById(R.id.et_address)).setText("苏州");
        pick(leg(form, 1).findViewById(R.id.rl_start), 2025, 5, 13);
        pick(leg(form, 1).findViewById(R.id.rl_end), 2025, 5, 13);
        ((EditText) footer.findViewById(R.id.et_reasons)).setText("客户拜访");
        footer.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        leave.findViewById(R.id.tv_tab_beaway_history).performClick();
        idle();
        List<View> recyclers = new ArrayList<>();
        views(leave.findViewById(R.id.fl_content), RecyclerView.class, recyclers);
        // Index 1 takes the second RecyclerView found in layout order under fl_content; the
        // history list is expected to be that one.
        RecyclerView history = (RecyclerView) recyclers.get(1);
        View first = history.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("客户拜访", text(first, R.id.tv_reason));
        first.findViewById(R.id.card).performClick();
        BeawayDetialActivity detail = Robolectric.buildActivity(BeawayDetialActivity.class,
                shadowOf(leave).getNextStartedActivity()).setup().get();
        idle();
        // The detail lists each leg on its own line as number, place, dates and day count.
        assertEquals("行程1：上海  2025-05-10 ~ 2025-05-12  3天\n行程2：苏州  2025-05-13 ~ 2025-05-13  1天",
                text(detail.getWindow().getDecorView(), R.id.tv_trips));
    }
}
