/*
 * Robolectric tests of the two friend-circle feeds, person pages, the post, camera and location
 * screens, all served by a backend whose base URL is read from the "oa.backend.url" system
 * property. Tests point that property at an unused loopback port to cut the network, and always
 * set it back to the shared server's URL. rows() forces a tall layout to get every row's view, and
 * scrollAway() sends those views to the recycled pool, so the next rows() call rebinds them from
 * current data. pullUp() drives load-more with touch events, send() types into the comment popup,
 * and signIn() switches the account between steps.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.torsanor.oa.activity.CameraVideoActivity;
import com.torsanor.oa.activity.ChatActivity1;
import com.torsanor.oa.activity.FriendCircleNewActivity;
import com.torsanor.oa.activity.LocationActivity;
import com.torsanor.oa.activity.MainActivity;
import com.torsanor.oa.activity.PubActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsanor.oa.activity.VideoPlayActivity;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.bean.FriendListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.torsanor.oa.activity.FriendCircleActivity;
import com.torsanor.oa.activity.PersonHomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** The friend-circle feeds, posting, the camera and location screens, and person pages. */
public class FriendCircleTest extends AppTestBase {

    /**
     * Grants camera, storage, audio and location permissions for every test, so no screen stops at
     * a permission request. It also registers an external storage directory named "sdcard".
     */
    @Before
    public void grant() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /**
     * Scrolls to the top so child index i is adapter position i. The list is then measured at an
     * exact width of 480 px with an unspecified height (spec 0) and laid out 20000 px tall, which
     * gives a child to every row of the small feeds used here. Only laid-out children are
     * returned.
     */
    private static List<View> rows(RecyclerView list) {
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Shrinks the list to its header, as a scroll does: the rows' views go to the pool for other posts. */
    private static void scrollAway(RecyclerView list) {
        // With no view cache, detached rows go straight to the recycled pool, so the next layout
        // must rebind them through the adapter and shows likes and comments changed since the last
        // bind.
        list.setItemViewCacheSize(0);
        // Both the layout param and the exact 10 px measure are set, so the following layout keeps
        // only the top of the list in view.
        list.getLayoutParams().height = 10;
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls the list up past its end, as a finger does. */
    private static void pullUp(Activity a) {
        View refresh = a.findViewById(R.id.refresh);
        // The same timestamp serves as down time and event time for all four events. The finger
        // goes down at y 400 and moves to 300 and then 0, a 400 px upward drag at x 100, before
        // lifting. Idling afterwards lets the load request finish.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        idle();
    }

    /** Types into the open comment popup and sends. */
    private static void send(String content) {
        // Looks up the popup as the latest dialog's window; if no dialog has been shown,
        // getLatestDialog() returns null and this call throws.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) popup.findViewById(R.id.views_pop_comment_input)).setText(content);
        popup.findViewById(R.id.views_pop_comment_send).performClick();
        idle();
    }

    /**
     * Runs the same checks on both feed activities, each with a different account. The h4000dp
     * qualifier gives a tall screen.
     */
    @Test
    @Config(qualifiers = "h4000dp")
    public void feedPagesLikesCommentsAndReplies() {
        feedJobs(FriendCircleActivity.class, "lina", "李娜");
        feedJobs(FriendCircleNewActivity.class, "zhangwei", "张伟");
    }

    /** Both feeds show the same six posts to lina and zhangwei; me works on the first. */
    private static void feedJobs(Class<? extends Activity> feed, String account, String me) {
        // Each call signs in on its own, so the second feed is checked as a different account from
        // the first.
        signIn(account);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(feed).setup();
        Activity a = controller.get();
        idle();
        RecyclerView list = a.findViewById(R.id.recycler);
        // Row 0 is the header, which shows the signed-in user's name; the adapter's count of 6 is
        // the first page.
        assertEquals(me, text(rows(list).get(0), R.id.tv_name));
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("下周一开全体会议", text(rows(list).get(1), R.id.qf_tv));
        // a load-more without network, then one with: the second brings the page the first missed
        System.setProperty("oa.backend.url", "http://127.0.0.1:1/api/");
        pullUp(a);
        System.setProperty("oa.backend.url", server.baseUrl());
        // The failed load and the successful one together must give 6 + 1 = 7, one more post and
        // no duplicates.
        pullUp(a);
        assertEquals(7, list.getAdapter().getItemCount());

        // A like toggles: after rebinding, the likes line names the user, and after a second tap
        // it is hidden again.
        rows(list).get(1).findViewById(R.id.ll_like).performClick();
        scrollAway(list);
        idle();
        assertEquals(me, text(rows(list).get(1), R.id.tv_likes));
        rows(list).get(1).findViewById(R.id.ll_like).performClick();
        scrollAway(list);
        idle();
        assertFalse(rows(list).get(1).findViewById(R.id.ll_likes).isShown());
        // The comment button opens the popup that send() uses. Tapping an existing comment's root
        // opens it again for a reply.
        rows(list).get(1).findViewById(R.id.ll_comment).performClick();
        scrollAway(list);
        send("收到 100%+");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        List<View> comments = rows(rows(list).get(1).findViewById(R.id.recycler_comment));
        assertEquals("收到 100%+", text(comments.get(comments.size() - 1), R.id.tv_content));
        comments.get(comments.size() - 1).findViewById(R.id.ll_root).performClick();
        send("好的");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        ((SmartRefreshLayout) a.findViewById(R.id.refresh)).autoRefresh();
        idle();
        assertEquals(6, list.getAdapter().getItemCount());
        comments = rows(rows(list).get(1).findViewById(R.id.recycler_comment));
        assertEquals(me + ":", text(comments.get(comments.size() - 1), R.id.tv_replay_name));

        // Row 3's first photo tile opens a dialog. Row 1's avatar starts a person page for look_id
        // 19, and the header's avatar opens PersonHomeActivity.
        rows(rows(list).get(3).findViewById(R.id.recycler_photo)).get(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        rows(list).get(1).findViewById(R.id.iv_avatar).performClick();
        assertEquals(19, shadowOf(a).getNextStartedActivity().getIntExtra("look_id", -1));
        rows(list).get(0).findViewById(R.id.iv_avatar).performClick();
        assertEquals(PersonHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Destroying this feed before the next feedJobs call means only one feed's activity is
        // alive at a time.
        controller.destroy();
    }

    @Test
    public void personPageShowsTagsFollowsUnfollowsLikesAndOpensChat() {
        // look_id 22 opens a page whose header has a tag list; the second tag and the first post
        // are checked.
        signIn("lina");
        PersonHomeActivity liu = Robolectric.buildActivity(PersonHomeActivity.class, new Intent().putExtra("look_id", 22)).setup().get();
        idle();
        List<View> rows = rows(liu.findViewById(R.id.recycler));
        assertEquals("招生能手", text(rows(rows.get(0).findViewById(R.id.recycler_tag)).get(1), R.id.tv_tag));
        assertEquals("周末团建，一起去爬山吧", text(rows.get(1), R.id.qf_tv));

        // without network the profile doesn't come, and taps on its buttons do nothing
        System.setProperty("oa.backend.url", "http://127.0.0.1:1/api/");
        // This page is built while the URL points at the dead port, so its profile never arrives.
        // Follow and chat taps must then neither crash nor start an activity.
        PersonHomeActivity none = Robolectric.buildActivity(PersonHomeActivity.class, new Intent().putExtra("look_id", 23)).setup().get();
        System.setProperty("oa.backend.url", server.baseUrl());
        rows(none.findViewById(R.id.recycler)).get(0).findViewById(R.id.iv_follow).performClick();
        rows(none.findViewById(R.id.recycler)).get(0).findViewById(R.id.iv_chat).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());

        // look_id 23 is not followed yet. The header shows name, department, leader and a
        // hidden-posts notice, and the adapter holds only that header.
        PersonHomeActivity a = Robolectric.buildActivity(PersonHomeActivity.class, new Intent().putExtra("look_id", 23)).setup().get();
        idle();
        RecyclerView list = a.findViewById(R.id.recycler);
        View header = rows(list).get(0);
        assertEquals("陈静", text(header, R.id.tv_name_sex));
        assertEquals("财务部", text(header, R.id.tv_school));
        assertEquals("张伟", text(header, R.id.tv_leader));
        assertEquals("你还没有关注对方，该动态对你隐藏，关注之后可以查看哦~", text(header, R.id.tv_situation));
        assertEquals(1, list.getAdapter().getItemCount());
        // Following loads the posts. The last row is the newest post checked, and like, unlike,
        // comment and reply work as on the feeds. The likes line stays GONE after the comment,
        // since the like was taken back.
        header.findViewById(R.id.iv_follow_empty).performClick();
        idle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        View post = rows(list).get(list.getAdapter().getItemCount() - 1);
        assertEquals("本月报销请在25号前提交", text(post, R.id.qf_tv));
        post.findViewById(R.id.ll_like).performClick();
        scrollAway(list);
        idle();
        assertEquals("李娜", text(rows(list).get(1), R.id.tv_likes));
        rows(list).get(1).findViewById(R.id.ll_like).performClick();
        scrollAway(list);
        idle();
        assertFalse(rows(list).get(1).findViewById(R.id.ll_likes).isShown());
        rows(list).get(1).findViewById(R.id.ll_comment).performClick();
        scrollAway(list);
        send("交到哪里");
        rows(rows(list).get(1).findViewById(R.id.recycler_comment)).get(0).findViewById(R.id.ll_root).performClick();
        send("财务室");
        assertEquals("李娜:", text(rows(rows(list).get(1).findViewById(R.id.recycler_comment)).get(1), R.id.tv_replay_name));
        assertEquals(View.GONE, rows(list).get(1).findViewById(R.id.ll_likes).getVisibility());

        // Unfollowing shrinks the list back to the header alone. The chat button opens
        // ChatActivity1 with uid "oa23" for look_id 23.
        header.findViewById(R.id.iv_follow).performClick();
        idle();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        header.findViewById(R.id.iv_chat).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity1.class.getName(), chat.getComponent().getClassName());
        assertEquals("oa23", chat.getStringExtra("uid"));
    }

    @Test
    public void loadMoreKeepsThePostsOfAPageShownUnfollowedHidden() throws Exception {
        // a server of its own, as the six posts and the follow would change the other cases' feeds
        BackendServer own = BackendServer.start(0);
        System.setProperty("oa.backend.url", own.baseUrl());
        try {
            signIn("chenjing");
            // Five text posts by the account shown give that person page more than a first page of
            // posts.
            for (int i = 1; i <= 5; i++) {
                pubWith(new Intent().putExtra("type", "text"), "第" + i + "条");
            }
            signIn("lina");
            PersonHomeActivity a = Robolectric.buildActivity(PersonHomeActivity.class, new Intent().putExtra("look_id", 23)).setup().get();
            idle();
            // followed on another page meanwhile: this one still shows her unfollowed
            PersonHomeActivity other = Robolectric.buildActivity(PersonHomeActivity.class, new Intent().putExtra("look_id", 23)).setup().get();
            idle();
            rows(other.findViewById(R.id.recycler)).get(0).findViewById(R.id.iv_follow).performClick();
            idle();
            pullUp(a);
            assertEquals(1, a.<RecyclerView>findViewById(R.id.recycler).getAdapter().getItemCount());
        } finally {
            System.setProperty("oa.backend.url", server.baseUrl());
            own.stop();
        }
    }

    /**
     * Builds the post screen from the caller's intent, which chooses text, file or photo list. It
     * fills the content, clicks publish and idles. The screen is returned so callers can check
     * isFinishing() or its toasts.
     */
    private static PubActivity pubWith(Intent intent, String content) {
        PubActivity pub = Robolectric.buildActivity(PubActivity.class, intent).setup().get();
        ((EditText) pub.findViewById(R.id.et_content)).setText(content);
        pub.findViewById(R.id.tv_pub).performClick();
        idle();
        return pub;
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void cameraVideoIsPostedWithItsFirstFrameAndPlaysInlineInTheHomeTilesFeed() throws Exception {
        signIn("liuyang");
        CameraVideoActivity camera = Robolectric.buildActivity(CameraVideoActivity.class).setup().get();
        // The video button starts a capture intent carrying an EXTRA_OUTPUT file URI. The test
        // writes four bytes there as the recording, and the result comes back with null data. The
        // screen must use its own output path, start the post screen with it as the "file" extra,
        // and finish.
        camera.findViewById(R.id.tv_video).performClick();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        File file = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        Intent pub = shadowOf(camera).getNextStartedActivity();
        assertEquals(file.getPath(), pub.getStringExtra("file"));
        assertTrue(camera.isFinishing());

        // Registers a 4×4 bitmap as the frame at time 1 for that path, which the post uses as its
        // first frame.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertTrue(pubWith(pub, "看视频").isFinishing());
        assertEquals("朋友圈发布成功！", ShadowToast.getTextOfLatestToast());
        ActivityController<FriendCircleNewActivity> newest = Robolectric.buildActivity(FriendCircleNewActivity.class).setup();
        idle();
        assertTrue(shadowOf((VideoView) rows(newest.get().findViewById(R.id.recycler)).get(1).findViewById(R.id.video)).getVideoPath().endsWith(file.getName()));
        newest.destroy();
        File photo = new File(app().getCacheDir(), "p.jpg");
        Files.write(photo.toPath(), new byte[]{1});
        // A photo post made after the video puts the video one row lower (row 2) in every feed
        // that follows.
        pubWith(new Intent().putStringArrayListExtra("fileList", new ArrayList<>(Arrays.asList(photo.getPath()))), "照片在前");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // ll_pyq on the main screen opens the newer feed. There the video row hides its cover and
        // plays the file inline, the photo post has one tile, and the header avatar points at
        // look_id 22.
        main.findViewById(R.id.ll_pyq).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendCircleNewActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<FriendCircleNewActivity> feed = Robolectric.buildActivity(FriendCircleNewActivity.class, open).setup();
        FriendCircleNewActivity a = feed.get();
        idle();
        View row = rows(a.findViewById(R.id.recycler)).get(2);
        assertEquals("看视频", text(row, R.id.qf_tv));
        assertEquals(View.GONE, row.findViewById(R.id.iv_cover).getVisibility());
        assertTrue(shadowOf((VideoView) row.findViewById(R.id.video)).getVideoPath().endsWith(file.getName()));
        assertEquals(1, rows(rows(a.findViewById(R.id.recycler)).get(1).findViewById(R.id.recycler_photo)).size());
        rows(a.findViewById(R.id.recycler)).get(0).findViewById(R.id.iv_avatar).performClick();
        assertEquals(22, shadowOf(a).getNextStartedActivity().getIntExtra("look_id", -1));
        feed.destroy();

        FriendCircleActivity old = Robolectric.buildActivity(FriendCircleActivity.class).setup().get();
        idle();
        RecyclerView list = old.findViewById(R.id.recycler);
        // getItem indexes the data without the header, so item 1 is the video post, row 2 on
        // screen. Its first frame is stored as a .jpg, and tapping its tile opens
        // VideoPlayActivity.
        assertTrue(((BaseQuickAdapter<FriendListBean.FriendCycInfoBean, ?>) list.getAdapter()).getItem(1).getFirst_frame_image().endsWith(".jpg"));
        rows(rows(list).get(2).findViewById(R.id.recycler_photo)).get(0).performClick();
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVideoWithNoFrameIsPostedWithoutACover() throws Exception {
        signIn("liuyang");
        File video = new File(app().getCacheDir(), "c.mp4");
        // No frame is registered for this path, so the post goes out without a cover and must
        // still succeed.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        assertTrue(pubWith(new Intent().putExtra("file", video.getPath()), "没有封面").isFinishing());
        assertEquals("朋友圈发布成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void onlyTheChosenVideoPlaysAndAShorterRefreshShowsTheFeed() throws Exception {
        signIn("wangfang");
        // Two videos with frames are posted, then a text. Another account follows the poster from
        // the person page for look_id 21, so all three reach its feed.
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            File video = new File(app().getCacheDir(), name);
            Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            pubWith(new Intent().putExtra("file", video.getPath()), name);
        }
        pubWith(new Intent().putExtra("type", "text"), "看上面两段");
        signIn("chenjing");
        PersonHomeActivity wang = Robolectric.buildActivity(PersonHomeActivity.class, new Intent().putExtra("look_id", 21)).setup().get();
        idle();
        View header = rows(wang.findViewById(R.id.recycler)).get(0);
        header.findViewById(R.id.iv_follow_empty).performClick();
        idle();
        // chenjing's feed: the text, b, a (the lowest video, chosen to play), then her own posts
        ActivityController<FriendCircleNewActivity> feed = Robolectric.buildActivity(FriendCircleNewActivity.class).setup();
        idle();
        RecyclerView list = feed.get().findViewById(R.id.recycler);
        scrollAway(list);
        // After scrollAway and a fresh layout, rows 2 and 3 are the two videos, and exactly one of
        // them may be playing.
        int playing = 0;
        for (View row : rows(list).subList(2, 4)) {
            playing += ((VideoView) row.findViewById(R.id.video)).isPlaying() ? 1 : 0;
        }
        assertEquals(1, playing);

        // unfollowed, a refresh brings fewer posts than the chosen video's place
        header.findViewById(R.id.iv_follow).performClick();
        idle();
        ((SmartRefreshLayout) feed.get().findViewById(R.id.refresh)).autoRefresh();
        idle();
        // After unfollowing, the refresh returns fewer posts than the playing video's position.
        // The list must still bind, ending with the account's own post.
        assertEquals("本月报销请在25号前提交", text(rows(list).get(list.getAdapter().getItemCount() - 1), R.id.qf_tv));
        feed.destroy();
    }

    @Test
    public void postWithChipsAndPlaceReloadsTheFeed() {
        signIn("chenjing");
        Activity newFeed = Robolectric.buildActivity(FriendCircleNewActivity.class).setup().get();
        FriendCircleActivity feed = Robolectric.buildActivity(FriendCircleActivity.class).setup().get();
        idle();
        Intent text = null;
        // For each feed, the more popup offers camera, photo and text. Camera opens
        // CameraVideoActivity. A photo picked through PictureSelector becomes a post intent whose
        // "fileList" holds its path. Text starts the post screen with type "text". After the loop,
        // text holds the second feed's intent.
        for (Activity f : new Activity[]{newFeed, feed}) {
            f.findViewById(R.id.tv_more).performClick();
            View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
            pop.findViewById(R.id.tv_camera).performClick();
            assertEquals(CameraVideoActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
            // The double-click guard is reset so the photo tap right after the camera tap is not
            // dropped.
            ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
            pop.findViewById(R.id.tv_photo).performClick();
            LocalMedia photo = new LocalMedia();
            photo.setRealPath("/sdcard/a.jpg");
            shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivity(), Activity.RESULT_OK,
                    PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(photo))));
            assertEquals(Arrays.asList("/sdcard/a.jpg"), shadowOf(f).getNextStartedActivity().getStringArrayListExtra("fileList"));
            pop.findViewById(R.id.tv_text).performClick();
            text = shadowOf(f).getNextStartedActivity();
            assertEquals("text", text.getStringExtra("type"));
        }

        // Content of only spaces is refused with a toast, and the screen stays open for the rest
        // of the test.
        PubActivity pub = pubWith(text, "  ");
        assertEquals("怎么也得说两句吧！", ShadowToast.getTextOfLatestToast());
        // The remind result carries one contact, which must appear as a chip. The location
        // screen's "location" extra must appear in tv_location.
        pub.findViewById(R.id.rl_remind).performClick();
        idle();
        FollowListBean zhang = new FollowListBean();
        zhang.setAdmin_id(19);
        zhang.setUser_name("张伟");
        shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("list", new ArrayList<>(Arrays.asList(zhang))));
        assertEquals("张伟", text(rows(pub.findViewById(R.id.recycler_friend)).get(0), R.id.tv_name));
        pub.findViewById(R.id.rl_location).performClick();
        idle();
        Intent place = shadowOf(pub).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), place.getComponent().getClassName());
        shadowOf(pub).receiveResult(place, Activity.RESULT_OK, new Intent().putExtra("location", "财务部"));
        assertEquals("财务部", ((TextView) pub.findViewById(R.id.tv_location)).getText().toString());

        // Back asks for confirmation before discarding. Dismissing keeps the screen, and then real
        // text is published.
        pub.onBackPressed();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shadowOf(confirm).innerText().contains("是否放弃发布?"));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) pub.findViewById(R.id.et_content)).setText("报销单已收齐");
        pub.findViewById(R.id.tv_pub).performClick();
        idle();
        assertTrue(pub.isFinishing());
        // Both feeds, still open, show the new post at row 1 with its location, and another
        // account sees it too after signing in.
        View row = rows(feed.findViewById(R.id.recycler)).get(1);
        assertEquals("报销单已收齐", text(row, R.id.qf_tv));
        assertEquals("财务部", text(row, R.id.tv_location));
        assertEquals("报销单已收齐", text(rows(newFeed.findViewById(R.id.recycler)).get(1), R.id.qf_tv));
        signIn("zhangwei");
        assertEquals("报销单已收齐", text(rows(Robolectric.buildActivity(FriendCircleActivity.class).setup().get()
                .<RecyclerView>findViewById(R.id.recycler)).get(1), R.id.qf_tv));
    }

    /** The device's geocoder, which names the place at a position. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Reporting a geocoder as present lets code that checks isPresent() go on to ask for
         * addresses.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Always returns one address, whatever max is: latitude 39.9 is above 39 and gets the
         * first line, while a lower latitude gets the other.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, latitude > 39 ? "北京市东城区" : "别处");
            return Arrays.asList(address);
        }
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void locationOffersThePlaceOfTheDevice() {
        // The last known GPS fix is at 39.9, 116.4 with the current time, so it should not be
        // discarded as stale.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        LocationActivity a = Robolectric.buildActivity(LocationActivity.class).setup().get();
        idle();
        ListView list = a.findViewById(R.id.lv_location);
        // The list holds two entries. Entry 1 carries the geocoded line; tapping it sets that line
        // as the "location" result and finishes the screen.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("北京市东城区", shadowOf(a).getResultIntent().getStringExtra("location"));
        assertTrue(a.isFinishing());
    }
}
