// Stand-in for TUIKit's GroupApplyPresenter: loads the group whose join requests GroupApplyManagerLayout shows.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.GroupApplyManagerLayout;

import java.util.Collections;
import java.util.List;

/** The IM stand-in lets every join through at once, so it keeps no join requests to list. */
public class GroupApplyPresenter {
    private final GroupApplyManagerLayout layout;

    public GroupApplyPresenter(GroupApplyManagerLayout layout) {
        this.layout = layout;
    }

    public void loadGroup(String groupId) {
        if (groupId == null) {
            layout.showGroup(null, "no group");
            return;
        }
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> results) {
                        V2TIMGroupInfoResult result = results.get(0);
                        layout.showGroup(result.getResultCode() == 0 ? result.getGroupInfo().getGroupName() : null,
                                result.getResultCode() == 0 ? null : result.getResultMessage());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        layout.showGroup(null, code + ", " + desc);
                    }
                });
    }
}
