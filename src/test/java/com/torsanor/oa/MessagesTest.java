/*
 * Tests the Messages tab against ImServer, whose static state holds the conversations and is reset
 * before each test. Messages from other accounts are delivered through ImServer.send. The tab is
 * opened inside MainActivity, and both its ChatAdapter data and its row views are checked. Setup
 * resets the IM store, initialises the client, then signs oa20 in to the app and to the IM, in
 * that order. The package-visible helpers send, file and frames are also called from other test
 * classes.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsanor.oa.activity.ChatActivity1;
import com.torsanor.oa.activity.FriendListActivity;
import com.torsanor.oa.activity.MainActivity;
import com.torsanor.oa.adapter.ChatAdapter;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.jiguang.im.ImDateUtil;
import com.torsanor.oa.jiguang.im.ImUserMsgEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.ImServer;

/** The Messages tab: conversation rows, their updates, the unread badge and new conversations. */
public class MessagesTest extends AppTestBase {

    /** A fresh IM store, with lina (oa20) signed in to the app and to the IM. */
    @Before
    public void signInAsLina() {
        // Resetting first keeps conversations from earlier tests out; the client must be
        // initialised before the IM login.
        ImServer.reset();
        JMessageClient.init(app(), true);
        signIn("lina");
        JMessageClient.login("oa20", "123456", null);
    }

    /** from sends text to to, from another device. */
    static void send(String from, String to, String text) {
        // Builds the message on the sender's side of the conversation and delivers it, so the
        // signed-in client receives it as incoming.
        ImServer.send(ImServer.singleConversation(from, to).createSendTextMessage(text));
    }

    static File file(String name) throws IOException {
        // Image content needs a real file, so three bytes are written to a cache file of that
        // name, replacing any earlier one.
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /** Runs the looper for a few frames, so that lists are laid out. */
    static void frames() {
        // Advances 100 ms of clock, running layout passes and short delayed posts that fall inside
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static MainActivity openMessagesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_main_tab_2).performClick();
        frames();
        return main;
    }

    private static View tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("tag_chat").getView();
    }

    private static RecyclerView recycler(MainActivity main) {
        return tab(main).findViewById(R.id.recycler);
    }

    private static List<ImUserMsgEvent> rows(MainActivity main) {
        return ((ChatAdapter) recycler(main).getAdapter()).getData();
    }

    private static void assertRow(ImUserMsgEvent row, String uid, String name, String last, int unread) {
        assertEquals(uid, row.getUid());
        assertEquals(name, row.getNikeName());
        assertEquals(last, row.getLastMessage());
        assertEquals(unread, row.getUnReadCount());
    }

    @Test
    public void conversationsAreListedNewestFirst() throws Exception {
        send("oa19", "oa20", "你好");
        // The 5 ms wall-clock sleep gives the image message a later timestamp than the text, so
        // the image row sorts first.
        Thread.sleep(5);
        ImServer.send(ImServer.singleConversation("oa21", "oa20").createSendMessage(new ImageContent(file("a.png"))));
        MainActivity main = openMessagesTab();

        List<ImUserMsgEvent> rows = rows(main);
        assertEquals(3, rows.size());
        // Rows run newest first, with the image shown as placeholder text. The group row, id "1",
        // with no last message and no unread count, comes last.
        assertRow(rows.get(0), "oa21", "王芳", "[图片]", 1);
        assertRow(rows.get(1), "oa19", "张伟", "你好", 1);
        assertRow(rows.get(2), "1", "工作群", "", 0);
        assertEquals(ImDateUtil.getTimestampString(JMessageClient.getSingleConversation("oa19").getLastMsgDate()),
                rows.get(1).getLastTime());
        assertNotNull(rows.get(1).getHeadImg());
        // The adapter keeps position 0 for something other than a conversation, so data row i sits
        // at adapter position i + 1; here that is the first conversation, whose unread view shows
        // 1.
        View first = recycler(main).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_unread)).getText().toString());

        // two pulls, both answered before the group's name comes back
        SmartRefreshLayout refresh = tab(main).findViewById(R.id.refresh);
        // The listener is read from SmartRefreshLayout's private field so two refreshes can be
        // fired back to back.
        OnRefreshListener pull = ReflectionHelpers.getField(refresh, "mRefreshListener");
        pull.onRefresh(refresh);
        pull.onRefresh(refresh);
        frames();
        // Overlapping reloads must not duplicate rows: still three data rows, and four child views
        // once the extra view at position 0 is counted.
        assertEquals(3, rows(main).size());
        assertEquals(4, recycler(main).getChildCount());
    }

    /** liuyang is in no group, whose rows would redraw the list anyway. */
    @Test
    public void pullRedrawsTheRows() {
        // Signs in to a different account and its own IM login after setup's, so the tab shows
        // only this account's single conversation.
        signIn("liuyang");
        JMessageClient.login("oa22", "123456", null);
        send("oa19", "oa22", "你好");
        MainActivity main = openMessagesTab();
        // Clearing the unread count on the conversation alone changes nothing on screen; only the
        // pull that follows redraws the row and hides its count.
        JMessageClient.getSingleConversation("oa19").resetUnreadCount();
        ((SmartRefreshLayout) tab(main).findViewById(R.id.refresh)).autoRefresh();
        frames();
        View first = recycler(main).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.tv_unread).getVisibility());
    }

    @Test
    public void incomingAndSentMessagesUpdateTheirRowsAndTheBadge() {
        MainActivity main = openMessagesTab();
        // The badge belongs to the activity's tab bar, not to the fragment.
        TextView badge = main.findViewById(R.id.tv_unread);
        assertEquals(View.GONE, badge.getVisibility());

        send("oa19", "oa20", "下午开会");
        idle();
        assertRow(rows(main).get(0), "oa19", "张伟", "下午开会", 1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // After 120 more incoming messages, 121 are unread in all, and the badge shows them capped
        // at "99".
        for (int i = 0; i < 120; i++) {
            send("oa21", "oa20", "第" + i + "条");
        }
        idle();
        assertEquals("99", badge.getText().toString());

        // Opening a chat clears its unread count. After the reply this conversation is row 1,
        // since the other sender's newer messages hold row 0. Once both chats are opened the badge
        // is hidden.
        ChatActivity1 chat = ChatTest.open("oa19", "张伟", 0);
        ChatTest.type(chat, "收到");
        assertRow(rows(main).get(1), "oa19", "张伟", "收到", 0);
        ChatTest.open("oa21", "王芳", 0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aRowOpensItsConversation() {
        send("oa19", "oa20", "你好");
        MainActivity main = openMessagesTab();

        // Position 1 is the first conversation row, and tapping it starts the chat with its name
        // and uid extras.
        recycler(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("张伟", next.getStringExtra("name"));
        assertEquals("oa19", next.getStringExtra("uid"));
    }

    private static FollowListBean contact(String name, String jpushName) {
        FollowListBean bean = new FollowListBean();
        bean.setUser_name(name);
        bean.setJpushName(jpushName);
        return bean;
    }

    private static Intent choose(MainActivity main, FollowListBean... chosen) {
        // The plus button starts FriendListActivity for a result, which is answered here with the
        // chosen contacts as an ArrayList under "list".
        tab(main).findViewById(R.id.iv_more).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FriendListActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("list", new ArrayList<>(Arrays.asList(chosen))));
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void chosenContactsStartAConversation() {
        MainActivity main = openMessagesTab();
        Intent next = choose(main, contact("张伟", "oa19"));
        assertEquals(ChatActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("oa19", next.getStringExtra("uid"));
        assertEquals("张伟", next.getStringExtra("name"));

        next = choose(main, contact("张伟", "oa19"), contact("刘洋", "oa22"));
        // Two contacts make a group. The name joins their names with "、", type is 1, and uid holds
        // the numeric group id. The members are the signed-in account followed by the chosen ones
        // in order.
        assertEquals("张伟、刘洋", next.getStringExtra("name"));
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals(Arrays.asList("oa20", "oa19", "oa22"),
                ChatTest.members(Long.parseLong(next.getStringExtra("uid"))));
    }
}
