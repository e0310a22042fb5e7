// Stand-in for the IM SDK's V2TIMFriendshipManager: in-memory, no cloud.
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.IMStore.ERR_FRIEND_NEED_CONFIRM;
import static com.tencent.imsdk.v2.IMStore.ERR_INVALID_PARAMETERS;
import static com.tencent.imsdk.v2.IMStore.ERR_IN_PEER_BLACKLIST;
import static com.tencent.imsdk.v2.IMStore.ERR_NOT_FRIEND;
import static com.tencent.imsdk.v2.IMStore.S;
import static com.tencent.imsdk.v2.IMStore.empty;
import static com.tencent.imsdk.v2.IMStore.fail;
import static com.tencent.imsdk.v2.IMStore.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Each user has a friend list of their own: "both ways" means each is in the other's list. An add
 * becomes an application unless the other side already lists the caller.
 */
public class V2TIMFriendshipManager {
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;
    public static final int V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY = 3;

    V2TIMFriendshipManager() {
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.User u = S.user(me);
            for (String id : u.friends.keySet()) {
                result.add(S.friendInfo(u, id));
            }
        }
        ok(callback, result);
    }

    /** friendInfo is null for a user who is not in the caller's list. */
    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        List<V2TIMFriendInfoResult> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (!checkList(me, userIDList, callback)) {
                return;
            }
            IMStore.User u = S.user(me);
            for (String id : userIDList) {
                V2TIMFriendInfoResult r = new V2TIMFriendInfoResult();
                r.relation = relation(me, id, V2TIM_FRIEND_TYPE_BOTH);
                r.friendInfo = u.friends.containsKey(id) ? S.friendInfo(u, id) : null;
                result.add(r);
            }
        }
        ok(callback, result);
    }

    /** Sets the remark (when given) and the custom fields the caller keeps on a friend in their list; the other fields are not kept here. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.User u = S.user(me);
            if (!u.friends.containsKey(info.userID)) {
                fail(callback, ERR_NOT_FRIEND, "not a friend");
                return;
            }
            u.friendCustomInfo.computeIfAbsent(info.userID, k -> new HashMap<>()).putAll(info.friendCustomInfo);
            if (info.friendRemark != null) {
                u.friendRemarks.put(info.userID, info.friendRemark);
            }
        }
        ok(callback);
    }

    /** checkType 1 looks at the caller's list only, 2 at both lists. */
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        List<V2TIMFriendCheckResult> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (!checkList(me, userIDList, callback)) {
                return;
            }
            for (String id : userIDList) {
                V2TIMFriendCheckResult r = new V2TIMFriendCheckResult();
                r.userID = id;
                r.relationType = relation(me, id, checkType);
                result.add(r);
            }
        }
        ok(callback, result);
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMFriendOperationResult result;
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (application == null || empty(application.userID) || application.userID.equals(me)) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid userID");
                return;
            }
            String to = application.userID;
            IMStore.User self = S.user(me);
            IMStore.User other = S.user(to);
            // The SDK also applies the target's add-permission setting (allow any, need confirm,
            // deny any). This stub ignores it and asks for confirmation only when the target does
            // not yet list the caller.
            if (other.blackList.contains(me)) {
                result = new V2TIMFriendOperationResult(to, ERR_IN_PEER_BLACKLIST, "in the other's blacklist");
            } else if (self.friends.containsKey(to)) {
                result = new V2TIMFriendOperationResult(to, 0, "");
            } else if (other.friends.containsKey(me)) {
                addFriendTo(self, to);
                result = new V2TIMFriendOperationResult(to, 0, "");
            } else if (removeApplications(to, me)) {
                // The other side asked first, so adding them back makes both ways at once.
                addFriendTo(other, me);
                addFriendTo(self, to);
                result = new V2TIMFriendOperationResult(to, 0, "");
            } else {
                removeApplications(me, to);
                IMStore.Application a = new IMStore.Application();
                a.from = me;
                a.to = to;
                a.wording = application.addWording;
                a.source = application.addSource;
                a.time = S.now();
                S.applications.add(a);
                List<V2TIMFriendApplication> mine = Collections.singletonList(application(a, me));
                List<V2TIMFriendApplication> theirs = Collections.singletonList(application(a, to));
                S.notifyFriendship(me, l -> l.onFriendApplicationListAdded(mine));
                S.notifyFriendship(to, l -> l.onFriendApplicationListAdded(theirs));
                result = new V2TIMFriendOperationResult(to, ERR_FRIEND_NEED_CONFIRM, "waiting for the other's confirmation");
            }
        }
        ok(callback, result);
    }

    /** Both applications the caller sent and received; unreadCount counts the unread received ones. */
    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        V2TIMFriendApplicationResult result = new V2TIMFriendApplicationResult();
        result.friendApplicationList = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            for (IMStore.Application a : S.applications) {
                if (me.equals(a.to) || me.equals(a.from)) {
                    result.friendApplicationList.add(application(a, me));
                }
                if (me.equals(a.to) && !a.read) {
                    result.unreadCount++;
                }
            }
        }
        ok(callback, result);
    }

    /** responseType 0 lets the applicant list the caller; 1 also puts the applicant in the caller's list. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
            V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            String from = application == null ? null : application.userID;
            if (from == null || !removeApplications(from, me)) {
                fail(callback, ERR_INVALID_PARAMETERS, "friend application not found");
                return;
            }
            removeApplications(me, from);
            addFriendTo(S.user(from), me);
            if (responseType == 1) {
                addFriendTo(S.user(me), from);
            }
        }
        ok(callback, new V2TIMFriendOperationResult(application.userID, 0, ""));
    }

    public void refuseFriendApplication(V2TIMFriendApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (application == null || application.userID == null || !removeApplications(application.userID, me)) {
                fail(callback, ERR_INVALID_PARAMETERS, "friend application not found");
                return;
            }
        }
        ok(callback, new V2TIMFriendOperationResult(application.userID, 0, ""));
    }

    public void setFriendApplicationRead(V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            for (IMStore.Application a : S.applications) {
                if (me.equals(a.to)) {
                    a.read = true;
                }
            }
            S.notifyFriendship(me, V2TIMFriendshipListener::onFriendApplicationListRead);
        }
        ok(callback);
    }

    /** Drops each user from the caller's friend list and, for a both-way delete, the caller from theirs; each list's owner is told. */
    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (!checkList(me, userIDList, callback)) {
                return;
            }
            for (String id : userIDList) {
                boolean mine = S.user(me).friends.remove(id) != null;
                if (mine) {
                    S.notifyFriendship(me, l -> l.onFriendListDeleted(Collections.singletonList(id)));
                }
                if (deleteType == V2TIM_FRIEND_TYPE_BOTH && S.user(id).friends.remove(me) != null) {
                    S.notifyFriendship(id, l -> l.onFriendListDeleted(Collections.singletonList(me)));
                }
                result.add(mine ? new V2TIMFriendOperationResult(id, 0, "") : new V2TIMFriendOperationResult(id, ERR_NOT_FRIEND, "not a friend"));
            }
        }
        ok(callback, result);
    }

    /** A blocked user can no longer send to the caller nor add them. */
    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (!checkList(me, userIDList, callback)) {
                return;
            }
            IMStore.User u = S.user(me);
            List<V2TIMFriendInfo> added = new ArrayList<>();
            for (String id : userIDList) {
                if (empty(id) || id.equals(me)) {
                    result.add(new V2TIMFriendOperationResult(id, ERR_INVALID_PARAMETERS, "invalid userID"));
                    continue;
                }
                if (u.blackList.add(id)) {
                    added.add(S.friendInfo(u, id));
                }
                result.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
            if (!added.isEmpty()) {
                S.notifyFriendship(me, l -> l.onBlackListAdd(added));
            }
        }
        ok(callback, result);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (!checkList(me, userIDList, callback)) {
                return;
            }
            List<String> removed = new ArrayList<>();
            for (String id : userIDList) {
                if (S.user(me).blackList.remove(id)) {
                    removed.add(id);
                }
                result.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
            if (!removed.isEmpty()) {
                S.notifyFriendship(me, l -> l.onBlackListDeleted(removed));
            }
        }
        ok(callback, result);
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.User u = S.user(me);
            for (String id : u.blackList) {
                result.add(S.friendInfo(u, id));
            }
        }
        ok(callback, result);
    }

    /** A null or empty list gives every group of the caller. */
    public void getFriendGroups(List<String> groupNameList, V2TIMValueCallback<List<V2TIMFriendGroup>> callback) {
        ArrayList<V2TIMFriendGroup> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            S.user(me).friendGroups.forEach((name, ids) -> {
                if (groupNameList == null || groupNameList.isEmpty() || groupNameList.contains(name)) {
                    V2TIMFriendGroup g = new V2TIMFriendGroup();
                    g.name = name;
                    g.friendIDList = new ArrayList<>(ids);
                    result.add(g);
                }
            });
        }
        ok(callback, result);
    }

    /** Users who are not in the caller's friend list are refused one by one. */
    public void createFriendGroup(String groupName, List<String> userIDList,
            V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.User u = S.user(me);
            if (empty(groupName) || u.friendGroups.containsKey(groupName)) {
                fail(callback, ERR_INVALID_PARAMETERS, "empty or existing friend group name");
                return;
            }
            List<String> ids = new ArrayList<>();
            for (String id : userIDList == null ? Collections.<String>emptyList() : userIDList) {
                boolean friend = u.friends.containsKey(id);
                if (friend && !ids.contains(id)) {
                    ids.add(id);
                }
                result.add(friend ? new V2TIMFriendOperationResult(id, 0, "")
                        : new V2TIMFriendOperationResult(id, ERR_NOT_FRIEND, "not a friend"));
            }
            u.friendGroups.put(groupName, ids);
        }
        ok(callback, result);
    }

    public void deleteFriendGroup(List<String> groupNameList, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (!checkList(me, groupNameList, callback)) {
                return;
            }
            S.user(me).friendGroups.keySet().removeAll(groupNameList);
        }
        ok(callback);
    }

    public void addFriendListener(V2TIMFriendshipListener listener) {
        if (listener != null && !S.friendListeners.contains(listener)) {
            S.friendListeners.add(listener);
        }
    }

    public void removeFriendListener(V2TIMFriendshipListener listener) {
        S.friendListeners.remove(listener);
    }

    private static boolean checkList(String me, List<String> list, Object callback) {
        if (me != null && (list == null || list.isEmpty())) {
            fail(callback, ERR_INVALID_PARAMETERS, "empty list");
        }
        return me != null && list != null && !list.isEmpty();
    }

    /** 0 none, 1 in the caller's list, 2 in the other's list (both-way checks only), 3 both. */
    private static int relation(String me, String other, int checkType) {
        IMStore.User u = S.users.get(me);
        IMStore.User o = S.users.get(other);
        int mine = u != null && u.friends.containsKey(other) ? 1 : 0;
        int theirs = checkType == V2TIM_FRIEND_TYPE_BOTH && o != null && o.friends.containsKey(me) ? 2 : 0;
        return mine | theirs;
    }

    private static void addFriendTo(IMStore.User owner, String friendID) {
        if (owner.friends.putIfAbsent(friendID, S.now()) == null) {
            List<V2TIMFriendInfo> added = Collections.singletonList(S.friendInfo(owner, friendID));
            S.notifyFriendship(owner.id, l -> l.onFriendListAdded(added));
        }
    }

    /** Drops the pending application from one user to another and tells both; false when there was none. */
    private static boolean removeApplications(String from, String to) {
        boolean found = false;
        for (Iterator<IMStore.Application> it = S.applications.iterator(); it.hasNext(); ) {
            IMStore.Application a = it.next();
            if (a.from.equals(from) && a.to.equals(to)) {
                it.remove();
                found = true;
            }
        }
        if (found) {
            S.notifyFriendship(from, l -> l.onFriendApplicationListDeleted(Collections.singletonList(to)));
            S.notifyFriendship(to, l -> l.onFriendApplicationListDeleted(Collections.singletonList(from)));
        }
        return found;
    }

    /** The application as the given side sees it. */
    private static V2TIMFriendApplication application(IMStore.Application a, String viewer) {
        V2TIMFriendApplication v = new V2TIMFriendApplication();
        boolean incoming = viewer.equals(a.to);
        v.userID = incoming ? a.from : a.to;
        IMStore.User other = S.users.get(v.userID);
        v.nickName = other == null ? "" : other.nickName;
        v.faceUrl = other == null ? "" : other.faceUrl;
        v.addWording = a.wording;
        v.addSource = a.source;
        v.addTime = a.time;
        v.type = incoming ? V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN
                : V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT;
        return v;
    }
}
