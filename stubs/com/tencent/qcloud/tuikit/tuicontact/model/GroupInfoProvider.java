// Stand-in for TUIKit's contact-side GroupInfoProvider: a group's management right and its members, page by page, from the IM stand-in.
package com.tencent.qcloud.tuikit.tuicontact.model;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFilter;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupInfoProvider {
    public void loadGroupInfo(String groupId, IUIKitCallback<GroupInfo> callback) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> results) {
                        V2TIMGroupInfoResult result = results.get(0);
                        if (result.getResultCode() != 0) {
                            callback.onError(ContactProvider.MODULE, result.getResultCode(), result.getResultMessage());
                            return;
                        }
                        V2TIMGroupInfo info = result.getGroupInfo();
                        GroupInfo groupInfo = new GroupInfo();
                        groupInfo.setId(groupId);
                        groupInfo.setCanManagerGroup(info.getRole() >= V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN);
                        callback.onSuccess(groupInfo);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(ContactProvider.MODULE, code, desc);
                    }
                });
    }

    /** Puts the page starting at nextSeq into the group info, with where the next page starts (0: none). */
    public void loadGroupMembers(GroupInfo groupInfo, long nextSeq, IUIKitCallback<GroupInfo> callback) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupInfo.getId(), V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_ALL,
                nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult result) {
                        List<GroupMemberInfo> members = new ArrayList<>();
                        for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                            members.add(new GroupMemberInfo(info));
                        }
                        groupInfo.setMemberDetails(members);
                        groupInfo.setNextSeq(result.getNextSeq());
                        callback.onSuccess(groupInfo);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(ContactProvider.MODULE, code, desc);
                    }
                });
    }

    /** Answers the ids removed. */
    public void removeGroupMembers(String groupId, List<String> members, IUIKitCallback<List<String>> callback) {
        V2TIMManager.getGroupManager().kickGroupMember(groupId, members, "", new V2TIMValueCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> removed) {
                callback.onSuccess(removed);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(ContactProvider.MODULE, code, desc);
            }
        });
    }
}
