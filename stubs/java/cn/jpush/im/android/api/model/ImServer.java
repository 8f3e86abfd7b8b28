/*
 * In this stub, unlike the JMessage SDK, which reaches its servers over the network, nothing
 * leaves the process. Users, groups and conversations live in static maps under one lock, and a
 * message is delivered by copying it into the recipients' conversations. So each result is settled
 * before its callback is posted to the main looper.
 */
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.api.BasicCallback;

/**
 * Stand-in for the JMessage SDK (not served here): the in-process IM server behind
 * JMessageClient, one store shared by everything in the process. It holds the users, the groups
 * and each user's conversations; JMessageClient acts as the logged-in user.
 * <p>
 * Sending a message delivers a received copy into each recipient's conversation (made if new)
 * and raises its unread count; when the recipient is the logged-in user, the copy is also handed
 * to the registered event receivers. Every callback and event runs on the main looper.
 * <p>
 * For seeding and tests (acting as another device): {@link #singleConversation},
 * {@link #groupConversation} and {@link #send} let any user send without logging in, and
 * {@link #reset} empties the store.
 */
public final class ImServer {
    /**
     * These small result codes are the stub's own. The JMessage SDK reports its server's response
     * codes instead, so code that checks for a particular SDK code will not see it here.
     */
    public static final int CODE_NOT_LOGGED_IN = 1;
    public static final int CODE_NO_SUCH_USER = 2;
    public static final int CODE_WRONG_PASSWORD = 3;
    public static final int CODE_NO_SUCH_GROUP = 4;
    public static final int CODE_INVALID = 5;

    static final Object LOCK = new Object();
    private static final String TAG = "ImServer";

    private static final Map<String, UserInfo> users = new LinkedHashMap<>();
    private static final Map<Long, GroupInfo> groups = new LinkedHashMap<>();
    private static final Map<String, List<Conversation>> conversations = new HashMap<>();
    private static final List<Object> receivers = new ArrayList<>();
    private static String currentUser;
    private static int lastMessageId;
    private static long lastGroupId;
    private static boolean debug;

    private ImServer() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void answer(BasicCallback callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.gotResult(code, desc));
        }
    }

    static int nextMessageId() {
        return ++lastMessageId;
    }

    /** Empties the store: users, groups, conversations, receivers and the login. */
    public static void reset() {
        synchronized (LOCK) {
            users.clear();
            groups.clear();
            conversations.clear();
            receivers.clear();
            currentUser = null;
            lastMessageId = 0;
            lastGroupId = 0;
        }
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    // ---- users and login

    /** Adds a user (JMessageClient.init seeds them). */
    public static void registerUser(String userName, String password, String nickname,
                                    long userID) {
        synchronized (LOCK) {
            users.put(userName, new UserInfo(userName, password, nickname, userID));
        }
    }

    public static UserInfo user(String userName) {
        synchronized (LOCK) {
            return users.get(userName);
        }
    }

    public static String currentUserName() {
        synchronized (LOCK) {
            return currentUser;
        }
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int code;
        String desc;
        synchronized (LOCK) {
            UserInfo info = users.get(userName);
            if (info == null) {
                code = CODE_NO_SUCH_USER;
                desc = "user not exist";
            } else if (!info.password.equals(password)) {
                code = CODE_WRONG_PASSWORD;
                desc = "invalid password";
            } else {
                currentUser = userName;
                code = 0;
                desc = "Success";
            }
        }
        answer(callback, code, desc);
    }

    public static void logout() {
        synchronized (LOCK) {
            currentUser = null;
        }
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        int code;
        String desc;
        synchronized (LOCK) {
            UserInfo me = currentUser == null ? null : users.get(currentUser);
            if (me == null) {
                code = CODE_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (avatar == null || !avatar.isFile()) {
                code = CODE_INVALID;
                desc = "file not found";
            } else {
                me.avatarFile = avatar;
                code = 0;
                desc = "Success";
            }
        }
        answer(callback, code, desc);
    }

    // ---- conversations

    private static Conversation find(String owner, ConversationType type, String targetId) {
        List<Conversation> list = conversations.get(owner);
        if (list != null) {
            for (Conversation c : list) {
                if (c.getType() == type && c.getTargetId().equals(targetId)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static Conversation findOrMake(String owner, ConversationType type, String targetId) {
        Conversation c = find(owner, type, targetId);
        if (c == null) {
            c = new Conversation(owner, type, targetId, System.currentTimeMillis());
            conversations.computeIfAbsent(owner, k -> new ArrayList<>()).add(c);
        }
        return c;
    }

    /** owner's conversation with target, made if new; null if either user is unknown. */
    public static Conversation singleConversation(String owner, String target) {
        synchronized (LOCK) {
            if (owner == null || !users.containsKey(owner) || !users.containsKey(target)) {
                return null;
            }
            return findOrMake(owner, ConversationType.single, target);
        }
    }

    /** owner's conversation in a group, made if new; null if the user or group is unknown. */
    public static Conversation groupConversation(String owner, long groupId) {
        synchronized (LOCK) {
            if (owner == null || !users.containsKey(owner) || !groups.containsKey(groupId)) {
                return null;
            }
            return findOrMake(owner, ConversationType.group, String.valueOf(groupId));
        }
    }

    /** An existing conversation of the logged-in user, or null. */
    public static Conversation existingConversation(ConversationType type, String targetId) {
        synchronized (LOCK) {
            return currentUser == null ? null : find(currentUser, type, targetId);
        }
    }

    /** The logged-in user's conversations, latest message first; empty when logged out. */
    public static List<Conversation> conversationList() {
        List<Conversation> list;
        synchronized (LOCK) {
            List<Conversation> mine = currentUser == null ? null : conversations.get(currentUser);
            list = mine == null ? new ArrayList<>() : new ArrayList<>(mine);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMsgDate(), a.getLastMsgDate()));
        return list;
    }

    public static int allUnreadCount() {
        int total = 0;
        for (Conversation c : conversationList()) {
            total += c.getUnReadMsgCnt();
        }
        return total;
    }

    // ---- sending

    /** Sends a message created by the logged-in user (see JMessageClient.sendMessage). */
    public static void sendAsCurrentUser(Message message) {
        deliver(message, true);
    }

    /** Sends a message as its conversation's owner, logged in or not (another device). */
    public static void send(Message message) {
        deliver(message, false);
    }

    private static void deliver(Message message, boolean mustBeLoggedIn) {
        int code;
        String desc;
        BasicCallback callback;
        List<Message> forMe = new ArrayList<>();
        synchronized (LOCK) {
            Conversation from = message.conversation;
            callback = message.sendCompleteCallback;
            message.sendCompleteCallback = null;
            if (message.getDirect() != MessageDirect.send
                    || message.status == MessageStatus.send_success) {
                code = CODE_INVALID;
                desc = "message cannot be sent";
            } else if (mustBeLoggedIn && !from.owner.equals(currentUser)) {
                code = CODE_NOT_LOGGED_IN;
                desc = "not logged in as the sender";
            } else {
                List<String> recipients = new ArrayList<>();
                String targetOfCopy;
                if (from.getType() == ConversationType.single) {
                    recipients.add(from.getTargetId());
                    targetOfCopy = from.owner;
                } else {
                    GroupInfo group = groups.get(Long.parseLong(from.getTargetId()));
                    if (group != null && group.members.contains(from.owner)) {
                        recipients.addAll(group.members);
                        recipients.remove(from.owner);
                    } else {
                        recipients = null;
                    }
                    targetOfCopy = from.getTargetId();
                }
                if (recipients == null) {
                    code = CODE_NO_SUCH_GROUP;
                    desc = "not a member of the group";
                } else {
                    long now = System.currentTimeMillis();
                    for (String recipient : recipients) {
                        Conversation to = findOrMake(recipient, from.getType(), targetOfCopy);
                        Message copy = new Message(nextMessageId(), to, message.getFromUser(),
                                message.getContent(), MessageDirect.receive,
                                MessageStatus.receive_success, now);
                        to.messages.add(copy);
                        to.unreadCount++;
                        if (recipient.equals(currentUser)) {
                            forMe.add(copy);
                        }
                    }
                    code = 0;
                    desc = "Success";
                }
            }
            if (message.getDirect() == MessageDirect.send
                    && message.status != MessageStatus.send_success) {
                message.status = code == 0 ? MessageStatus.send_success : MessageStatus.send_fail;
            }
        }
        if (debug) {
            Log.d(TAG, "send " + message.getId() + " from " + message.getFromUser().getUserName()
                    + " to " + message.getTargetID() + ": " + code + " " + desc);
        }
        answer(callback, code, desc);
        for (Message copy : forMe) {
            dispatch(new MessageEvent(copy));
        }
    }

    // ---- event receivers: public onEvent(MessageEvent) / onEventMainThread(MessageEvent)

    public static void registerEventReceiver(Object receiver) {
        synchronized (LOCK) {
            if (!receivers.contains(receiver)) {
                receivers.add(receiver);
            }
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        synchronized (LOCK) {
            receivers.remove(receiver);
        }
    }

    private static void dispatch(MessageEvent event) {
        post(() -> {
            List<Object> targets;
            synchronized (LOCK) {
                targets = new ArrayList<>(receivers);
            }
            for (Object receiver : targets) {
                for (Method m : receiver.getClass().getMethods()) {
                    if ((m.getName().equals("onEvent") || m.getName().equals("onEventMainThread"))
                            && m.getParameterTypes().length == 1
                            && m.getParameterTypes()[0].isAssignableFrom(MessageEvent.class)) {
                        try {
                            m.setAccessible(true);
                            m.invoke(receiver, event);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }

    // ---- groups

    public static GroupInfo group(long groupId) {
        synchronized (LOCK) {
            return groups.get(groupId);
        }
    }

    /** A new group whose first member is the logged-in user; null when logged out. */
    public static GroupInfo createGroup(String groupName) {
        synchronized (LOCK) {
            if (currentUser == null) {
                return null;
            }
            GroupInfo group = new GroupInfo(++lastGroupId, groupName);
            group.members.add(currentUser);
            groups.put(group.getGroupID(), group);
            return group;
        }
    }

    /** A group of the given users (seeding), each of whom gets its conversation. */
    public static GroupInfo createGroup(String groupName, List<String> members) {
        synchronized (LOCK) {
            GroupInfo group = new GroupInfo(++lastGroupId, groupName);
            group.members.addAll(members);
            groups.put(group.getGroupID(), group);
            for (String member : members) {
                findOrMake(member, ConversationType.group, String.valueOf(group.getGroupID()));
            }
            return group;
        }
    }

    /** Members in joining order, or null if there is no such group. */
    public static List<GroupMemberInfo> groupMembers(long groupId) {
        synchronized (LOCK) {
            GroupInfo group = groups.get(groupId);
            if (group == null) {
                return null;
            }
            List<GroupMemberInfo> list = new ArrayList<>();
            for (String name : group.members) {
                list.add(new GroupMemberInfo(users.get(name)));
            }
            return list;
        }
    }

    public static void addGroupMembers(long groupId, List<String> userNames,
                                       BasicCallback callback) {
        int code = 0;
        String desc = "Success";
        synchronized (LOCK) {
            GroupInfo group = groups.get(groupId);
            if (currentUser == null) {
                code = CODE_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (group == null) {
                code = CODE_NO_SUCH_GROUP;
                desc = "group not exist";
            } else if (!users.keySet().containsAll(userNames)) {
                code = CODE_NO_SUCH_USER;
                desc = "user not exist";
            } else {
                for (String name : userNames) {
                    if (!group.members.contains(name)) {
                        group.members.add(name);
                    }
                }
            }
        }
        answer(callback, code, desc);
    }

    public static void removeGroupMembers(long groupId, List<String> userNames,
                                          BasicCallback callback) {
        int code = 0;
        String desc = "Success";
        synchronized (LOCK) {
            GroupInfo group = groups.get(groupId);
            if (currentUser == null) {
                code = CODE_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (group == null) {
                code = CODE_NO_SUCH_GROUP;
                desc = "group not exist";
            } else if (!group.members.containsAll(userNames)) {
                code = CODE_NO_SUCH_USER;
                desc = "user not in group";
            } else {
                group.members.removeAll(userNames);
            }
        }
        answer(callback, code, desc);
    }
}
