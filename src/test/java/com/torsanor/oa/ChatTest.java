/*
 * Robolectric tests that drive the chat screen through its own views and check both its message
 * list and the conversation state in the IM client. Each test starts signed in with the main
 * screen set up, opens a chat through an intent carrying uid, name and type, then acts by clicking
 * buttons, feeding picker results back or injecting messages through MessagesTest.send and
 * ImServer. The helpers read the rows straight from the recycler's MessageAdapter. After each
 * action, idle() or frames() runs before the assertions.
 */
package com.torsanor.oa;

import static com.torsanor.oa.MessagesTest.file;
import static com.torsanor.oa.MessagesTest.frames;
import static com.torsanor.oa.MessagesTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.torsanor.oa.activity.AddGroupUserListActivity;
import com.torsanor.oa.activity.ChatActivity1;
import com.torsanor.oa.activity.MainActivity;
import com.torsanor.oa.activity.RemoveGroupUserListActivity;
import com.torsanor.oa.adapter.MessageAdapter;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.jiguang.im.ImMessageBean;
import com.torsanor.oa.view.widget.RecordButton;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;

/** ChatActivity1: history, sending text, photos and voice, incoming messages, group members. */
public class ChatTest extends AppTestBase {

    /**
     * Signs in with MessagesTest's helper, then sets up MainActivity and idles, so work queued
     * while the main screen is created has run before any chat opens.
     */
    @Before
    public void signInAsLina() {
        new MessagesTest().signInAsLina();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    /**
     * Type 0 is passed for one-to-one chats and 1 for the group chat, whose uid "1" is the group
     * id that the member screens later receive. setup() runs create, start and resume, and the
     * idle lets the history load finish before the activity is returned.
     */
    static ChatActivity1 open(String uid, String name, int type) {
        Intent intent = new Intent(app(), ChatActivity1.class).putExtra("uid", uid)
                .putExtra("name", name).putExtra("type", type);
        ChatActivity1 chat = Robolectric.buildActivity(ChatActivity1.class, intent).setup().get();
        idle();
        return chat;
    }

    /**
     * Sets the input text and clicks send, then idles so the send callback has updated the list
     * before the caller asserts.
     */
    static void type(ChatActivity1 chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
    }

    /**
     * Lists the members' user names in the order ImServer returns them. The assertions compare
     * them with account ids such as "oa19", so the order is significant.
     */
    static List<String> members(long groupId) {
        List<String> names = new ArrayList<>();
        for (GroupMemberInfo member : ImServer.groupMembers(groupId)) {
            names.add(member.getUserInfo().getUserName());
        }
        return names;
    }

    /**
     * Returns the adapter's data list, not a copy taken by this method, so repeated calls see rows
     * added later.
     */
    private static List<ImMessageBean> messages(ChatActivity1 chat) {
        return ((MessageAdapter) ((RecyclerView) chat.findViewById(R.id.recycler)).getAdapter()).getData();
    }

    /**
     * Throws IndexOutOfBoundsException when the chat has no rows, because list.get(-1) is reached.
     */
    private static ImMessageBean last(ChatActivity1 chat) {
        List<ImMessageBean> list = messages(chat);
        return list.get(list.size() - 1);
    }

    /**
     * Only valid for text rows; an image or voice row's content fails the TextContent cast.
     */
    private static String text(ImMessageBean bean) {
        return ((TextContent) bean.getRawMessage().getContent()).getText();
    }

    /**
     * The oa19–oa20 conversation as ImServer holds it. The tests read it to see what the chat
     * actually sent: its latest text and its unread count, which counts each message the signed-in
     * side sent.
     */
    private static Conversation zhangweis() {
        return ImServer.singleConversation("oa19", "oa20");
    }

    /**
     * Item types in these assertions are 1 for a received text and 2 for a sent one. A message
     * sent before the chat opens shows as history. The chat's own message must finish neither
     * loading nor failed, and it clears the input. Of the two later messages only the one from
     * oa19 is added, giving 3 rows, and the open chat leaves its local unread count at 0.
     */
    @Test
    public void historyTextsBothWaysAndOnlyThisConversation() {
        send("oa19", "oa20", "你好");
        idle();
        ChatActivity1 chat = open("oa19", "张伟", 0);
        assertEquals("张伟", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, messages(chat).size());
        assertEquals(1, last(chat).getItemType());

        type(chat, "收到");
        assertEquals(2, last(chat).getItemType());
        assertFalse(last(chat).isLoading());
        assertFalse(last(chat).isSendFail());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        assertEquals("收到", zhangweis().getLatestText());
        assertEquals(1, zhangweis().getUnReadMsgCnt());

        send("oa19", "oa20", "好的");
        send("oa21", "oa20", "别的会话");
        idle();
        assertEquals(3, messages(chat).size());
        assertEquals("好的", text(last(chat)));
        assertEquals(0, JMessageClient.getSingleConversation("oa19").getUnReadMsgCnt());
    }

    /**
     * Clicking send with nothing typed must only toast; the conversation stays empty.
     */
    @Test
    public void anEmptyTextShowsItsMessage() {
        ChatActivity1 chat = open("oa19", "张伟", 0);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals("怎么也得说两个字吧", ShadowToast.getTextOfLatestToast());
        assertTrue(zhangweis().getAllMessage().isEmpty());
    }

    /**
     * No type extra here, so the activity falls back to whatever default it reads. After destroy()
     * it must no longer be registered on the default EventBus.
     */
    @Test
    public void aClosedChatNoLongerTakesMessages() {
        Intent intent = new Intent(app(), ChatActivity1.class).putExtra("uid", "oa19").putExtra("name", "张伟");
        ChatActivity1 chat = Robolectric.buildActivity(ChatActivity1.class, intent).setup().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(chat));
    }

    /**
     * Builds a picker result in the layout PictureSelector uses: a one-item selection list under
     * PictureConfig.EXTRA_RESULT_SELECTION.
     */
    private static Intent picked(LocalMedia media) {
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(Arrays.asList(media)));
    }

    /**
     * Resets DoubleUtils' last click time so the library's double-click guard does not drop a
     * second pick made moments after the first. It then takes the started picker, checks its
     * request code and returns RESULT_OK with the media.
     */
    private static void choose(ChatActivity1 chat, int button, int requestCode, LocalMedia media) {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        chat.findViewById(button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, picked(media));
        idle();
    }

    /**
     * The gallery photo carries a real path (request 188) and the camera shot only a path (request
     * 909), so both fields must be read. Each becomes a type-4 row named after its file. The
     * conversation then counts 2 unread and shows "[图片]" as its latest text.
     */
    @Test
    public void aPhotoAndACameraShotAreSent() throws Exception {
        ChatActivity1 chat = open("oa19", "张伟", 0);
        LocalMedia photo = new LocalMedia();
        photo.setRealPath(file("photo.png").getAbsolutePath());
        choose(chat, R.id.rlPhoto, 188, photo);
        assertEquals(4, last(chat).getItemType());
        assertEquals("photo.png", last(chat).getImageFile().getName());

        LocalMedia shot = new LocalMedia();
        shot.setPath(file("shot.png").getAbsolutePath());
        choose(chat, R.id.rlCamera, 909, shot);
        assertEquals("shot.png", last(chat).getImageFile().getName());
        assertEquals(2, zhangweis().getUnReadMsgCnt());
        assertEquals("[图片]", zhangweis().getLatestText());
    }

    /**
     * ACTION_DOWN starts recording, but no microphone writes the file, so the test creates it at
     * the button's audioPath. The 2 seconds of main-looper time become the recorded duration of 2
     * on the sent type-6 row. The incoming 3-second voice needs MediaInfo(3000 ms, no preparation
     * delay) registered for its path before a player can load it. The create listener collects
     * each player, and the incoming row at position 1 (type 5) must start the first one.
     */
    @Test
    public void aVoiceIsRecordedSentAndAnIncomingOnePlays() throws Exception {
        ChatActivity1 chat = open("oa19", "张伟", 0);
        RecordButton button = chat.findViewById(R.id.btnAudio);
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the microphone's file
        new File((String) ReflectionHelpers.getField(button, "audioPath")).createNewFile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals(6, last(chat).getItemType());
        assertEquals(2, last(chat).getVoiceDuration());
        assertEquals("[语音]", zhangweis().getLatestText());

        File voice = file("reply.amr");
        ImServer.send(zhangweis().createSendMessage(new VoiceContent(voice, 3)));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        frames();
        assertEquals(5, last(chat).getItemType());
        ((RecyclerView) chat.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.ll_voice_left).performClick();
        assertTrue(players.get(0).isPlaying());
    }

    /**
     * The three incoming messages get create times 0, 10 and 11 minutes after a base, for example
     * 1_700_000_000_000 + 10 × 60_000 = 1_700_000_600_000. A row shows its time for the first
     * message and after the 10-minute gap, but not after the 1-minute gap. Binding row 1 before
     * row 0 checks that the result comes from the previous message's time, not from binding order.
     * With localPath cleared, the image row must replace a drawable left in its view and open no
     * dialog on click.
     */
    @Test
    public void eachRowsTimeFollowsTheMessageBeforeItAndAnImageWithoutItsFileShowsThePlaceholder() throws Exception {
        send("oa19", "oa20", "早");
        send("oa19", "oa20", "在吗");
        ImServer.send(zhangweis().createSendMessage(new ImageContent(file("late.png"))));
        idle();
        long[] minutes = {0, 10, 11};
        List<Message> received = JMessageClient.getSingleConversation("oa19").getAllMessage();
        for (int i = 0; i < minutes.length; i++) {
            ReflectionHelpers.setField(received.get(i), "createTime", 1_700_000_000_000L + minutes[i] * 60_000);
        }
        ChatActivity1 chat = open("oa19", "张伟", 0);
        RecyclerView recycler = chat.findViewById(R.id.recycler);
        frames();
        // rebound out of order, as when scrolling back up
        recycler.getAdapter().notifyItemChanged(1);
        frames();
        recycler.getAdapter().notifyItemChanged(0);
        frames();
        int[] shown = {View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], row(recycler, i).findViewById(R.id.time).getVisibility());
        }

        // the image's file is not on the device (yet)
        ReflectionHelpers.setField(last(chat).getRawMessage().getContent(), "localPath", null);
        ImageView image = row(recycler, 2).findViewById(R.id.img);
        BitmapDrawable earlier = new BitmapDrawable(chat.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        image.setImageDrawable(earlier);
        recycler.getAdapter().notifyItemChanged(2);
        frames();
        image = row(recycler, 2).findViewById(R.id.img);
        assertNotSame(earlier, image.getDrawable());
        image.performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /**
     * Only rows that are laid out have a view holder; any other position fails with a
     * NullPointerException.
     */
    private static View row(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the first contact whose user name matches, passing a null view and the position as
     * the id. It throws AssertionError when no contact matches.
     */
    private static void pick(Activity picker, String name) {
        ListView list = picker.findViewById(R.id.lv_contacts);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((FollowListBean) list.getAdapter().getItem(i)).getUser_name())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Item 0 of the more dialog opens the add screen and item 1 the remove screen. The intent is
     * only peeked, so returnResult can still take it. The screen is built from that same intent,
     * with its groupId extra checked to be 1.
     */
    private static <T extends Activity> T startFromMore(ChatActivity1 chat, int item, Class<T> screen) {
        chat.findViewById(R.id.iv_more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Intent intent = shadowOf(chat).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(1L, intent.getLongExtra("groupId", 0));
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Takes the pending start-for-result and delivers the picker's own result code and intent back
     * to the chat, as the system does when the picker finishes.
     */
    private static void returnResult(ChatActivity1 chat, Activity picker) {
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /**
     * tv_more opens the confirm dialog; its commit button performs the removal.
     */
    private static void confirmRemoval(RemoveGroupUserListActivity remover) {
        remover.findViewById(R.id.tv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.jmui_commit_btn).performClick();
        idle();
    }

    /**
     * The header strip becomes visible once a contact is picked. Adding oa22 yields the four
     * members in server order. The remover finishes with result code 22, and once that reaches the
     * chat, oa21 is gone.
     */
    @Test
    public void groupMembersAreAddedAndRemoved() {
        ChatActivity1 chat = open("1", "工作群", 1);
        AddGroupUserListActivity adder = startFromMore(chat, 0, AddGroupUserListActivity.class);
        assertEquals(View.VISIBLE, adder.findViewById(R.id.iv_search_icon).getVisibility());
        pick(adder, "刘洋");
        assertEquals(View.VISIBLE, adder.findViewById(R.id.recyclerview_header).getVisibility());
        adder.findViewById(R.id.tv_more).performClick();
        returnResult(chat, adder);
        assertEquals(Arrays.asList("oa19", "oa20", "oa21", "oa22"), members(1));

        RemoveGroupUserListActivity remover = startFromMore(chat, 1, RemoveGroupUserListActivity.class);
        pick(remover, "王芳");
        assertEquals(View.VISIBLE, remover.findViewById(R.id.recyclerview_header).getVisibility());
        confirmRemoval(remover);
        assertEquals(22, shadowOf(remover).getResultCode());
        returnResult(chat, remover);
        assertEquals(Arrays.asList("oa19", "oa20", "oa22"), members(1));
    }

    /**
     * The member is removed directly before confirming, so the server rejects the removal. The
     * toast joins the fixed prefix with the server's error text, and the remover stays open.
     */
    @Test
    public void aFailedRemovalShowsItsMessage() {
        ChatActivity1 chat = open("1", "工作群", 1);
        RemoveGroupUserListActivity remover = startFromMore(chat, 1, RemoveGroupUserListActivity.class);
        pick(remover, "王芳");
        // someone else removes her first
        JMessageClient.removeGroupMembers(1, Arrays.asList("oa21"), null);
        confirmRemoval(remover);
        assertEquals("删除失败user not in group", ShadowToast.getTextOfLatestToast());
        assertFalse(remover.isFinishing());
    }

    /**
     * Removing oa19 and oa21 leaves only oa20, so the list offers nobody to pick and confirming
     * with no selection toasts.
     */
    @Test
    public void removingFromAGroupOfOneAsksForAMember() {
        JMessageClient.removeGroupMembers(1, Arrays.asList("oa19", "oa21"), null);
        RemoveGroupUserListActivity remover = startFromMore(open("1", "工作群", 1), 1, RemoveGroupUserListActivity.class);
        remover.findViewById(R.id.tv_more).performClick();
        assertEquals("请至少选择一个成员", ShadowToast.getTextOfLatestToast());
    }
}
