/*
 * Drives the approval hub end to end against the backend server that AppTestBase starts, signed in
 * as one account before each test. Each test taps a control on the hub, builds the started screen
 * from the captured Intent, acts in it, then hands its result back to the hub with receiveResult
 * and idles the main looper so the reloaded list can be checked. Small helpers read TextView text
 * from list rows, through HomeTabTest.item, or from whole activities. The server is started once
 * per class, so changes one test makes to its data stay visible to later tests.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.torsanor.oa.MyStudentsTest.click;
import static com.torsanor.oa.MyStudentsTest.pull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torsanor.oa.activity.PendingActivity;
import com.torsanor.oa.activity.approve.ApproveNewActivity;
import com.torsanor.oa.activity.approve.RefundDetailActivity;
import com.torsanor.oa.activity.approve.RegistDetailActivity;
import com.torsanor.oa.activity.approve.RegistSearchActivity;
import com.torsanor.oa.activity.finance.FinanceMainActivity;
import com.torsanor.oa.activity.finance.fragment.ApprovalFragment;
import com.torsanor.oa.activity.finance.fragment.ChartFragment;
import com.torsanor.oa.activity.finance.fragment.CustomerFragment;
import com.torsanor.oa.activity.finance.fragment.DashboardFragment;
import com.torsanor.oa.activity.finance.fragment.SetFragment;
import com.torsanor.oa.http.RetrofitClient;
import com.torsanor.oa.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The approval hub: registrations and their filter and check, refunds to check, pending items, finance. */
public class ApprovalTest extends AppTestBase {
    /**
     * Rebuilt for every test by openHub, so no screen state carries over between tests.
     */
    private ApproveNewActivity hub;

    @Before
    public void openHub() {
        // Signing in first puts the session in preferences before the hub is created and sends its
        // first requests.
        signIn("chenjing");
        hub = Robolectric.buildActivity(ApproveNewActivity.class).setup().get();
        // Without this idle the first list response is not delivered and the adapter is still
        // empty.
        idle();
    }

    /**
     * The row must already be bound by the RecyclerView for HomeTabTest.item to return its view.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) HomeTabTest.item(list, position).findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        return hub.findViewById(R.id.recycler);
    }

    /** Taps the view and returns the screen it started. */
    private Intent tap(View view) {
        // Idling after the click lets any posted start run; getNextStartedActivity then removes
        // that intent from the queue, so a second call for the same click returns null.
        view.performClick();
        idle();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void searchFiltersTheRegistrationsAndKeepsItsKeywords() {
        // Unfiltered, the hub shows 9 registrations.
        assertEquals(9, list().getAdapter().getItemCount());
        assertEquals("郑爽", text(list(), 0, R.id.tv_name));
        assertEquals("未通过", text(list(), 0, R.id.tv_state));
        Intent open = tap(hub.findViewById(R.id.tv_search));
        // Building the search screen from the hub's own intent gives it exactly the extras the hub
        // passed.
        RegistSearchActivity search = Robolectric.buildActivity(RegistSearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("周杰");
        // The state filter is picked before submitting, so the search sets a result carrying both
        // the keyword and the state.
        click(search.findViewById(R.id.rl_un_approval));
        click(search.findViewById(R.id.tv_search));
        // The result is returned against the same intent the hub started, so the hub sees its
        // matching request; filtering by name and state leaves a single row.
        shadowOf(hub).receiveResult(open, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        idle();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("周杰", text(list(), 0, R.id.tv_name));
        assertEquals("待审核", text(list(), 0, R.id.tv_state));

        // The reopened search shows the last keyword and state, so the hub passes its current
        // filter back in the intent it starts.
        search = Robolectric.buildActivity(RegistSearchActivity.class, tap(hub.findViewById(R.id.tv_search))).setup().get();
        assertEquals("周杰", text(search, R.id.et_search));
        assertEquals("未审核", text(search, R.id.tv_state));
    }

    @Test
    public void financePassesARegistrationAndTheListReloads() {
        // Row 1 is opened here and checked again at the end of the test.
        Intent open = tap(HomeTabTest.item(list(), 1));
        RegistDetailActivity detail = Robolectric.buildActivity(RegistDetailActivity.class, open).setup().get();
        idle();
        assertEquals("孙丽", text(detail, R.id.tv_title));
        assertEquals("成人本科-1班", text(detail, R.id.tv_group_name));
        assertEquals("24200.00元", text(detail, R.id.tv_tuition_fee));
        // This registration has no teaching fee, so that row is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_teach_fee).getVisibility());
        click(detail.findViewById(R.id.tv_history));
        // The history list lives in the second fragment of the detail's fragment manager, which
        // only exists after the tab has been clicked.
        RecyclerView history = detail.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler);
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("全款", text(history, 0, R.id.tv_pay_name));

        ((EditText) detail.findViewById(R.id.et_remarks)).setText("已到账");
        // The hub row changes although no result is handed back, so the hub reloads on its own
        // once the detail finishes.
        click(detail.findViewById(R.id.tv_pass));
        assertTrue(detail.isFinishing());
        assertEquals("已通过", text(list(), 1, R.id.tv_state));
    }

    @Test
    public void refundCheckNeedsARemarkThenPasses() {
        // The refund tab swaps the list's contents, which now has 2 rows.
        hub.findViewById(R.id.tv_refund).performClick();
        idle();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("待审核", text(list(), 1, R.id.tv_state));
        Intent open = tap(HomeTabTest.item(list(), 1));
        // The quit_id extra is the key the detail screen loads the refund by.
        assertEquals("1", open.getStringExtra("quit_id"));
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class, open).setup().get();
        idle();
        // The bottom bar holding the pass and reject buttons shows for this undecided refund.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bootom).getVisibility());
        // Rejecting without a remark is refused with a toast and the detail stays open; the remark
        // is then filled and the refund passed.
        click(detail.findViewById(R.id.tv_unpass));
        assertEquals("请输入备注信息", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_remark)).setText("同意退费");
        click(detail.findViewById(R.id.tv_pass));
        assertEquals("申请已通过", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // Handing back the detail's result makes the hub reload, so row 1 shows the new state.
        shadowOf(hub).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        idle();
        assertEquals("已同意", text(list(), 1, R.id.tv_state));
        // Reopening with the same intent fetches the refund again, showing the decision and the
        // remark just saved as the first remark entry.
        detail = Robolectric.buildActivity(RefundDetailActivity.class, open).setup().get();
        idle();
        assertEquals("已同意", text(detail, R.id.tv_submit));
        assertEquals("同意退费", text((RecyclerView) detail.findViewById(R.id.rl_remark), 0, R.id.tv_content));
    }

    @Test
    public void pendingShowsTheUsersOpenItemsAndAPullReloadsThem() {
        PendingActivity pending = Robolectric.buildActivity(PendingActivity.class, tap(hub.findViewById(R.id.tv_pending))).setup().get();
        idle();
        RecyclerView items = pending.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = pending.findViewById(R.id.refresh);
        // The count is read at runtime because earlier tests in the class may already have changed
        // this account's open items.
        int open = items.getAdapter().getItemCount();
        assertEquals("赵磊的报名缴费审核", text(items, open - 1, R.id.tv_name));
        assertEquals("2023-03-02", text(items, open - 1, R.id.tv_time));
        // Checking the registration directly on the server closes one open item, so the next pull
        // shows one row fewer.
        RetrofitClient.getService().studCheckDoo(HomeTabTest.fields("student_id", "101", "order_id", "1", "ext_id", "11",
                "remark", "", "finance_check_status", "2")).blockingFirst();
        pull(refresh);
        assertEquals(open - 1, items.getAdapter().getItemCount());
        // The layout starts a new refresh only from its idle state, so true here shows that the
        // pull has fully ended.
        assertTrue(refresh.autoRefresh());

        // With a rejected token the pull ends with the expired-session toast, and the refresh
        // still finishes.
        PreferencesUtils.putSharePre(app(), "token", "expired");
        pull(refresh);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(refresh.autoRefresh());
    }

    @Test
    public void financeTabsSwitch() {
        FinanceMainActivity finance = Robolectric.buildActivity(FinanceMainActivity.class, tap(hub.findViewById(R.id.tv_finance))).setup().get();
        idle();
        // Tabs and the fragment classes expected to be shown are paired by index.
        int[] tabs = {R.id.ll_main_tab_1, R.id.ll_main_tab_2, R.id.ll_main_tab_3, R.id.ll_main_tab_4, R.id.ll_main_tab_5};
        Class<?>[] shown = {DashboardFragment.class, ApprovalFragment.class, ChartFragment.class, CustomerFragment.class, SetFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            finance.findViewById(tabs[i]).performClick();
            idle();
            int visible = 0;
            // Switching tabs hides the other fragments rather than removing them, so the visible
            // ones are counted.
            for (Fragment f : finance.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    visible++;
                    assertEquals(shown[i], f.getClass());
                }
            }
            // Exactly one fragment, the one for the clicked tab, may be visible after each click.
            assertEquals(1, visible);
        }
    }
}
