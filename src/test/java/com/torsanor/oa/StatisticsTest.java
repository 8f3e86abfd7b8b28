/*
 * Exercises the statistics screen, its search screen and its detail screen for accounts signed in
 * through AppTestBase. open fixes the header date and settles the number animation. rows and page
 * lay out the company list and bring a given ViewPager page on screen, and bars and legend read
 * the chart data from it, the bars through a private field. One test holds the network requests in
 * a TestScheduler to check the period tabs before the totals arrive. Another passes each picker's
 * result back into the search screen and then into the statistics screen.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.openxu.cview.chart.bean.BarBean;
import com.openxu.cview.chart.piechart.PieChartLayout;
import com.torsanor.oa.activity.MajorAddressActivity;
import com.torsanor.oa.activity.SchoolAddressActivity;
import com.torsanor.oa.activity.TeacherAddressActivity;
import com.torsanor.oa.activity.UniversityAddressActivity;
import com.torsanor.oa.activity.statistics.StatisticsActivity;
import com.torsanor.oa.activity.statistics.StatisticsDetailActivity;
import com.torsanor.oa.activity.statistics.StatisticsSearchActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Statistics: company pages and totals, the header's date and the search filters, the detail page. */
public class StatisticsTest extends AppTestBase {

    /** The statistics page of the account, at the header date 2023-03-15. */
    private static StatisticsActivity open(String account) {
        signIn(account);
        StatisticsActivity a = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // Calendar months count from 0, so the month argument 2 selects March.
        a.onTimeSelect(new GregorianCalendar(2023, 2, 15).getTime(), null);
        settle();
        return a;
    }

    /** Runs the main looper until the totals' number animation is over. */
    private static void settle() {
        // Advances the looper clock by three seconds and runs everything due in that span, so
        // animated totals reach their final text before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The pages of the company rows (adapter position 1 on; 0 is the header), each shown once. */
    private static List<ViewPager> rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<ViewPager> rows = new ArrayList<>();
        // Starts at position 1 because position 0 is the header; findViewByPosition needs each row
        // to be laid out within the 5000-pixel height, otherwise it returns null and the chained
        // call fails.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.getLayoutManager().findViewByPosition(i).findViewById(R.id.view_pager));
        }
        return rows;
    }

    /** The row's page at index, brought on screen. */
    private static View page(ViewPager pager, int index) {
        // The pager is measured and laid out at 1000 by 1000 before setCurrentItem so it has a
        // width to scroll by, then again so the newly current page's view exists and is
        // positioned.
        int exact = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        pager.measure(exact, exact);
        pager.layout(0, 0, 1000, 1000);
        pager.setCurrentItem(index, false);
        pager.measure(exact, exact);
        pager.layout(0, 0, 1000, 1000);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen is the child whose left edge equals the pager's scroll offset;
            // with pages 1000 wide and no margin, index 2 sits at 2000.
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("page " + index + " not shown");
    }

    /** The bars of a chart, as [count, turnover] per group. */
    private static List<List<Float>> bars(View chart) {
        List<List<Float>> bars = new ArrayList<>();
        // Reads the chart's private data field by reflection; in each group, the first bar holds
        // the count and the second the turnover.
        for (List<BarBean> group : ReflectionHelpers.<List<List<BarBean>>>getField(chart, "data")) {
            bars.add(Arrays.asList(group.get(0).getNum(), group.get(1).getNum()));
        }
        return bars;
    }

    /** The lines of a pie's legend: "name  value  percent". */
    private static List<String> legend(View pie) {
        // Child 1 of the pie layout is the legend container, with one TextView per slice.
        ViewGroup legend = (ViewGroup) ((PieChartLayout) pie).getChildAt(1);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < legend.getChildCount(); i++) {
            lines.add(((TextView) legend.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    @Test
    public void companyPagesAndTotalsAreTheUsersOwnForTheHeaderDate() {
        StatisticsActivity a = open("lina");
        // The day total is shown first; tapping the month and year tabs switches the same field to
        // those periods' totals.
        assertEquals("￥ 4500.50", text(a, R.id.tv_money));
        a.findViewById(R.id.tv_mouth).performClick();
        assertEquals("￥ 5300.50", text(a, R.id.tv_money));
        a.findViewById(R.id.tv_year).performClick();
        assertEquals("￥ 8300.50", text(a, R.id.tv_money));

        List<ViewPager> rows = rows(a);
        assertEquals(1, rows.size());
        View bars = page(rows.get(0), 0);
        assertEquals("南京分公司", ((TextView) bars.findViewById(R.id.tv_company_name)).getText().toString());
        // The second bar group carries 5300.5, the same turnover as the month total above.
        assertEquals(Arrays.asList(Arrays.asList(2f, 3000f), Arrays.asList(3f, 5300.5f)), bars(bars.findViewById(R.id.chart)));
        assertEquals(Arrays.asList("成人本科  1  33.3%", "考研  1  33.3%", "资格证  1  33.3%"),
                legend(page(rows.get(0), 1).findViewById(R.id.pieChart)));
        // Turnover shares are each amount over their sum: 3000 plus 1500.5 plus 800 is 5300.5, so
        // 3000 is 56.6%, 1500.5 is 28.3% and 800 is 15.1%; in the count pie, one record out of
        // three each gives 33.3%.
        assertEquals(Arrays.asList("成人本科  3000.00  56.6%", "考研  1500.50  28.3%", "资格证  800.00  15.1%"),
                legend(page(rows.get(0), 2).findViewById(R.id.pieChart)));
    }

    @Test
    public void aPeriodTappedBeforeTheTotalsArriveLeavesTheDayShown() {
        signIn("lina");
        // The screen's requests wait until the test lets them run.
        TestScheduler network = new TestScheduler();
        // Every Schedulers.io request is routed to this test scheduler, so the screen's requests
        // stay queued until triggerActions runs them.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        StatisticsActivity a = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // The month tab is tapped while the totals are still pending; once they are delivered, the
        // day tab must stay selected and the month tab must not be.
        a.findViewById(R.id.tv_mouth).performClick();
        network.triggerActions();
        settle();
        assertTrue(a.findViewById(R.id.tv_day).isSelected());
        assertFalse(a.findViewById(R.id.tv_mouth).isSelected());
    }

    @Test
    public void searchFiltersFromThePickersReloadThePage() {
        StatisticsActivity a = open("zhangwei");
        // This account sees two company rows and a larger day total than the first test's account.
        assertEquals(2, rows(a).size());
        assertEquals("￥ 9500.50", text(a, R.id.tv_money));
        a.findViewById(R.id.iv_search).performClick();
        // The search screen is built from the exact intent the statistics screen started, so its
        // result can later be delivered against that same intent.
        Intent searchIntent = shadowOf(a).getNextStartedActivity();
        StatisticsSearchActivity search = Robolectric.buildActivity(StatisticsSearchActivity.class, searchIntent).setup().get();
        search.onTimeSelect(new GregorianCalendar(2023, 2, 15).getTime(), null);

        // The batch picker opens as a dialog; its list is laid out by hand before its two items
        // are counted and the first one is tapped.
        search.findViewById(R.id.iv_batch).performClick();
        idle();
        RecyclerView batches = ShadowDialog.getLatestDialog().findViewById(R.id.views_pop_recycler);
        batches.measure(0, 0);
        batches.layout(0, 0, 1000, 1000);
        assertEquals(2, batches.getChildCount());
        batches.getChildAt(0).performClick();
        assertEquals("2023春季", text(search, R.id.tv_batch));

        // Each row gives the button that opens a picker, the picker screen expected, the field
        // that shows the choice, and the names the picker must list, in order.
        Object[][] pickers = {
                {R.id.iv_company, SchoolAddressActivity.class, R.id.tv_company_name, Arrays.asList("南京分公司", "苏州分公司")},
                {R.id.iv_school, UniversityAddressActivity.class, R.id.tv_school, Arrays.asList("南京大学", "东南大学", "苏州大学")},
                {R.id.iv_major, MajorAddressActivity.class, R.id.tv_major, Arrays.asList("会计学", "护理学", "计算机")},
                {R.id.iv_teacher, TeacherAddressActivity.class, R.id.tv_teacher, Arrays.asList("王芳", "刘洋", "陈静")}};
        for (Object[] p : pickers) {
            search.findViewById((int) p[0]).performClick();
            Intent start = shadowOf(search).getNextStartedActivity();
            assertEquals(((Class<?>) p[1]).getName(), start.getComponent().getClassName());
            Activity picker = Robolectric.buildActivity((Class<? extends Activity>) p[1], start).setup().get();
            idle();
            ListView list = picker.findViewById(R.id.list);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                names.add((String) list.getAdapter().getItem(i));
            }
            assertEquals(p[3], names);
            // Tapping the first name must finish the picker; its result code and intent are then
            // handed to the search screen as the reply to that start, and the field shows the
            // first name.
            list.performItemClick(null, 0, 0);
            assertTrue(picker.isFinishing());
            shadowOf(search).receiveResult(start, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            assertEquals(names.get(0), text(search, (int) p[2]));
        }

        // Tapping search returns the chosen filters as the search screen's result, with the major
        // picked above as an extra.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("会计学", shadowOf(search).getResultIntent().getStringExtra("major"));
        // Delivering that result against the original search intent makes the statistics screen
        // reload with the filters, and settle lets the new totals finish animating.
        shadowOf(a).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle();
        assertEquals("2023-03-15", text(a, R.id.tv_time));
        // With the filters, the day total drops to 3000.00 and the year total to 4000.00; one
        // company row remains, whose bars hold one record of 1000 and one of 3000.
        assertEquals("￥ 3000.00", text(a, R.id.tv_money));
        a.findViewById(R.id.tv_year).performClick();
        assertEquals("￥ 4000.00", text(a, R.id.tv_money));
        List<ViewPager> rows = rows(a);
        assertEquals(1, rows.size());
        assertEquals(Arrays.asList(Arrays.asList(1f, 1000f), Arrays.asList(1f, 3000f)),
                bars(page(rows.get(0), 0).findViewById(R.id.chart)));
    }

    @Test
    public void detailShowsTheCompanysYearAndThePeriodPicked() {
        StatisticsActivity a = open("lina");
        // The detail button sits on the bar page of the first company row, so that page is brought
        // on screen before the click.
        page(rows(a).get(0), 0).findViewById(R.id.tv_detail).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(StatisticsDetailActivity.class.getName(), intent.getComponent().getClassName());
        StatisticsDetailActivity d = Robolectric.buildActivity(StatisticsDetailActivity.class, intent).setup().get();
        idle();
        assertEquals("南京分公司统计", text(d, R.id.tv_title));
        assertEquals("2023-03-15", text(d, R.id.tv_time));
        assertEquals("￥ 4500.50", text(d, R.id.tv_money));
        // Two courses with one record each split the count pie evenly at 50.0%.
        assertEquals(Arrays.asList("成人本科  1  50.0%", "考研  1  50.0%"), legend(d.findViewById(R.id.pieChart1)));
        List<List<Float>> bars = bars(d.findViewById(R.id.chart));
        // The detail chart holds twelve bar groups; only the first three are checked, and the
        // third matches the month total of 5300.5.
        assertEquals(12, bars.size());
        assertEquals(Arrays.asList(Arrays.asList(0f, 0f), Arrays.asList(2f, 3000f), Arrays.asList(3f, 5300.5f)), bars.subList(0, 3));

        // Tapping the month tab selects it, switches the total and fills the second pie with the
        // turnover shares; the year tab then shows the year total.
        d.findViewById(R.id.tv_mouth).performClick();
        idle();
        assertTrue(d.findViewById(R.id.tv_mouth).isSelected());
        assertEquals("￥ 5300.50", text(d, R.id.tv_money));
        assertEquals(Arrays.asList("成人本科  3000.00  56.6%", "考研  1500.50  28.3%", "资格证  800.00  15.1%"),
                legend(d.findViewById(R.id.pieChart2)));
        d.findViewById(R.id.tv_year).performClick();
        idle();
        assertEquals("￥ 8300.50", text(d, R.id.tv_money));
    }
}
