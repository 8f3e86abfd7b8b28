/*
 * Exercises the Me tab of MainActivity and the screens it launches against the test server, whose
 * records are read through server.store(). Most tests sign in, build an activity with Robolectric
 * and drive views by id. They then check both the screen's text and the fields the server stored,
 * so each edit is checked end to end. A started screen is not run by itself: its Intent is taken
 * from the shadow and built with open, and results are passed back with receiveResult. Before each
 * test the installed version name is set to 1.0; the two update tests lower it to 0.9 to bring up
 * the update dialog.
 */
package com.torsanor.oa;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torsanor.oa.activity.AttenceActivity;
import com.torsanor.oa.activity.DataActivity;
import com.torsanor.oa.activity.EditTagActivity;
import com.torsanor.oa.activity.LoginActivity;
import com.torsanor.oa.activity.MainActivity;
import com.torsanor.oa.activity.MyColloectionActivity;
import com.torsanor.oa.activity.MyStudentActivity;
import com.torsanor.oa.activity.PerformanceActivity;
import com.torsanor.oa.activity.SalaryActivity;
import com.torsanor.oa.activity.SettingActivity;
import com.torsanor.oa.activity.TopicDetialActivity;
import com.torsanor.oa.activity.VideoClassActivity;
import com.torsanor.oa.activity.VideoPlayActivity;
import com.torsanor.oa.base.AppOA;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cn.jpush.im.android.api.JMessageClient;

/** The Me tab, the profile editor and its screens, settings, collections, video classes and the version check. */
public class MeTabTest extends AppTestBase {

    @Before
    public void installedVersionIsTheServers() {
        // Runs before every test; the update tests override it afterwards by calling
        // installedVersion again.
        installedVersion("1.0");
    }

    private static void installedVersion(String name) {
        // Writes into the shadow package manager's own PackageInfo for this app, so later version
        // lookups by the app see the new versionName.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = name;
    }

    private static Store store() {
        return server.store();
    }

    /**
     * Signs in, builds MainActivity, switches to the fourth tab and drains whatever was started on
     * the way. This way the first started intent a test reads belongs to its own click.
     */
    private static MainActivity meTab(String account) {
        signIn(account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_main_tab_4).performClick();
        idle();
        drainStarted(main);
        return main;
    }

    /** Forgets what the activity started so far (e.g. its permission request). */
    private static void drainStarted(Activity activity) {
        // Each pass pops one started intent and runs the looper, since idling may start more. The
        // loop ends only once the queue is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            idle();
        }
    }

    private static View meView(MainActivity main, int id) {
        // Looks inside the Me fragment's view, because other tabs can hold views with the same
        // ids.
        return main.getSupportFragmentManager().findFragmentByTag("tag_me").getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The target class comes from the intent's component, so the intent must be explicit: an
        // implicit one has no component and throws here. The unchecked cast relies on the caller's
        // T matching that class.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() moves the activity through create, start and resume with this intent as its own,
        // so extras the caller set are seen when it starts.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(new Intent(app(), type));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /**
     * Depth-first search that returns the first view of the type, checking the view itself and
     * then its children in index order. It returns null if there is none. Used to reach widgets in
     * dialogs whose ids the tests do not use.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition ends the loop at once for a plain View.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View row(Activity activity, int position) {
        // Throws a NullPointerException when the row has no bound holder yet, which is why callers
        // run the looper before reading a row.
        return ((RecyclerView) activity.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity) {
        // Counts adapter items rather than laid-out children, so it holds before layout too.
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    private static void waitFor(long millis) {
        // Advances the main looper's clock by the given time, running tasks posted with delays
        // that fall inside that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void meTabShowsTheUserReloadsAndOpensEachScreen() throws Exception {
        MainActivity main = meTab("lina");
        assertEquals("李娜", text(meView(main, R.id.tv_name_sex)));
        // Index 0 of getCompoundDrawables is the left drawable; the test only asks that one is set
        // beside the name.
        assertNotNull(((TextView) meView(main, R.id.tv_name_sex)).getCompoundDrawables()[0]);
        assertEquals("13800000020", text(meView(main, R.id.tv_phone)));
        // Changes the server record without the app knowing; only the pull-to-refresh that follows
        // can show the new signature, which proves the tab reloads from the server.
        store().user(20).addProperty("signature", "新的签名");
        ((SmartRefreshLayout) meView(main, R.id.refresh)).autoRefresh();
        idle();
        assertEquals("新的签名", text(meView(main, R.id.tv_signature)));

        meView(main, R.id.iv_avatar).performClick();
        idle();
        // Tapping the avatar shows a dialog in place rather than starting a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // The two arrays pair up by index. The data button and the signature both lead to
        // DataActivity, and each click must start exactly the class at the same position.
        int[] ids = {R.id.iv_data, R.id.tv_signature, R.id.rl_attence, R.id.rl_my_student, R.id.rl_collection,
                R.id.rl_setting, R.id.rl_achievements, R.id.rl_salary, R.id.rl_video_class};
        Class<?>[] screens = {DataActivity.class, DataActivity.class, AttenceActivity.class, MyStudentActivity.class,
                MyColloectionActivity.class, SettingActivity.class, PerformanceActivity.class, SalaryActivity.class,
                VideoClassActivity.class};
        for (int i = 0; i < ids.length; i++) {
            meView(main, ids[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anEditedNameIsSavedReturnedAndShownOnTheMeTab() throws Exception {
        MainActivity main = meTab("liuyang");
        meView(main, R.id.iv_data).performClick();
        DataActivity data = open(shadowOf(main).getNextStartedActivity());
        assertEquals("刘洋", text(data, R.id.tv_name));
        assertEquals("招生老师", text(data, R.id.tv_post));
        assertEquals("李娜", text(data, R.id.tv_leader));
        assertEquals("招生二组", text(data, R.id.tv_campus));

        data.findViewById(R.id.rl_name).performClick();
        // Keeps the intent together with its request code, which receiveResult later uses to route
        // the editor's result back.
        ShadowActivity.IntentForResult started = shadowOf(data).getNextStartedActivityForResult();
        Activity edit = open(started.intent);
        EditText name = edit.findViewById(R.id.et_content);
        assertEquals("刘洋", name.getText().toString());
        // A name made of a single space is refused with a toast and the editor stays open, so
        // whitespace alone counts as empty.
        name.setText(" ");
        edit.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        name.setText("刘洋洋");
        edit.findViewById(R.id.tv_save).performClick();
        idle();
        assertTrue(edit.isFinishing());
        // The server holds the new name before any result is delivered, so the editor saves by
        // itself; the result only updates the caller's display.
        assertEquals("刘洋洋", store().user(22).get("nickname").getAsString());
        // Separately built activities do not exchange results here, so the editor's code and data
        // are handed to DataActivity by hand.
        shadowOf(data).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("刘洋洋", text(data, R.id.tv_name));

        // Leaving the data screen must carry the new name into the Me tab without a manual
        // refresh.
        data.findViewById(R.id.ll_back).performClick();
        idle();
        assertEquals("刘洋洋", text(meView(main, R.id.tv_name_sex)));
    }

    @Test
    public void signatureAndPhoneAreEditedAndTagsOpenTheirEditor() throws Exception {
        signIn("zhangwei");
        DataActivity data = open(DataActivity.class);
        // Each pair is a row to tap and the view that shows its value, and fields holds the server
        // key for the same row. Both rows get "1390000000" plus the index, giving 13900000000 and
        // then 13900000001, so the signature row must take digits too.
        int[][] rows = {{R.id.rl_signature, R.id.tv_signature}, {R.id.rl_phone, R.id.tv_phone}};
        String[] shown = {"脚踏实地，仰望星空", "13800000019"};
        String[] fields = {"signature", "mobile"};
        for (int i = 0; i < rows.length; i++) {
            data.findViewById(rows[i][0]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(data).getNextStartedActivityForResult();
            Activity edit = open(started.intent);
            EditText field = edit.findViewById(R.id.et_content);
            assertEquals(shown[i], field.getText().toString());
            field.setText("1390000000" + i);
            edit.findViewById(R.id.tv_save).performClick();
            idle();
            assertEquals("1390000000" + i, store().user(19).get(fields[i]).getAsString());
            shadowOf(data).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            assertEquals("1390000000" + i, text(data, rows[i][1]));
        }
        data.findViewById(R.id.rl_tag).performClick();
        assertEquals(EditTagActivity.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sexPositionAndLeaderAreSetThroughTheirPopups() throws Exception {
        signIn("chenjing");
        DataActivity data = open(DataActivity.class);
        data.findViewById(R.id.rl_sex).performClick();
        // The sex choice comes from a PopupWindow reached through the shadow application, and the
        // stored sex field must change at once.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_man).performClick();
        idle();
        assertEquals("男", text(data, R.id.tv_sex));
        assertEquals("男", store().user(23).get("sex").getAsString());

        data.findViewById(R.id.rl_post).performClick();
        idle();
        // The position editor is a dialog searched by widget type and by its confirm button's text
        // rather than by id.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(popup, EditText.class).setText("主管会计");
        ArrayList<View> confirm = new ArrayList<>();
        popup.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        idle();
        assertEquals("主管会计", text(data, R.id.tv_post));
        assertEquals("主管会计", store().user(23).get("position").getAsString());

        data.findViewById(R.id.rl_leader).performClick();
        // The clock is advanced so delayed posts run before the leader list is read. Row 1 must
        // map to the user with id 20 on the server.
        waitFor(100);
        RecyclerView leaders = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        leaders.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("李娜", text(data, R.id.tv_leader));
        assertEquals(20, store().user(23).get("parent_id").getAsInt());
    }

    @Test
    public void theAvatarAndBackgroundAreUploadedAndAFailedUploadShowsTheServersMessage() throws Exception {
        signIn("wangfang");
        JMessageClient.login("oa21", "123456", null);
        // Camera and storage permissions are granted up front, so choosing the album goes on to
        // the picker.
        shadowOf(app()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        DataActivity data = open(DataActivity.class);
        pickPhoto(data, R.id.rl_avatar, "me.png");
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(store().user(21).get("head_pic").getAsString().endsWith("_me.png"));

        pickPhoto(data, R.id.rl_bg, "bg.png");
        assertEquals("背景修改成功", ShadowToast.getTextOfLatestToast());
        // A text file sent as background is refused with the server's message, and the stored
        // background still ends with the earlier file name. A failed upload therefore leaves the
        // record as it was.
        pickPhoto(data, R.id.rl_bg, "me.txt");
        assertEquals("上传失败，请选择图片", ShadowToast.getTextOfLatestToast());
        assertTrue(store().user(21).get("backgroundUrl").getAsString().endsWith("_bg.png"));
    }

    /** Taps the row, chooses the album and hands back the picker's (cropped) file. */
    private static void pickPhoto(DataActivity data, int row, String fileName) throws Exception {
        // The sleep is wall-clock time, so every call costs at least 800 ms of test time.
        Thread.sleep(800); // the picker ignores a second opening within 800 ms (wall clock)
        data.findViewById(row).performClick();
        idle();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo).performClick();
        File file = new File(app().getCacheDir(), fileName);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        // Setting the cut path makes the picker result look like a cropped image, and that path is
        // what the upload reads.
        media.setCutPath(file.getPath());
        // Answers the very intent the album choice started, with RESULT_OK and the one-item media
        // list the picker would return.
        shadowOf(data).receiveResult(shadowOf(data).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        idle();
    }

    @Test
    public void tagsAreAddedAndDeletedOnTheServer() throws Exception {
        signIn("zhangwei");
        EditTagActivity tags = open(EditTagActivity.class);
        // The account starts with two tags on the server.
        assertEquals(2, rows(tags));
        ((EditText) tags.findViewById(R.id.et_tag)).setText("财务");
        tags.findViewById(R.id.tv_add).performClick();
        idle();
        // Idling and then 100 ms of clock let the list rebuild after the add before row 0 is read.
        waitFor(100);
        row(tags, 0).findViewById(R.id.iv_delete).performClick();
        idle();
        // After adding a third tag and deleting row 0, the stored array holds exactly the other
        // two in order. The list is back to two rows, with the former second tag now first.
        assertEquals("[\"招生规划\",\"财务\"]", store().user(19).get("tags").toString());
        assertEquals(2, rows(tags));
        assertEquals("招生规划", text(row(tags, 0).findViewById(R.id.tv_tag)));
    }

    @Test
    public void signingOutClearsTheSessionAndTheImLogin() throws Exception {
        signIn("lina");
        JMessageClient.login("oa20", "123456", null);
        SettingActivity setting = open(SettingActivity.class);
        // No looper run is needed: the click itself starts the login screen and finishes this one.
        setting.findViewById(R.id.tv_logout).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // Signing out resets the stored admin id to "0" and both token and push id to empty, and
        // the IM client has no current user.
        assertEquals("0", AppOA.adminId());
        assertEquals("", AppOA.token());
        assertEquals("", AppOA.jpushid());
        assertNull(JMessageClient.getMyInfo());
    }

    @Test
    public void collectedPostsAreListedSearchedAndOpened() throws Exception {
        signIn("lina");
        // Post 1 is toggled twice, so the second toast is the un-collect one and post 1 ends
        // uncollected. Posts 2 and 3 stay collected, giving the two rows the list expects.
        int[] posts = {1, 1, 2, 3};
        for (int i = 0; i < posts.length; i++) {
            TopicDetialActivity detail = open(new Intent(app(), TopicDetialActivity.class).putExtra("post_id", posts[i]));
            // A second of clock passes before the menu button is tapped, so the detail screen's
            // delayed work has run.
            waitFor(1000);
            detail.findViewById(R.id.iv_more).performClick();
            idle();
            assertEquals(i == 1 ? "已取消收藏" : "收藏成功", ShadowToast.getTextOfLatestToast());
        }

        MyColloectionActivity list = open(MyColloectionActivity.class);
        assertEquals(2, rows(list));
        ((EditText) list.findViewById(R.id.et_search)).setText("爬山");
        idle();
        waitFor(100);
        assertEquals(1, rows(list));
        assertEquals("爬山去了", text(row(list, 0).findViewById(R.id.tv_content)));
        row(list, 0).performClick();
        // The row's intent must carry the matching post's id, 2. The -1 default would mean the
        // extra is missing.
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra("post_id", -1));
    }

    @Test
    public void videoClassesAreListedAndPlayed() throws Exception {
        signIn("lina");
        VideoClassActivity videos = open(VideoClassActivity.class);
        waitFor(100);
        assertEquals(2, rows(videos));
        assertEquals("学历政策解读", text(row(videos, 1).findViewById(R.id.tv_title)));
        row(videos, 1).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The path must end at the test server's file, and requesting it must give status 200.
        assertTrue(play.getStringExtra("path").endsWith("/files/video_1.mp4"));
        assertEquals(200, status(play.getStringExtra("path")));
    }

    @Test
    public void aNewVersionIsDownloadedFromTheServer() throws Exception {
        installedVersion("0.9");
        // Sets is_force on the first stored version record; as the decline test shows, 2 makes an
        // optional update and 1 a forced one.
        store().list("appVersion").get(0).getAsJsonObject().addProperty("is_force", 2);
        signIn("lina");
        shadowOf(app()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.修复已知问题\n2.优化使用体验", text(dialog.findViewById(R.id.views_update_content)));

        // Drains permission requests and other starts first, so the polling loop only sees what
        // the download starts.
        drainStarted(main);
        dialog.findViewById(R.id.views_update_positive).performClick();
        Intent install = null;
        // The download finishes off the main thread, so the test polls in real time: up to 250
        // tries, 20 ms apart, about 5 seconds in all, idling each time. If nothing starts, install
        // stays null and the next line throws.
        for (int i = 0; i < 250 && install == null; i++) {
            Thread.sleep(20);
            idle();
            install = shadowOf(main).getNextStartedActivity();
        }
        // The install intent must point at an existing file named oa.apk, and the dialog must have
        // closed without finishing the activity.
        assertEquals("oa.apk", install.getData().getLastPathSegment());
        assertTrue(new File(install.getData().getPath()).isFile());
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void decliningAForcedUpdateClosesTheAppAnOptionalOneTheDialog() throws Exception {
        installedVersion("0.9");
        signIn("lina");
        // Optional first (2), then forced (1). Each round builds a new MainActivity under the same
        // session and cancels its dialog.
        for (int force : new int[]{2, 1}) {
            store().list("appVersion").get(0).getAsJsonObject().addProperty("is_force", force);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            ShadowDialog.getLatestDialog().cancel();
            idle();
            // Only cancelling the forced update finishes the activity.
            assertEquals(force == 1, main.isFinishing());
        }
    }
}
