// Stand-in for TUIKit's GroupApplyPresenter: loads a group's waiting join applications for GroupApplyManagerLayout and accepts or refuses them.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.GroupApplyManagerLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
                        if (result.getResultCode() == 0) {
                            loadApplications(groupId);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        layout.showGroup(null, code + ", " + desc);
                    }
                });
    }

    /** The applications the caller may handle that wait for this group. */
    public void loadApplications(String groupId) {
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onSuccess(V2TIMGroupApplicationResult result) {
                List<V2TIMGroupApplication> mine = new ArrayList<>();
                for (V2TIMGroupApplication a : result.getGroupApplicationList()) {
                    if (groupId.equals(a.getGroupID())) {
                        mine.add(a);
                    }
                }
                layout.showApplications(mine);
            }

            @Override
            public void onError(int code, String desc) {
                layout.showGroup(null, code + ", " + desc);
            }
        });
    }

    public void handle(V2TIMGroupApplication application, boolean accept) {
        V2TIMCallback reload = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                loadApplications(application.getGroupID());
            }

            @Override
            public void onError(int code, String desc) {
                layout.showGroup(null, code + ", " + desc);
            }
        };
        if (accept) {
            V2TIMManager.getGroupManager().acceptGroupApplication(application, "", reload);
        } else {
            V2TIMManager.getGroupManager().refuseGroupApplication(application, "", reload);
        }
    }
}
