// Stand-in for the IM SDK's cloud side: one process-wide in-memory store behind the managers, no cloud.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Users, friendships, groups, conversations and messages of every user of this process. The
 * managers change it while holding its lock; callbacks and listeners run later on the main looper.
 * A listener call meant for a user who is not logged in waits until that user logs in.
 */
final class IMStore {
    static final IMStore S = new IMStore();

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_INTERFACE_NOT_SUPPORT = 7013;
    static final int ERR_USER_SIG_INVALID = 70003;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_OWNER_CANNOT_QUIT = 10009;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_ALREADY_MEMBER = 10013;
    static final int ERR_MUTED = 10017;
    static final int ERR_GROUP_ID_IN_USE = 10021;
    static final int ERR_IN_PEER_BLACKLIST = 20007;
    static final int ERR_NOT_FRIEND = 30001;
    static final int ERR_FRIEND_NEED_CONFIRM = 30539;

    static final class User {
        final String id;
        String nickName = "";
        String faceUrl = "";
        final HashMap<String, byte[]> customInfo = new HashMap<>();
        // Friend ID to the time (s) it was added to this user's list.
        final Map<String, Long> friends = new LinkedHashMap<>();
        final Set<String> blackList = new LinkedHashSet<>();
        final Map<String, List<String>> friendGroups = new LinkedHashMap<>();
        // Friend ID to the custom fields this user keeps on that friend.
        final Map<String, HashMap<String, byte[]>> friendCustomInfo = new HashMap<>();
        // Friend ID to the remark this user gave that friend.
        final Map<String, String> friendRemarks = new HashMap<>();
        final Map<String, Conversation> conversations = new HashMap<>();
        final Map<String, Integer> c2cReceiveOpt = new HashMap<>();
        int allReceiveOpt;
        long allReceiveOptStart;
        long allReceiveOptDuration;
        final List<Runnable> pending = new ArrayList<>();

        User(String id) {
            this.id = id;
        }
    }

    static final class Conversation {
        final String id;
        final int type;
        // The other user for C2C, the group for a group conversation.
        final String peer;
        boolean pinned;
        int unread;
        long activity;
        final List<V2TIMMessage> messages = new ArrayList<>();

        Conversation(int type, String peer) {
            this.id = conversationID(type, peer);
            this.type = type;
            this.peer = peer;
        }
    }

    static final class Group {
        String id;
        String type;
        String name;
        String faceUrl = "";
        String owner;
        boolean allMuted;
        // Nothing in the app sets the add option, so a group lets applicants in at once unless setGroupInfo changes it.
        int addOpt = V2TIMGroupInfo.V2TIM_GROUP_ADD_ANY;
        // Applicant to the message of the application waiting for the owner or an admin.
        final Map<String, String> joinApplications = new LinkedHashMap<>();
        final Map<String, byte[]> customInfo = new HashMap<>();
        final Map<String, Member> members = new LinkedHashMap<>();
        long seq;
    }

    static final class Member {
        int role;
        long muteUntil;

        Member(int role) {
            this.role = role;
        }
    }

    static final class Application {
        String from;
        String to;
        String wording;
        String source;
        long time;
        boolean read;
    }

    final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMFriendshipListener> friendListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    boolean initialized;
    String loginUser;
    final Map<String, User> users = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    // Every stored message by ID; conversations hold the same objects.
    final Map<String, V2TIMMessage> messages = new HashMap<>();
    final Map<String, Long> c2cSeq = new HashMap<>();
    final List<Application> applications = new ArrayList<>();
    final Random random = new Random();
    private long counter;

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String conversationID(int type, String peer) {
        return (type == V2TIMConversation.V2TIM_C2C ? "c2c_" : "group_") + peer;
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    long next() {
        return ++counter;
    }

    User user(String id) {
        return users.computeIfAbsent(id, User::new);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void ok(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static <T> void ok(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(Object callback, int code, String desc) {
        if (callback instanceof V2TIMCallback) {
            post(() -> ((V2TIMCallback) callback).onError(code, desc));
        } else if (callback instanceof V2TIMValueCallback) {
            post(() -> ((V2TIMValueCallback<?>) callback).onError(code, desc));
        } else if (callback instanceof V2TIMCompleteCallback) {
            post(() -> ((V2TIMCompleteCallback<?>) callback).onComplete(code, desc, null));
        }
    }

    /** The logged-in user, or null after failing the callback. */
    String me(Object callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        }
        return loginUser;
    }

    /** Switches the process to this user and hands it the listener calls kept while it was away. */
    void login(String userID) {
        loginUser = userID;
        User u = user(userID);
        for (Runnable r : u.pending) {
            post(r);
        }
        u.pending.clear();
    }

    /** Runs r on the main looper now if the user is logged in, else once the user logs in. */
    void notifyUser(String userID, Runnable r) {
        if (userID.equals(loginUser)) {
            post(r);
        } else {
            user(userID).pending.add(r);
        }
    }

    void notifyFriendship(String userID, Consumer<V2TIMFriendshipListener> call) {
        notifyUser(userID, () -> {
            for (V2TIMFriendshipListener l : friendListeners) {
                call.accept(l);
            }
        });
    }

    void notifyMembers(Group g, Consumer<V2TIMGroupListener> call) {
        for (String userID : g.members.keySet()) {
            notifyUser(userID, () -> {
                for (V2TIMGroupListener l : groupListeners) {
                    call.accept(l);
                }
            });
        }
    }

    void conversationChanged(User u, Conversation c, boolean isNew) {
        List<V2TIMConversation> list = Collections.singletonList(conversation(u, c));
        notifyUser(u.id, () -> {
            for (V2TIMConversationListener l : conversationListeners) {
                if (isNew) {
                    l.onNewConversation(list);
                } else {
                    l.onConversationChanged(list);
                }
            }
        });
    }

    /** Puts a sent message into one user's conversation with the peer and tells that user. */
    void deliver(User u, int type, String peer, V2TIMMessage record, boolean incoming) {
        boolean isNew = !u.conversations.containsKey(conversationID(type, peer));
        Conversation c = u.conversations.computeIfAbsent(conversationID(type, peer), k -> new Conversation(type, peer));
        c.messages.add(record);
        c.activity = next();
        if (incoming) {
            c.unread++;
            V2TIMMessage copy = record.copyFor(u.id);
            notifyUser(u.id, () -> {
                for (V2TIMAdvancedMsgListener l : msgListeners) {
                    l.onRecvNewMessage(copy);
                }
            });
        }
        conversationChanged(u, c, isNew);
    }

    boolean holds(User u, V2TIMMessage record) {
        for (Conversation c : u.conversations.values()) {
            if (c.messages.contains(record)) {
                return true;
            }
        }
        return false;
    }

    V2TIMUserFullInfo profile(User u) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.userID = u.id;
        info.nickName = u.nickName;
        info.faceUrl = u.faceUrl;
        info.customInfo = new HashMap<>(u.customInfo);
        return info;
    }

    V2TIMFriendInfo friendInfo(User owner, String userID) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.userID = userID;
        Long added = owner.friends.get(userID);
        info.friendAddTime = added == null ? 0 : added;
        info.friendGroups = new ArrayList<>();
        for (Map.Entry<String, List<String>> group : owner.friendGroups.entrySet()) {
            if (group.getValue().contains(userID)) {
                info.friendGroups.add(group.getKey());
            }
        }
        info.friendCustomInfo = new HashMap<>(owner.friendCustomInfo.getOrDefault(userID, new HashMap<>()));
        info.friendRemark = owner.friendRemarks.getOrDefault(userID, "");
        info.userProfile = profile(user(userID));
        return info;
    }

    V2TIMConversation conversation(User u, Conversation c) {
        V2TIMConversation v = new V2TIMConversation();
        v.conversationID = c.id;
        v.type = c.type;
        v.pinned = c.pinned;
        v.unreadCount = c.unread;
        if (c.type == V2TIMConversation.V2TIM_C2C) {
            User peer = users.get(c.peer);
            v.userID = c.peer;
            // For C2C the SDK's show name puts the friend remark ahead of the nickname and the
            // user ID; this stub never reads friendRemarks here, so a remark never shows.
            v.showName = peer == null || peer.nickName.isEmpty() ? c.peer : peer.nickName;
            v.faceUrl = peer == null ? "" : peer.faceUrl;
            Integer opt = u.c2cReceiveOpt.get(c.peer);
            v.recvOpt = opt == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : opt;
        } else {
            // recvOpt is not set for a group, so it reads 0, the receive-everything value, where
            // the SDK reports the group's own option.
            Group g = groups.get(c.peer);
            v.groupID = c.peer;
            v.showName = g == null || empty(g.name) ? c.peer : g.name;
            v.faceUrl = g == null ? "" : g.faceUrl;
        }
        v.lastMessage = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1).copyFor(u.id);
        return v;
    }

    V2TIMGroupInfo groupInfo(Group g, String viewer) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.groupID = g.id;
        info.groupType = g.type;
        info.groupName = g.name;
        info.faceUrl = g.faceUrl;
        info.allMuted = g.allMuted;
        info.groupAddOpt = g.addOpt;
        info.customInfo = new HashMap<>(g.customInfo);
        info.owner = g.owner;
        info.memberCount = g.members.size();
        Member m = g.members.get(viewer);
        info.role = m == null ? 0 : m.role;
        return info;
    }

    V2TIMGroupMemberFullInfo member(String userID, Member m) {
        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
        User u = users.get(userID);
        info.userID = userID;
        info.nickName = u == null ? "" : u.nickName;
        info.faceUrl = u == null ? "" : u.faceUrl;
        info.role = m.role;
        info.muteUntil = m.muteUntil;
        return info;
    }
}
