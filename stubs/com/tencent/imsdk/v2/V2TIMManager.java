// Stand-in for the IM SDK's V2TIMManager: in-memory, no cloud.
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.IMStore.ERR_ALREADY_MEMBER;
import static com.tencent.imsdk.v2.IMStore.ERR_GROUP_ID_IN_USE;
import static com.tencent.imsdk.v2.IMStore.ERR_GROUP_NOT_FOUND;
import static com.tencent.imsdk.v2.IMStore.ERR_INVALID_PARAMETERS;
import static com.tencent.imsdk.v2.IMStore.ERR_NO_PERMISSION;
import static com.tencent.imsdk.v2.IMStore.ERR_OWNER_CANNOT_QUIT;
import static com.tencent.imsdk.v2.IMStore.ERR_SDK_INTERFACE_NOT_SUPPORT;
import static com.tencent.imsdk.v2.IMStore.ERR_SDK_NOT_INITIALIZED;
import static com.tencent.imsdk.v2.IMStore.ERR_USER_SIG_INVALID;
import static com.tencent.imsdk.v2.IMStore.S;
import static com.tencent.imsdk.v2.IMStore.empty;
import static com.tencent.imsdk.v2.IMStore.fail;
import static com.tencent.imsdk.v2.IMStore.ok;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_MEETING = "Meeting";
    public static final String GROUP_TYPE_COMMUNITY = "Community";
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    /** The IM service's account import, as the app's server makes an account: the user, with this nickname. */
    public static void importAccount(String userID, String nickName) {
        synchronized (S) {
            S.user(userID).nickName = nickName;
        }
    }

    /**
     * Context, sdkAppID and config are ignored and the call always returns true. The real SDK
     * checks its arguments and returns false when initialization fails.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        synchronized (S) {
            S.initialized = true;
        }
        return true;
    }

    /** Any non-empty userSig is taken: there is no account server to check it against. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (S) {
            if (!S.initialized) {
                fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            } else if (empty(userID)) {
                fail(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            } else if (empty(userSig)) {
                fail(callback, ERR_USER_SIG_INVALID, "userSig is empty");
            } else {
                // The callback goes first, so listeners it adds get the calls kept for this user.
                ok(callback);
                S.login(userID);
            }
        }
    }

    public void logout(V2TIMCallback callback) {
        synchronized (S) {
            S.loginUser = null;
        }
        ok(callback);
    }

    public String getLoginUser() {
        synchronized (S) {
            return S.loginUser;
        }
    }

    /**
     * Only the logged-in and logged-out states are reported, because login here finishes at once.
     * The real SDK also reports 2 while a login is still in progress.
     */
    public int getLoginStatus() {
        return getLoginUser() == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    /** Seconds. */
    public long getServerTime() {
        return S.now();
    }

    /** Users who never logged in nor were written to are left out of the list. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (S) {
            if (S.me(callback) == null) {
                return;
            }
            if (userIDList == null || userIDList.isEmpty()) {
                fail(callback, ERR_INVALID_PARAMETERS, "userIDList is empty");
                return;
            }
            for (String id : userIDList) {
                IMStore.User u = S.users.get(id);
                if (u != null) {
                    result.add(S.profile(u));
                }
            }
        }
        ok(callback, result);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (info == null) {
                fail(callback, ERR_INVALID_PARAMETERS, "info is null");
                return;
            }
            IMStore.User u = S.user(me);
            if (info.nickName != null) {
                u.nickName = info.nickName;
            }
            if (info.faceUrl != null) {
                u.faceUrl = info.faceUrl;
            }
            u.customInfo.putAll(info.customInfo);
        }
        ok(callback);
    }

    /** The caller becomes the owner. An empty groupID gets one made up; the callback gets the ID. */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        String id;
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (empty(groupType)) {
                fail(callback, ERR_INVALID_PARAMETERS, "groupType is empty");
                return;
            }
            id = empty(groupID) ? "@TGS#" + S.next() : groupID;
            if (S.groups.containsKey(id)) {
                fail(callback, ERR_GROUP_ID_IN_USE, "group ID already in use");
                return;
            }
            IMStore.Group g = new IMStore.Group();
            g.id = id;
            g.type = groupType;
            g.name = groupName;
            g.owner = me;
            g.members.put(me, new IMStore.Member(V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER));
            S.groups.put(id, g);
        }
        ok(callback, id);
    }

    /** By the group's add option: joins at once, leaves an application for the owner and admins (success), or is refused. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.Group g = S.groups.get(groupID);
            if (g == null) {
                fail(callback, ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (g.members.containsKey(me)) {
                fail(callback, ERR_ALREADY_MEMBER, "already a group member");
                return;
            }
            // Whether a join is allowed depends on addOpt alone, whatever the group type. In the
            // real SDK a Work group takes new members only by invitation, so a joinGroup call on
            // one fails.
            if (g.addOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_FORBID) {
                fail(callback, ERR_NO_PERMISSION, "the group takes no applications");
                return;
            }
            if (g.addOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_AUTH) {
                g.joinApplications.put(me, message == null ? "" : message);
                ok(callback);
                return;
            }
            g.members.put(me, new IMStore.Member(V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER));
        }
        ok(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.Group g = S.groups.get(groupID);
            if (g == null) {
                fail(callback, ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (!g.members.containsKey(me)) {
                fail(callback, ERR_NO_PERMISSION, "not a group member");
                return;
            }
            if (me.equals(g.owner)) {
                fail(callback, ERR_OWNER_CANNOT_QUIT, "the owner cannot quit the group");
                return;
            }
            g.members.remove(me);
        }
        ok(callback);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !S.groupListeners.contains(listener)) {
            S.groupListeners.add(listener);
        }
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        S.groupListeners.remove(listener);
    }

    /** No paid ability is enabled here, so "isCommercialAbilityEnabled" answers 0 for every ability. */
    public void callExperimentalAPI(String api, Object param, V2TIMValueCallback<Object> callback) {
        if ("isCommercialAbilityEnabled".equals(api)) {
            ok(callback, (Object) 0);
        } else {
            fail(callback, ERR_SDK_INTERFACE_NOT_SUPPORT, "experimental API not supported: " + api);
        }
    }
}
