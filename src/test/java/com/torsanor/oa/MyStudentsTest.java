/*
 * Tests MyStudentActivity, which lists the signed-in user's students for a chosen month, and the
 * refund screens its row action leads to, against the test server. open signs in, builds the
 * screen and picks a month from the popup; the fields a and list then hold that screen for the
 * helpers. Each row's tv_recall button acts by the row's state. It can recall after a confirm
 * popup, open a refund application, open a read-only detail, or open an editable re-application.
 * Refund results are passed back to the list by hand, and the server is queried straight through
 * RetrofitClient to check what was stored.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torsanor.oa.activity.MyStudentActivity;
import com.torsanor.oa.activity.PendingActivity;
import com.torsanor.oa.activity.approve.RefundDetailActivity;
import com.torsanor.oa.activity.approve.RefundDetailEditActivity;
import com.torsanor.oa.activity.approve.RefundEditActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.bean.RefundDetailBean;
import com.torsanor.oa.http.RetrofitClient;
import com.torsanor.oa.util.PreferencesUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My students: the month's list, recall, refund application, detail and re-application, reload. */
public class MyStudentsTest extends AppTestBase {
    /**
     * The screen under test and its recycler; open or the month test must set them before any
     * helper reads them.
     */
    private MyStudentActivity a;
    private RecyclerView list;

    @Before
    public void grantAndSetTheClock() {
        // Sets the shadowed system clock to the real time, so the current month the app works out
        // matches YearMonth.now() in the test.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the screen as the user and picks the month ("yyyy-MM") in the month popup. */
    private void open(String account, String month) {
        signIn(account);
        a = Robolectric.buildActivity(MyStudentActivity.class).setup().get();
        idle();
        list = a.findViewById(R.id.recycler);
        click(a.findViewById(R.id.rl_date));
        ListView months = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        YearMonth m = YearMonth.parse(month);
        // The popup's position for a month is (year - 2010) * 12 + month - 1, one row per month
        // from January 2010; for 2023-03 that is 13 * 12 + 2 = 158.
        months.performItemClick(null, (m.getYear() - 2010) * 12 + m.getMonthValue() - 1, 0);
        idle();
    }

    /** Taps the view and runs what it posts (ButterKnife ignores a second tap before that). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    private String text(int position, int id) {
        return ((TextView) HomeTabTest.item(list, position).findViewById(id)).getText().toString();
    }

    /** Taps the row's action and returns the screen it started. */
    private Intent tapAction(int position) {
        // Always taps tv_recall, whatever its label; what it starts depends on the row.
        HomeTabTest.item(list, position).findViewById(R.id.tv_recall).performClick();
        // Returns null when the action only opened a popup, as recall does.
        return shadowOf(a).getNextStartedActivity();
    }

    private View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    private void pull() {
        pull(a.findViewById(R.id.refresh));
    }

    /** Pulls to refresh and waits until the header would have settled. */
    static void pull(SmartRefreshLayout refresh) {
        refresh.autoRefresh();
        // Two seconds of clock let the reload finish and the header settle before rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void monthPopupListsThatMonthsStudents() {
        signIn("wangfang");
        a = Robolectric.buildActivity(MyStudentActivity.class).setup().get();
        idle();
        // With no month picked, the header shows the current month with a two-digit month number,
        // and the list holds a single empty-state row.
        YearMonth now = YearMonth.now();
        assertEquals(now.getYear() + "年" + String.format("%02d", now.getMonthValue()) + "月",
                ((TextView) a.findViewById(R.id.tv_year_month)).getText().toString());
        list = a.findViewById(R.id.recycler);
        assertEquals("暂无学员", text(0, R.id.tv_empty));

        open("wangfang", "2023-03");
        assertEquals("2023年03月", ((TextView) a.findViewById(R.id.tv_year_month)).getText().toString());
        // March 2023 has five rows for this account; row 0 offers recall and row 2 shows its
        // refund in progress.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("姓名：赵磊", text(0, R.id.tv_name));
        assertEquals("状态：未通过", text(0, R.id.tv_state));
        assertEquals("撤回", text(0, R.id.tv_recall));
        // The amount is shown with two decimals.
        assertEquals("流水：30000.00元", text(2, R.id.tv_steam));
        assertEquals("退款申请中", text(2, R.id.tv_recall));
    }

    @Test
    public void recallAfterConfirmingRemovesTheRow() {
        open("liuyang", "2023-04");
        int before = list.getAdapter().getItemCount();
        tapAction(0);
        // Confirming recalls on the server: the toast shows, the row disappears, and a reload
        // keeps it gone.
        popup().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("已撤回", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, list.getAdapter().getItemCount());
        pull();
        assertEquals(before - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void cancelledRecallKeepsTheRow() {
        open("liuyang", "2023-04");
        int before = list.getAdapter().getItemCount();
        tapAction(0);
        popup().findViewById(R.id.tv_cancel).performClick();
        // Cancel only closes the popup, and the reload shows the same count, so nothing changed on
        // the server.
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        pull();
        assertEquals(before, list.getAdapter().getItemCount());
    }

    @Test
    public void pullReloadsAndStopsWhenTheServerRefuses() {
        open("lina", "2023-05");
        assertEquals(2, list.getAdapter().getItemCount());
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("order_id", "8");
        // Withdraws order 8 straight through the API with the session's admin id and token; status
        // 1 is the success the test expects. A pull must then drop it from the list.
        assertEquals(1, RetrofitClient.getService().withdrawOrder(map).blockingFirst().getStatus());
        pull();
        assertEquals(1, list.getAdapter().getItemCount());

        // With a token the server refuses, the pull shows the login-expired toast. autoRefresh
        // returning true afterwards shows the header went back to idle and can refresh again.
        PreferencesUtils.putSharePre(app(), "token", "expired");
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        pull();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(refresh.autoRefresh());
    }

    @Test
    public void refundableRowAppliesForARefundWithPhotos() throws Exception {
        open("wangfang", "2023-03");
        Intent started = tapAction(3);
        // Row 3 can apply for a refund, and its intent carries order id "2".
        assertEquals("2", started.getStringExtra("id"));
        RefundEditActivity edit = Robolectric.buildActivity(RefundEditActivity.class, started).setup().get();
        idle();
        assertEquals("孙丽", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("会计证-2班", ((TextView) edit.findViewById(R.id.tv_group)).getText().toString());
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.rl_apply_remark)).getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.et_should_refund)).setText("500");
        ((EditText) edit.findViewById(R.id.et_actual_refund)).setText("9500");
        ((EditText) edit.findViewById(R.id.et_apply_remark)).setText("家庭原因");
        // Submitting without a proof photo is refused with a toast.
        click(edit.findViewById(R.id.tv_submit));
        assertEquals("请添加退费凭证", ShadowToast.getTextOfLatestToast());

        GridView grid = edit.findViewById(R.id.gv_photo);
        // The first grid cell is built through the adapter and its photo view tapped, opening the
        // photo popup without relying on the grid's layout.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_photo).performClick();
        idle();
        popup().findViewById(R.id.tv_photo).performClick();
        File photo = File.createTempFile("proof", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        // Sets the real path, not the cut path that the profile photo tests set.
        media.setRealPath(photo.getPath());
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        click(edit.findViewById(R.id.tv_submit));
        // With a photo, submit finishes with RESULT_OK, and handing that result to the list turns
        // row 3 into the in-progress state.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("退款申请中", text(3, R.id.tv_recall));
        // The server holds the actual refund amount and one image, and the pending screen lists
        // the new application as its first item.
        RefundDetailBean refund = refund("2");
        assertEquals("9500", refund.getReturn_money());
        assertEquals(1, refund.getImages().size());
        PendingActivity pending = Robolectric.buildActivity(PendingActivity.class).setup().get();
        idle();
        RecyclerView items = pending.findViewById(R.id.recycler);
        assertEquals("孙丽的退费申请", ((TextView) HomeTabTest.item(items, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void refundInProgressOpensItsDetailReadOnly() {
        open("wangfang", "2023-03");
        Intent started = tapAction(2);
        assertEquals(RefundDetailActivity.class.getName(), started.getComponent().getClassName());
        // Opened with "from" set to this list's name, the detail shows the pending state and hides
        // its bottom bar.
        assertEquals("MyStudentActivity", started.getStringExtra("from"));
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class, started).setup().get();
        idle();
        assertEquals("吴刚", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("29000.00", ((TextView) detail.findViewById(R.id.tv_actual_refund)).getText().toString());
        assertEquals("待审核", ((TextView) detail.findViewById(R.id.tv_submit)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bootom).getVisibility());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rl_apply_remark)).getAdapter().getItemCount());
    }

    @Test
    public void refusedRefundIsSentAgain() throws Exception {
        open("wangfang", "2023-03");
        Intent started = tapAction(1);
        assertEquals(RefundDetailEditActivity.class.getName(), started.getComponent().getClassName());
        // A refused refund opens the edit-detail screen keyed by quit_id, with the earlier amount
        // and one earlier remark filled in.
        assertEquals("2", started.getStringExtra("quit_id"));
        RefundDetailEditActivity edit = Robolectric.buildActivity(RefundDetailEditActivity.class, started).setup().get();
        idle();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_submit).getVisibility());
        assertEquals("500.00", ((EditText) edit.findViewById(R.id.et_should_refund)).getText().toString());
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.rl_remark)).getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.et_apply_remark)).setText("已补充凭证");
        click(edit.findViewById(R.id.tv_submit));
        assertTrue(edit.isFinishing());
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("退款申请中", text(1, R.id.tv_recall));
        RefundDetailBean refund = refund("4");
        // Resending keeps the stored image, served from the test server's port, and adds the new
        // remark as the second entry.
        assertEquals(Arrays.asList("http://127.0.0.1:" + server.getPort() + "/files/refund_1.png"), refund.getImages());
        assertEquals("已补充凭证", refund.getApplyArr().get(1).getRemark());
    }

    /**
     * Queries the server with the current session, blocking for the first response, and returns
     * its data.
     */
    private static RefundDetailBean refund(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("order_id", orderId);
        return RetrofitClient.getService().getOneRefundInfo(map).blockingFirst().getData();
    }
}
