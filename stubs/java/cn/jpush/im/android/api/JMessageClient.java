package cn.jpush.im.android.api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Stand-in for the JMessage SDK (not served here): the client, acting as the logged-in user on
 * the in-process store ({@link ImServer}). Callbacks and events run on the main looper.
 * <p>
 * Users are not made by the app: {@link #init} seeds them from the backend stand-in's users, IM
 * user name and the app's admin id as userID.
 */
public class JMessageClient {

    private JMessageClient() {
    }

    /**
     * The store lives in the process; message roaming is always on. Its users are the backend
     * stand-in's (the seed file named by the property oa.backend.seed, else
     * stubs/backend/seed.json): IM user name jpushid, its password, nickname and admin_id. When
     * they are new, the first three also get a group, "工作群".
     */
    public static void init(Context context, boolean msgRoaming) {
        File seed = new File(System.getProperty("oa.backend.seed", "stubs/backend/seed.json"));
        if (!seed.isFile()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            List<String> added = new ArrayList<>();
            for (JsonElement element : root.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (ImServer.user(user.get("jpushid").getAsString()) == null) {
                    ImServer.registerUser(user.get("jpushid").getAsString(), user.get("password").getAsString(),
                            user.get("nickname").getAsString(), user.get("admin_id").getAsLong());
                    added.add(user.get("jpushid").getAsString());
                }
            }
            if (!added.isEmpty()) {
                ImServer.createGroup("工作群", added.subList(0, Math.min(3, added.size())));
            }
        } catch (IOException e) {
            throw new IllegalStateException("unreadable seed " + seed, e);
        }
    }

    /** With debug on, every send is logged. */
    public static void setDebugMode(boolean enable) {
        ImServer.setDebug(enable);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        ImServer.login(userName, password, callback);
    }

    public static void logout() {
        ImServer.logout();
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        String me = ImServer.currentUserName();
        return me == null ? null : ImServer.user(me);
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        ImServer.updateUserAvatar(avatar, callback);
    }

    /** The logged-in user's conversations, latest message first (empty when logged out). */
    public static List<Conversation> getConversationList() {
        return ImServer.conversationList();
    }

    /** An existing conversation with userName, or null (Conversation.createSingleConversation makes one). */
    public static Conversation getSingleConversation(String userName) {
        return ImServer.existingConversation(ConversationType.single, userName);
    }

    /** An existing group conversation, or null (Conversation.createGroupConversation makes one). */
    public static Conversation getGroupConversation(long groupId) {
        return ImServer.existingConversation(ConversationType.group, String.valueOf(groupId));
    }

    public static int getAllUnReadMsgCount() {
        return ImServer.allUnreadCount();
    }

    /**
     * Sends a message made by Conversation.createSendMessage of the logged-in user. Its send
     * callback gets 0 once every recipient has it; each recipient's conversation gains a
     * received copy and one unread message.
     */
    public static void sendMessage(Message message) {
        ImServer.sendAsCurrentUser(message);
    }

    /**
     * Receivers get each message that arrives for the logged-in user through their public
     * onEvent(MessageEvent) and/or onEventMainThread(MessageEvent) methods, on the main looper.
     */
    public static void registerEventReceiver(Object receiver) {
        ImServer.registerEventReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImServer.unRegisterEventReceiver(receiver);
    }

    /** Makes a group with the logged-in user as its first member. */
    public static void createGroup(String groupName, String groupDesc,
                                   final CreateGroupCallback callback) {
        GroupInfo group = ImServer.createGroup(groupName);
        post(() -> {
            if (group == null) {
                callback.gotResult(ImServer.CODE_NOT_LOGGED_IN, "not logged in", 0);
            } else {
                callback.gotResult(0, "Success", group.getGroupID());
            }
        });
    }

    public static void getGroupInfo(long groupId, final GetGroupInfoCallback callback) {
        GroupInfo group = ImServer.group(groupId);
        post(() -> {
            if (group == null) {
                callback.gotResult(ImServer.CODE_NO_SUCH_GROUP, "group not exist", null);
            } else {
                callback.gotResult(0, "Success", group);
            }
        });
    }

    public static void getGroupMembers(long groupId,
                                       final RequestCallback<List<GroupMemberInfo>> callback) {
        List<GroupMemberInfo> members = ImServer.groupMembers(groupId);
        post(() -> {
            if (members == null) {
                callback.gotResult(ImServer.CODE_NO_SUCH_GROUP, "group not exist", null);
            } else {
                callback.gotResult(0, "Success", members);
            }
        });
    }

    public static void addGroupMembers(long groupId, List<String> userNames,
                                       BasicCallback callback) {
        ImServer.addGroupMembers(groupId, userNames, callback);
    }

    public static void removeGroupMembers(long groupId, List<String> userNames,
                                          BasicCallback callback) {
        ImServer.removeGroupMembers(groupId, userNames, callback);
    }

    private static void post(Runnable r) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }
}
