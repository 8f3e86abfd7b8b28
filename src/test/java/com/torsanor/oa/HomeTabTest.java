/*
 * Robolectric tests of MainActivity's home fragment. openHome signs in, builds the activity and
 * finds the fragment by the tag "tag_home"; every test calls it first, because the main and home
 * fields start out null. The static helpers are package-visible: item forces a layout so that
 * RecyclerView rows exist, fields builds the session-signed request map for direct Retrofit calls,
 * and text reads a TextView. Direct calls change or read server state outside the UI. Started
 * screens are read from Robolectric's queue, and each read removes one intent, so the order of
 * checks matters.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torsanor.oa.activity.MainActivity;
import com.torsanor.oa.activity.TopicDetialActivity;
import com.torsanor.oa.activity.VideoPlayActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.bean.TopicListBean;
import com.torsanor.oa.http.RetrofitClient;
import com.torsanor.oa.util.PreferencesUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.youth.banner.Banner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The Home tab: feed, reload, tiles, likes, photos, video, the post detail's return, the QR scan. */
public class HomeTabTest extends AppTestBase {
    private MainActivity main;
    private View home;

    private void openHome() {
        signIn("lina");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The fragment's root view; all home lookups search under it.
        home = main.getSupportFragmentManager().findFragmentByTag("tag_home").getView();
    }

    /** The laid-out view of the list's item at this adapter position. */
    static View item(RecyclerView list, int position) {
        // Measures the list at exactly 480 × 20000 and lays it out, so that rows far down get view
        // holders. findViewHolderForAdapterPosition returns null for an unbound position, and the
        // .itemView call would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** admin_id and token of the stored session, then the given key/value pairs. */
    static Map<String, String> fields(String... pairs) {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        // Reads the arguments as key, value pairs. fields("post_id", "2") gives admin_id, token
        // and post_id=2. An odd count throws ArrayIndexOutOfBoundsException, and a pair named
        // admin_id or token replaces the session value.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the whole window through the decor view, so ids outside the content layout are
        // found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Rows: 1 = post 3 (李娜), 2 = post 2 (刘洋, video), 3 = post 1 (王芳, two photos). */
    private View post(int position) {
        return item(home.findViewById(R.id.recycler), position);
    }

    private String nextStarted() {
        // Removes the intent from the queue; if no screen was started this throws
        // NullPointerException.
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void homepageFillsTheTabAndReloadsWhenHomeIsTappedAgain() {
        openHome();
        // Besides filling the greeting, loading the home page stores the user's name in the
        // "username" preference.
        assertTrue(text(home, R.id.tv_hi).endsWith("李娜"));
        assertEquals("李娜", PreferencesUtils.getSharePreStr(app(), "username"));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recycler_topic)).getAdapter().getItemCount());
        assertEquals(2, ((Banner) home.findViewById(R.id.banner)).getRealCount());
        assertEquals("爬山去了", text(post(2), R.id.qf_tv));
        assertEquals("0", text(post(2), R.id.tv_like_count));

        // Likes post 2 through the API rather than the UI. Tapping the Home tab again then reloads
        // the feed, so the count going from 0 to 1 shows the reload fetched fresh data.
        RetrofitClient.getService().likeTopic(fields("post_id", "2")).blockingFirst();
        main.findViewById(R.id.ll_main_tab_1).performClick();
        idle();
        assertEquals("1", text(post(2), R.id.tv_like_count));
    }

    @Test
    public void topicCardsShowTheTopicsOfAReload() {
        openHome();
        RecyclerView strip = home.findViewById(R.id.recycler_topic);
        // The first item call lays the strip out; idling the main looper for a second runs any
        // delayed work before the row is read again.
        item(strip, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("招生经验分享", text(item(strip, 0), R.id.tv_title));
        // Puts a new topic at the head of the server's list. The finally block removes it even if
        // an assertion fails.
        server.store().list("topics").asList().add(0, JsonParser.parseString(
                "{topic_id: 3, admin_id: 19, title: '新学期招生冲刺', content: '', images: '', add_time: ''}"));
        try {
            ((SmartRefreshLayout) home.findViewById(R.id.refresh)).autoRefresh();
            idle();
            item(strip, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("新学期招生冲刺", text(item(strip, 0), R.id.tv_title));
        } finally {
            server.store().list("topics").remove(0);
        }
    }

    @Test
    public void tilesTopicsAndAvatarOpenTheirScreens() {
        openHome();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // tiles and screens are parallel arrays: tapping tiles[i] must start screens[i], given as
        // a class name relative to the package.
        int[] tiles = {R.id.ll_kaoqin, R.id.ll_gongzin, R.id.ll_jixiao, R.id.ll_shenpi, R.id.ll_statistics, R.id.tv_more_topic};
        String[] screens = {".activity.AttenceActivity", ".activity.SalaryActivity", ".activity.PerformanceActivity",
                ".activity.approve.ApproveNewActivity", ".activity.statistics.StatisticsActivity", ".activity.GoodTopicActivity"};
        for (int i = 0; i < tiles.length; i++) {
            // idle() after each tap and one queue read per tap keep the intents matched to their
            // tiles.
            home.findViewById(tiles[i]).performClick();
            idle();
            assertEquals(screens[i], nextStarted());
        }
        home.findViewById(R.id.ll_pyq).performClick();
        assertTrue(nextStarted().startsWith(".activity.FriendCircle"));

        View strip = home.findViewById(R.id.scroll_view);
        // Scrolls the strip to its far end, then drags from x 400 to x 100, a leftward swipe. A
        // swipe past the end is expected to open the topic list.
        strip.scrollTo(100000, 0);
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            // All three events share time 0 and y 10; only the action and x change.
            strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 10, 0));
        }
        assertEquals(".activity.GoodTopicActivity", nextStarted());

        // The second topic card passes its TopicListBean whole, under the "bean" extra.
        item(home.findViewById(R.id.recycler_topic), 1).findViewById(R.id.card).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals("周末去哪儿", ((TopicListBean) topic.getSerializableExtra("bean")).getTitle());
        assertEquals(2, ((TopicListBean) topic.getSerializableExtra("bean")).getTopic_id());

        // Row 3's avatar opens that author's page, with the author's id in "look_id".
        post(3).findViewById(R.id.iv_avatar).performClick();
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(".activity.PersonHomeActivity", person.getComponent().getShortClassName());
        assertEquals(21, person.getIntExtra("look_id", -1));
    }

    @Test
    public void likeAndUnlikeAPost() {
        openHome();
        // Rows are looked up again after each idle() because an update can rebind a row to another
        // view. On the server, is_zan reads 1 after a like and 2 after an unlike.
        post(1).findViewById(R.id.ll_like).performClick();
        idle();
        assertEquals("3", text(post(1), R.id.tv_like_count));
        assertEquals(1, RetrofitClient.getService().topicDetail(fields("post_id", "3")).blockingFirst().getData().getPostInfo().getIs_zan());
        post(1).findViewById(R.id.ll_like).performClick();
        idle();
        assertEquals("2", text(post(1), R.id.tv_like_count));
        assertEquals(2, RetrofitClient.getService().topicDetail(fields("post_id", "3")).blockingFirst().getData().getPostInfo().getIs_zan());
    }

    @Test
    public void photosOpenFullSizeAndAVideoPlays() throws Exception {
        openHome();
        // Tapping the second photo of post 1 shows a full-size dialog instead of starting a
        // screen.
        item(post(3).findViewById(R.id.recycler_photo), 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Tapping the video thumbnail starts the player with a file URL; status() confirms the
        // test server serves that URL with 200.
        item(post(2).findViewById(R.id.recycler_photo), 0).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertTrue(video.getStringExtra("path").endsWith("/files/video_1.mp4"));
        assertEquals(200, status(video.getStringExtra("path")));
        // Builds the player from the same intent and checks that its VideoView was given the path.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, video).setup().get();
        assertEquals(video.getStringExtra("path"), shadowOf((VideoView) player.findViewById(R.id.video)).getVideoPath());
    }

    @Test
    public void postDetailHandsBackItsLikes() {
        openHome();
        // Row 3 is post 1; its count starts at 1, and the detail screen is opened with post_id 1
        // and type "home".
        assertEquals("1", text(post(3), R.id.tv_like_count));
        post(3).findViewById(R.id.ll_root).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("post_id", -1));
        assertEquals("home", intent.getStringExtra("type"));

        // Idling for a second lets the detail load before its like is tapped, which takes the
        // existing like away. The home row only shows 0 after the detail is paused, stopped,
        // destroyed and the looper idles.
        ActivityController<TopicDetialActivity> detail = Robolectric.buildActivity(TopicDetialActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.get().findViewById(R.id.recycler).findViewById(R.id.ll_like).performClick();
        idle();
        detail.pause().stop().destroy();
        idle();
        assertEquals("0", text(post(3), R.id.tv_like_count));
    }

    /**
     * Shared flow for the QR tests. It grants camera and storage permissions, taps scan, checks
     * that CaptureActivity was requested, and feeds the payload to that activity through
     * handleDecode. It then hands the capture's result code and intent back to main with
     * receiveResult, and returns whatever main starts next, which can be null.
     */
    private Intent scan(String payload) {
        openHome();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.iv_scan).performClick();
        idle();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        capture.handleDecode(payload);
        shadowOf(main).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scannedStudentOpensTheStudentScreen() {
        // BackendServer.qrPayload builds the code text the app accepts for student id 101.
        Intent student = scan(BackendServer.qrPayload("101"));
        assertEquals(".activity.student.StudentAActivity", student.getComponent().getShortClassName());
        assertEquals("101", student.getStringExtra("id"));
    }

    @Test
    public void unreadableCodeShowsAToast() {
        // A null payload stands for a code that could not be read; nothing usable is started and a
        // toast is shown.
        scan(null);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }
}
