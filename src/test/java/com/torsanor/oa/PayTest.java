/*
 * Drives the performance and salary screens through the month picker and checks what each screen
 * shows for a month with records and for one without. open signs in, builds the screen, picks the
 * month from the popup list and confirms the header. rows lays out a RecyclerView and returns its
 * row views. texts reads given views from each of those rows, so the expected lists interleave the
 * ids row by row. Nested lists are read by calling rows again on a row view.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsanor.oa.activity.PerformanceActivity;
import com.torsanor.oa.activity.SalaryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Performance and salary of a month picked from the month drop-down. */
public class PayTest extends AppTestBase {

    /**
     * Every popup item whose value equals month is clicked, so the loop does not stop at the first
     * match; if nothing matches, the loop finishes quietly and the header assertion at the end
     * fails.
     */
    private static <T extends Activity> T open(Class<T> screen, String month) {
        signIn("lina");
        T a = Robolectric.buildActivity(screen).setup().get();
        idle();
        a.findViewById(R.id.rl_date).performClick();
        // The month list is looked up in the most recently shown popup window, so the click on
        // rl_date has to come first.
        ListView months = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            if (months.getAdapter().getItem(i).equals(month)) {
                months.performItemClick(null, i, i);
            }
        }
        // Idling the looper lets the screen load the picked month before the header is read.
        idle();
        assertEquals(month, text(a, R.id.tv_year_month));
        return a;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static List<View> rows(View parent, int listId) {
        RecyclerView list = parent.findViewById(listId);
        // Measuring with zero specs and laying out into a 1000 by 5000 box makes the list create
        // its child views; only rows that fit in that height come back, in on-screen order.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Reads the ids in the given order for each row, so two rows with two ids give four strings:
     * row one's first and second, then row two's first and second.
     */
    private static List<String> texts(List<View> rows, int... ids) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            for (int id : ids) {
                texts.add(text(row, id));
            }
        }
        return texts;
    }

    @Test
    public void performanceOfThePickedMonth() {
        PerformanceActivity a = open(PerformanceActivity.class, "2023年03月");
        View page = a.getWindow().getDecorView();
        assertEquals("本月绩效：￥4300", text(a, R.id.tv_achievements));
        List<View> days = rows(page, R.id.recycler_detail);
        assertEquals(Arrays.asList("2023-03-12", "2023-03-05"), texts(days, R.id.tv_time));
        // days.get(1) is the second day row, the earlier of the two dates, and its own nested list
        // holds two entries, each read as type and then amount.
        assertEquals(Arrays.asList("收", "流水：￥3000", "扣", "流水：￥500"),
                texts(rows(days.get(1), R.id.recycler), R.id.tv_type, R.id.tv_money));
        // The back and freeze lists each yield one row here, read as five fields in the order the
        // ids are passed.
        assertEquals(Arrays.asList("返还流水绩效明细(共计：￥200)", "3002", "2000.00元", "200.00元", "待审核"),
                texts(rows(page, R.id.recycler_back), R.id.tv_total, R.id.tv_order_id, R.id.tv_pay_amount, R.id.tv_achievements, R.id.tv_status));
        assertEquals(Arrays.asList("冻结流水：￥1500", "3004", "1500.00元", "学员申请退费", "审核通过"),
                texts(rows(page, R.id.recycler_freeze), R.id.tv_total, R.id.tv_order_id, R.id.tv_pay_amount, R.id.tv_reason, R.id.tv_status));
    }

    @Test
    public void performanceOfAMonthWithoutData() {
        PerformanceActivity a = open(PerformanceActivity.class, "2023年01月");
        assertEquals("该月暂无绩效", ShadowToast.getTextOfLatestToast());
        assertEquals("该月暂无绩效", text(a, R.id.tv_achievements));
        // With no data the day list lays out no rows at all.
        assertEquals(0, rows(a.getWindow().getDecorView(), R.id.recycler_detail).size());
    }

    @Test
    public void salaryOfThePickedMonth() {
        SalaryActivity a = open(SalaryActivity.class, "2023年03月");
        // The paid total follows from the rows below: 5000.00 plus 430.00 minus 520.50 gives
        // 4909.50.
        assertEquals("实发工资：￥4909.50", text(a, R.id.tv_total));
        assertEquals(Arrays.asList("基本工资", "5000.00元", "绩效工资", "430.00元", "社保扣款", "-520.50元"),
                texts(rows(a.getWindow().getDecorView(), R.id.recycler), R.id.tv_name, R.id.tv_money));
    }

    @Test
    public void salaryOfAMonthWithoutData() {
        SalaryActivity a = open(SalaryActivity.class, "2023年01月");
        // The no-data message appears both as a toast and in the total field, and the item list
        // stays empty.
        assertEquals("该月暂无工资", ShadowToast.getTextOfLatestToast());
        assertEquals("该月暂无工资", text(a, R.id.tv_total));
        assertEquals(0, rows(a.getWindow().getDecorView(), R.id.recycler).size());
    }
}
