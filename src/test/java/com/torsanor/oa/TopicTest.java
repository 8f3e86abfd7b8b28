/*
 * Robolectric tests for the post detail screen, a topic's post list, the post editor and the topic
 * list. They check the screens' text and the intents they start. Server state is read back through
 * RetrofitClient service calls, blocking on the first response. Posts are addressed by post_id and
 * topics by a TopicListBean passed in the intent.
 */
package com.torsanor.oa;

import static com.torsanor.oa.HomeTabTest.fields;
import static com.torsanor.oa.HomeTabTest.item;
import static com.torsanor.oa.HomeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsanor.oa.activity.GoodTopicActivity;
import com.torsanor.oa.activity.PubActivity;
import com.torsanor.oa.activity.TopicActivity;
import com.torsanor.oa.activity.TopicDetialActivity;
import com.torsanor.oa.bean.TopicDetailBean;
import com.torsanor.oa.bean.TopicListBean;
import com.torsanor.oa.http.RetrofitClient;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Post detail, a topic and posting to it, the topic list and the editor's topic picker. */
public class TopicTest extends AppTestBase {

    /**
     * After setup, the main looper is advanced by one second. This runs tasks the screen posted
     * with a delay, which a plain idle would leave pending.
     */
    private static ActivityController<TopicDetialActivity> detail(Intent intent) {
        ActivityController<TopicDetialActivity> controller = Robolectric.buildActivity(TopicDetialActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    /**
     * Asks the server for the post's comments. The list comes back in the server's order, so index
     * 0 is the first comment.
     */
    private static List<TopicDetailBean.PostDataBean> comments(int postId) {
        return RetrofitClient.getService().topicDetail(fields("post_id", "" + postId)).blockingFirst().getData().getPostData();
    }

    /**
     * Types the text and taps send. The screen decides from the hint whether this becomes a
     * comment or a reply.
     */
    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
        idle();
    }

    /** The text of the first comment's reply row. */
    private static String replyRow(RecyclerView list, int position) {
        // Position 0 is the post header, so position 1 is the first comment. Its nested
        // recycler_replay holds the reply rows.
        RecyclerView replies = item(list, 1).findViewById(R.id.recycler_replay);
        return ((TextView) item(replies, position).findViewById(R.id.ctv_replay)).getText().toString();
    }

    @Test
    public void detailShowsThePostAndTakesCommentsRepliesAndLikes() {
        signIn("lina");
        TopicDetialActivity activity = detail(new Intent(app(), TopicDetialActivity.class).putExtra("post_id", 1)).get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals("多听学员的想法", text(activity, R.id.tv_content));
        assertEquals("1", text(activity, R.id.tv_like_count));

        // Text that is only whitespace is refused. A real comment raises the count to 3 and
        // appears at position 2.
        send(activity, " ");
        assertEquals("怎么也得说两个字吧", ShadowToast.getTextOfLatestToast());
        send(activity, "不错");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(activity, R.id.tv_comment_count));
        assertEquals("不错", text(item(list, 2), R.id.tv_content));

        // Replies show as replier, reply word, replied-to author, colon, then text. Tapping a
        // reply row makes the next send a reply to that reply's author.
        assertEquals("王芳 回复 张伟: 谢谢", replyRow(list, 0));
        item((RecyclerView) item(list, 1).findViewById(R.id.recycler_replay), 0).findViewById(R.id.ll_root).performClick();
        assertEquals("回复 王芳", ((TextView) activity.findViewById(R.id.et_content)).getHint().toString());
        send(activity, "同意");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The second reply under the first comment is the one just sent, with the signed-in
        // account as replier.
        TopicDetailBean.PostDataBean.ReplayInfoBean reply = comments(1).get(0).getReplayInfo().get(1);
        assertEquals("李娜", reply.getReplayMan());
        assertEquals("王芳", reply.getReplayedMan());
        // Tapping the comment itself targets the comment's author. That reply is added as the
        // third row.
        item(list, 1).findViewById(R.id.ll_root).performClick();
        assertEquals("回复 张伟", ((TextView) activity.findViewById(R.id.et_content)).getHint().toString());
        send(activity, "好的");
        assertEquals("李娜 回复 张伟: 好的", replyRow(list, 2));

        // The server's is_zan goes from 1 to 2 on the second tap; the 1 and 2 are checked as
        // stored values.
        item(list, 1).findViewById(R.id.ll_like).performClick();
        idle();
        assertEquals(1, comments(1).get(0).getIs_zan());
        assertEquals("1", text(item(list, 1), R.id.tv_like_count));
        item(list, 1).findViewById(R.id.ll_like).performClick();
        idle();
        assertEquals(2, comments(1).get(0).getIs_zan());
        // Position 0 is the header. Tapping its like drops the post's count from 1 to 0, because
        // the signed-in account had already liked it.
        item(list, 0).findViewById(R.id.ll_like).performClick();
        idle();
        assertEquals("0", text(activity, R.id.tv_like_count));

        activity.findViewById(R.id.iv_avatar).performClick();
        // Tapping the author's avatar opens a profile screen with look_id 21.
        assertEquals(21, shadowOf(activity).getNextStartedActivity().getIntExtra("look_id", -1));
    }

    @Test
    public void tapsBeforeTheFirstLoadDoNothingAndAReplyToNoOneShowsItsAuthor() {
        signIn("lina");
        // A reply with replied_id 0 is added to the server store, so it answers the comment itself
        // rather than a person. finally removes it again.
        JsonObject direct = JsonParser.parseString("{\"post_replay_id\": 99, \"post_id\": 1, \"comment_id\": 1, "
                + "\"replied_id\": 0, \"admin_id\": 21, \"content\": \"%E5%A5%BD\", \"add_time\": \"2023-04-02 10:00:00\", "
                + "\"likers\": []}").getAsJsonObject();
        server.store().list("topic_replies").add(direct);
        try {
            ActivityController<TopicDetialActivity> controller = Robolectric.buildActivity(TopicDetialActivity.class,
                    new Intent(app(), TopicDetialActivity.class).putExtra("post_id", 1)).create();
            TopicDetialActivity activity = controller.get();
            // The screen is only created, not started. The taps on the header's like and
            // long-press therefore happen before any data loads, and must leave no mark.
            View header = ReflectionHelpers.getField(activity, "header");
            header.findViewById(R.id.ll_like).performClick();
            header.findViewById(R.id.tv_content).performLongClick();
            controller.start().resume().visible();
            RecyclerView list = activity.findViewById(R.id.recycler);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The like count is still 1, which shows the early tap was ignored. The direct reply's
            // row shows only the author and its text.
            assertEquals("1", text(activity, R.id.tv_like_count));
            assertEquals("王芳: 好", replyRow(list, 1));
        } finally {
            server.store().list("topic_replies").remove(direct);
        }
    }

    @Test
    public void topicListsItsPostsAndTakesANewOne() {
        signIn("chenjing");
        TopicListBean bean = new TopicListBean();
        bean.setTopic_id(1);
        bean.setTitle("招生经验分享");
        // Topic 1 is opened from a bean that carries only the id and title.
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class,
                new Intent(app(), TopicActivity.class).putExtra("bean", bean)).setup().get();
        idle();
        RecyclerView list = topic.findViewById(R.id.recycler);
        // The count line reads "2", the text for discussing, and the list has two posts.
        assertEquals("2人激烈讨论中", text(topic, R.id.tv_num));
        assertEquals(2, list.getAdapter().getItemCount());

        topic.findViewById(R.id.tv_pub).performClick();
        Intent pubIntent = shadowOf(topic).getNextStartedActivity();
        assertEquals(1, pubIntent.getIntExtra("topicId", -1));
        // The editor opens with the topic title already in it as a hashtag.
        PubActivity pub = Robolectric.buildActivity(PubActivity.class, pubIntent).setup().get();
        EditText editor = pub.findViewById(R.id.et_content);
        assertEquals("#招生经验分享#", editor.getText().toString());
        // Sending only the tag is refused with a toast, and the topic list stays at two posts.
        pub.findViewById(R.id.tv_pub).performClick();
        idle();
        assertEquals("怎么也得说两句吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
        editor.append("第一次发帖");
        // After text is appended, the post publishes. The open topic screen refreshes to three,
        // with the new post first.
        pub.findViewById(R.id.tv_pub).performClick();
        idle();
        assertEquals("帖子发布成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("3人激烈讨论中", text(topic, R.id.tv_num));
        assertEquals("第一次发帖", text(item(list, 0), R.id.qf_tv));

        // Tapping a row opens the detail screen with type "topic".
        item(list, 0).performClick();
        Intent detailIntent = shadowOf(topic).getNextStartedActivity();
        assertEquals("topic", detailIntent.getStringExtra("type"));
        ActivityController<TopicDetialActivity> detail = detail(detailIntent);
        // The like made in the detail screen reaches the list row once the detail screen is
        // destroyed.
        detail.get().findViewById(R.id.ll_like).performClick();
        idle();
        detail.pause().stop().destroy();
        idle();
        assertEquals("1", text(item(list, 0), R.id.tv_like_count));
    }

    @Test
    public void topicRowsShowPhotosAndTakeLikesAndAuthorTaps() {
        signIn("lina");
        TopicListBean bean = new TopicListBean();
        bean.setTopic_id(2);
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class,
                new Intent(app(), TopicActivity.class).putExtra("bean", bean)).setup().get();
        idle();
        RecyclerView list = topic.findViewById(R.id.recycler);
        // The first cell of the first post's media grid opens a player whose path ends with the
        // video file.
        item(item(list, 0).findViewById(R.id.recycler_photo), 0).performClick();
        assertTrue(shadowOf(topic).getNextStartedActivity().getStringExtra("path").endsWith("/files/video_1.mp4"));

        // Liking a row updates its count on screen and sets is_zan to 1 on the server.
        item(list, 0).findViewById(R.id.ll_like).performClick();
        idle();
        assertEquals("1", text(item(list, 0), R.id.tv_like_count));
        assertEquals(1, RetrofitClient.getService().topicDetail(fields("post_id", "2")).blockingFirst().getData().getPostInfo().getIs_zan());
        item(list, 0).findViewById(R.id.iv_avatar).performClick();
        assertEquals(22, shadowOf(topic).getNextStartedActivity().getIntExtra("look_id", -1));
    }

    @Test
    public void topicListOpensATopicAndPicksOneForTheEditor() {
        signIn("lina");
        GoodTopicActivity good = Robolectric.buildActivity(GoodTopicActivity.class).setup().get();
        idle();
        // Tapping the first row opens the topic screen, passing the whole bean as a serializable
        // extra.
        item(good.findViewById(R.id.recycler), 0).performClick();
        Intent topic = shadowOf(good).getNextStartedActivity();
        assertEquals("招生经验分享", ((TopicListBean) topic.getSerializableExtra("bean")).getTitle());

        PubActivity pub = Robolectric.buildActivity(PubActivity.class).setup().get();
        EditText editor = pub.findViewById(R.id.et_content);
        // Typing "#" with the caret after it makes the editor start the topic picker for a result
        // with REQUEST_TOPIC_CODE_INPUT.
        editor.append("#");
        editor.setSelection(1);
        ShadowActivity.IntentForResult request = shadowOf(pub).getNextStartedActivityForResult();
        assertEquals(PubActivity.REQUEST_TOPIC_CODE_INPUT, request.requestCode);
        ActivityController<GoodTopicActivity> picker = Robolectric.buildActivity(GoodTopicActivity.class, request.intent);
        // The calling activity is set before setup, so the picker sees it was opened for a result
        // and returns its choice.
        shadowOf(picker.get()).setCallingActivity(pub.getComponentName());
        picker.setup();
        idle();
        item(picker.get().findViewById(R.id.recycler), 1).performClick();
        // The picker's result is handed back by hand. The lone "#" is replaced by the chosen topic
        // wrapped in "#".
        shadowOf(pub).receiveResult(request.intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        assertEquals("#周末去哪儿#", editor.getText().toString());
    }
}
