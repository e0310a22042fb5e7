// Stand-in for TUIKit's GroupManagerPresenter: mute-all and member mutes of a group over the IM stand-in.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFilter;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupMemberInfo;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupManagerPresenter {
    public void muteAll(String groupId, boolean isMuteAll, IUIKitCallback<Void> callback) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupId);
        info.setAllMuted(isMuteAll);
        V2TIMManager.getGroupManager().setGroupInfo(info, voidCallback(callback));
    }

    public void loadGroupAllMuteStatus(String groupId, IUIKitCallback<Boolean> callback) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> results) {
                        V2TIMGroupInfoResult result = results.get(0);
                        if (result.getResultCode() != 0) {
                            callback.onError(ContactProvider.MODULE, result.getResultCode(), result.getResultMessage());
                        } else {
                            callback.onSuccess(result.getGroupInfo().isAllMuted());
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(ContactProvider.MODULE, code, desc);
                    }
                });
    }

    /** seconds: how long the member may not speak. */
    public void muteGroupMember(String groupId, String userId, int seconds, IUIKitCallback<Void> callback) {
        V2TIMManager.getGroupManager().muteGroupMember(groupId, userId, seconds, voidCallback(callback));
    }

    public void cancelMuteGroupMember(String groupId, String userId, IUIKitCallback<Void> callback) {
        muteGroupMember(groupId, userId, 0, callback);
    }

    /** The members whose mute has not run out yet, read through every page of the member list. */
    public void loadMutedMembers(String groupId, IUIKitCallback<List<GroupMemberInfo>> callback) {
        loadMutedPage(groupId, 0, new ArrayList<>(), callback);
    }

    private void loadMutedPage(String groupId, long nextSeq, List<GroupMemberInfo> muted,
            IUIKitCallback<List<GroupMemberInfo>> callback) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult result) {
                        long now = V2TIMManager.getInstance().getServerTime();
                        for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                            if (info.getMuteUntil() > now) {
                                muted.add(new GroupMemberInfo(info));
                            }
                        }
                        if (result.getNextSeq() != 0) {
                            loadMutedPage(groupId, result.getNextSeq(), muted, callback);
                        } else {
                            callback.onSuccess(muted);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(ContactProvider.MODULE, code, desc);
                    }
                });
    }

    private static V2TIMCallback voidCallback(IUIKitCallback<Void> callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(ContactProvider.MODULE, code, desc);
            }
        };
    }
}
