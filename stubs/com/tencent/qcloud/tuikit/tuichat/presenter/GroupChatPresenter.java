// Stand-in for TUIKit's GroupChatPresenter: the presenter of a group chat.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupChatInfo;

import java.util.Collections;
import java.util.List;

public class GroupChatPresenter extends ChatPresenter {
    public void setGroupInfo(GroupChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    /** The IM group type of this group, e.g. "Work". */
    public void getGroupType(String groupID, TUIValueCallback<String> callback) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupID),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> results) {
                        if (results == null || results.isEmpty() || results.get(0).getResultCode() != 0
                                || results.get(0).getGroupInfo() == null) {
                            callback.onError(-1, "group not found");
                            return;
                        }
                        callback.onSuccess(results.get(0).getGroupInfo().getGroupType());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(code, desc);
                    }
                });
    }
}
