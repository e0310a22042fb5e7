// Stand-in for the IM SDK's V2TIMGroupManager: in-memory, no cloud.
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.IMStore.ERR_GROUP_NOT_FOUND;
import static com.tencent.imsdk.v2.IMStore.ERR_INVALID_PARAMETERS;
import static com.tencent.imsdk.v2.IMStore.ERR_NO_PERMISSION;
import static com.tencent.imsdk.v2.IMStore.S;
import static com.tencent.imsdk.v2.IMStore.empty;
import static com.tencent.imsdk.v2.IMStore.fail;
import static com.tencent.imsdk.v2.IMStore.ok;
import static com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
import static com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
import static com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each callback here runs on the calling thread before the method returns, with no network
 * request, whereas the SDK answers asynchronously after a round trip to its server.
 */
public class V2TIMGroupManager {
    private static final int PAGE_SIZE = 100;

    V2TIMGroupManager() {
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        List<V2TIMGroupInfo> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            for (IMStore.Group g : S.groups.values()) {
                if (g.members.containsKey(me)) {
                    result.add(S.groupInfo(g, me));
                }
            }
        }
        ok(callback, result);
    }

    /** Not an SDK call: the backend stand-in's read of the groups both users are members of, as the caller sees them. */
    public static List<V2TIMGroupInfo> groupsInCommon(String userID, String otherID) {
        List<V2TIMGroupInfo> result = new ArrayList<>();
        synchronized (S) {
            for (IMStore.Group g : S.groups.values()) {
                if (g.members.containsKey(userID) && g.members.containsKey(otherID)) {
                    result.add(S.groupInfo(g, userID));
                }
            }
        }
        return result;
    }

    /** Creates the group, owned by the caller, with the listed users as its members. */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        V2TIMManager.getInstance().createGroup(info.getGroupType(), info.getGroupID(), info.getGroupName(),
                new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String id) {
                        synchronized (S) {
                            IMStore.Group g = S.groups.get(id);
                            for (V2TIMCreateGroupMemberInfo m : memberList == null
                                    ? Collections.<V2TIMCreateGroupMemberInfo>emptyList() : memberList) {
                                g.members.putIfAbsent(m.getUserID(), new IMStore.Member(V2TIM_GROUP_MEMBER_ROLE_MEMBER));
                            }
                        }
                        callback.onSuccess(id);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(code, desc);
                    }
                });
    }

    /** One result per ID, in order; an unknown group has a non-zero resultCode and no info. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (groupIDList == null || groupIDList.isEmpty()) {
                fail(callback, ERR_INVALID_PARAMETERS, "groupIDList is empty");
                return;
            }
            for (String id : groupIDList) {
                IMStore.Group g = S.groups.get(id);
                V2TIMGroupInfoResult r = new V2TIMGroupInfoResult();
                if (g == null) {
                    r.resultCode = ERR_GROUP_NOT_FOUND;
                    r.resultMessage = "group not found";
                } else {
                    r.groupInfo = S.groupInfo(g, me);
                }
                result.add(r);
            }
        }
        ok(callback, result);
    }

    /** Not an SDK call: the backend stand-in's read of whether the group sends applicants to the owner's approval. */
    public static boolean needsApproval(String groupID) {
        synchronized (S) {
            IMStore.Group g = empty(groupID) ? null : S.groups.get(groupID);
            return g != null && g.addOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_AUTH;
        }
    }

    /**
     * Not an SDK call: the app's server adding a user to a group that lets applicants in at once (add option "any"),
     * as it does when the user joins through it. False, and nothing changed, for a missing group or one of another option.
     */
    public static boolean addToOpenGroup(String groupID, String userID) {
        synchronized (S) {
            IMStore.Group g = empty(groupID) ? null : S.groups.get(groupID);
            if (g == null || g.addOpt != V2TIMGroupInfo.V2TIM_GROUP_ADD_ANY) {
                return false;
            }
            g.members.putIfAbsent(userID, new IMStore.Member(V2TIM_GROUP_MEMBER_ROLE_MEMBER));
            return true;
        }
    }

    /** The applications waiting in the groups the caller owns or administers. */
    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        // Here unreadCount is always set to the number of listed applications; in the SDK it
        // counts only those not yet marked read with setGroupApplicationRead.
        V2TIMGroupApplicationResult result = new V2TIMGroupApplicationResult();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            for (IMStore.Group g : S.groups.values()) {
                IMStore.Member m = g.members.get(me);
                if (m == null || m.role < V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                    continue;
                }
                for (Map.Entry<String, String> e : g.joinApplications.entrySet()) {
                    result.groupApplicationList.add(new V2TIMGroupApplication(g.id, e.getKey(), e.getValue()));
                }
            }
            result.unreadCount = result.groupApplicationList.size();
        }
        ok(callback, result);
    }

    /** Owner and admins only: the applicant becomes a member. */
    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        // The reason is ignored here, while the SDK sends it to the applicant along with the
        // decision.
        handleApplication(application, true, callback);
    }

    /** Owner and admins only: the application is dropped. */
    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        // The reason is ignored here too, while the SDK sends it to the applicant along with the
        // refusal.
        handleApplication(application, false, callback);
    }

    private static void handleApplication(V2TIMGroupApplication application, boolean accept, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.Group g = administered(application == null ? null : application.groupID, me, callback,
                    "only the owner or an admin may handle applications");
            if (g == null) {
                return;
            }
            if (g.joinApplications.remove(application.fromUser) == null) {
                fail(callback, ERR_INVALID_PARAMETERS, "no such application");
                return;
            }
            if (accept) {
                // No listener hears of the new member here, while the SDK reports the joining to
                // the group's members through onMemberEnter.
                g.members.putIfAbsent(application.fromUser, new IMStore.Member(V2TIM_GROUP_MEMBER_ROLE_MEMBER));
            }
        }
        ok(callback);
    }

    /** Owner and admins only; writes the name, face, add option, mute-all flag and custom keys that are set. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.Group g = administered(info == null ? null : info.groupID, me, callback,
                    "only the owner or an admin may change the group");
            if (g == null) {
                return;
            }
            List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
            if (info.groupName != null && !info.groupName.equals(g.name)) {
                g.name = info.groupName;
                changes.add(new V2TIMGroupChangeInfo(1, null, g.name, false));
            }
            if (info.faceUrl != null && !info.faceUrl.equals(g.faceUrl)) {
                g.faceUrl = info.faceUrl;
                changes.add(new V2TIMGroupChangeInfo(4, null, g.faceUrl, false));
            }
            for (Map.Entry<String, byte[]> e : info.customInfo.entrySet()) {
                if (!Arrays.equals(e.getValue(), g.customInfo.put(e.getKey(), e.getValue()))) {
                    String value = e.getValue() == null ? null : new String(e.getValue(), StandardCharsets.UTF_8);
                    changes.add(new V2TIMGroupChangeInfo(6, e.getKey(), value, false));
                }
            }
            if (info.groupAddOpt != null) {
                g.addOpt = info.groupAddOpt;
            }
            if (info.allMuted != null && info.allMuted != g.allMuted) {
                g.allMuted = info.allMuted;
                changes.add(new V2TIMGroupChangeInfo(8, null, null, g.allMuted));
            }
            if (!changes.isEmpty()) {
                S.notifyMembers(g, l -> l.onGroupInfoChanged(g.id, changes));
            }
        }
        ok(callback);
    }

    /** filter 0 gives everyone; otherwise its bits pick roles: 1 owner, 2 admins, 4 common members. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        result.memberInfoList = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            IMStore.Group g = me == null ? null : member(groupID, me, callback);
            if (g == null) {
                return;
            }
            List<V2TIMGroupMemberFullInfo> all = new ArrayList<>();
            for (Map.Entry<String, IMStore.Member> e : g.members.entrySet()) {
                int role = e.getValue().role;
                int bit = role == V2TIM_GROUP_MEMBER_ROLE_SUPER ? 1 : role == V2TIM_GROUP_MEMBER_ROLE_ADMIN ? 2 : 4;
                if (filter == V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_ALL || (filter & bit) != 0) {
                    all.add(S.member(e.getKey(), e.getValue()));
                }
            }
            int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
            int to = Math.min(from + PAGE_SIZE, all.size());
            result.memberInfoList.addAll(all.subList(from, to));
            result.nextSeq = to < all.size() ? to : 0;
        }
        ok(callback, result);
    }

    /** Users who are not members are left out. */
    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        List<V2TIMGroupMemberFullInfo> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.Group g = group(groupID, callback);
            if (g == null) {
                return;
            }
            if (memberList == null || memberList.isEmpty()) {
                fail(callback, ERR_INVALID_PARAMETERS, "memberList is empty");
                return;
            }
            for (String id : memberList) {
                IMStore.Member m = g.members.get(id);
                if (m != null) {
                    result.add(S.member(id, m));
                }
            }
        }
        ok(callback, result);
    }

    /** seconds 0 lifts the mute. Only a member of a higher role may mute another. */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            IMStore.Group g = me == null ? null : member(groupID, me, callback);
            if (g == null) {
                return;
            }
            IMStore.Member target = g.members.get(userID);
            if (target == null || seconds < 0) {
                fail(callback, ERR_INVALID_PARAMETERS, "not a group member or negative time");
                return;
            }
            if (g.members.get(me).role <= target.role) {
                fail(callback, ERR_NO_PERMISSION, "no permission to mute this member");
                return;
            }
            target.muteUntil = seconds == 0 ? 0 : S.now() + seconds;
            List<V2TIMGroupMemberChangeInfo> changes =
                    Collections.singletonList(new V2TIMGroupMemberChangeInfo(userID, seconds));
            S.notifyMembers(g, l -> l.onMemberInfoChanged(g.id, changes));
        }
        ok(callback);
    }

    /** Removes members of a lower role than the caller's; answers the ids removed. */
    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<String>> callback) {
        List<String> removed = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            IMStore.Group g = me == null ? null : member(groupID, me, callback);
            if (g == null) {
                return;
            }
            for (String userID : memberList == null ? Collections.<String>emptyList() : memberList) {
                IMStore.Member target = g.members.get(userID);
                if (target != null && g.members.get(me).role > target.role) {
                    // No listener hears of the removal here, while the SDK reports it to the
                    // group's members through onMemberKicked.
                    g.members.remove(userID);
                    removed.add(userID);
                }
            }
            if (removed.isEmpty()) {
                fail(callback, ERR_NO_PERMISSION, "no member that the caller may remove");
                return;
            }
        }
        ok(callback, removed);
    }

    /** The owner makes a member an admin (300) or an admin a member again (200). */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            IMStore.Group g = me == null ? null : member(groupID, me, callback);
            if (g == null) {
                return;
            }
            IMStore.Member target = g.members.get(userID);
            if (target == null || target.role == V2TIM_GROUP_MEMBER_ROLE_SUPER
                    || (role != V2TIM_GROUP_MEMBER_ROLE_MEMBER && role != V2TIM_GROUP_MEMBER_ROLE_ADMIN)) {
                fail(callback, ERR_INVALID_PARAMETERS, "not a member whose role may change, or invalid role");
                return;
            }
            if (!me.equals(g.owner)) {
                fail(callback, ERR_NO_PERMISSION, "only the owner may change roles");
                return;
            }
            if (target.role != role) {
                target.role = role;
                V2TIMGroupMemberInfo op = S.member(me, g.members.get(me));
                List<V2TIMGroupMemberInfo> changed = Collections.singletonList(S.member(userID, target));
                boolean grant = role == V2TIM_GROUP_MEMBER_ROLE_ADMIN;
                S.notifyMembers(g, l -> {
                    if (grant) {
                        l.onGrantAdministrator(g.id, op, changed);
                    } else {
                        l.onRevokeAdministrator(g.id, op, changed);
                    }
                });
            }
        }
        ok(callback);
    }

    private static IMStore.Group group(String groupID, Object callback) {
        IMStore.Group g = empty(groupID) ? null : S.groups.get(groupID);
        if (g == null) {
            fail(callback, ERR_GROUP_NOT_FOUND, "group not found");
        }
        return g;
    }

    /** The group, if the caller is its owner or an admin; else the refusal is failed with. */
    private static IMStore.Group administered(String groupID, String me, Object callback, String refusal) {
        IMStore.Group g = group(groupID, callback);
        if (g == null) {
            return null;
        }
        IMStore.Member m = g.members.get(me);
        if (m == null || m.role < V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
            fail(callback, ERR_NO_PERMISSION, refusal);
            return null;
        }
        return g;
    }

    /** The group, if the caller is a member of it. */
    private static IMStore.Group member(String groupID, String me, Object callback) {
        IMStore.Group g = group(groupID, callback);
        if (g != null && !g.members.containsKey(me)) {
            fail(callback, ERR_NO_PERMISSION, "not a group member");
            return null;
        }
        return g;
    }
}
