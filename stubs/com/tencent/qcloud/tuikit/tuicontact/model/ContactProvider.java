// Stand-in for TUIKit's ContactProvider: friend, blacklist and group lists and friend applications over the IM stand-in.
package com.tencent.qcloud.tuikit.tuicontact.model;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ContactProvider {
    public static final String MODULE = "TUIContact";

    public void loadFriendListDataAsync(IUIKitCallback<List<ContactItemBean>> callback) {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> infos) {
                List<ContactItemBean> beans = new ArrayList<>();
                for (V2TIMFriendInfo info : infos) {
                    ContactItemBean bean = new ContactItemBean().covertTIMFriend(info);
                    bean.setFriend(true);
                    beans.add(bean);
                }
                callback.onSuccess(beans);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public void loadBlackListData(IUIKitCallback<List<ContactItemBean>> callback) {
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> infos) {
                List<ContactItemBean> beans = new ArrayList<>();
                for (V2TIMFriendInfo info : infos) {
                    ContactItemBean bean = new ContactItemBean().covertTIMFriend(info);
                    bean.setBlackList(true);
                    beans.add(bean);
                }
                callback.onSuccess(beans);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public void loadGroupListData(IUIKitCallback<List<ContactItemBean>> callback) {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> infos) {
                List<ContactItemBean> beans = new ArrayList<>();
                for (V2TIMGroupInfo info : infos) {
                    beans.add(new ContactItemBean().covertTIMGroup(info));
                }
                callback.onSuccess(beans);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    /** responseType 1 also puts the applicant in the user's own list. */
    public void acceptFriendApplication(FriendApplicationBean bean, int responseType, IUIKitCallback<Void> callback) {
        findApplication(bean, callback, application -> V2TIMManager.getFriendshipManager()
                .acceptFriendApplication(application, responseType, operationCallback(callback)));
    }

    public void refuseFriendApplication(FriendApplicationBean bean, IUIKitCallback<Void> callback) {
        findApplication(bean, callback, application -> V2TIMManager.getFriendshipManager()
                .refuseFriendApplication(application, operationCallback(callback)));
    }

    /** The bean may come from an Intent, so the IM's own application is looked up again by the applicant. */
    private static void findApplication(FriendApplicationBean bean, IUIKitCallback<Void> callback, Consumer<V2TIMFriendApplication> action) {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                for (V2TIMFriendApplication application : result.getFriendApplicationList()) {
                    if (application.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN
                            && application.getUserID().equals(bean.getUserId())) {
                        action.accept(application);
                        return;
                    }
                }
                // 6017: the IM's invalid-parameter code.
                callback.onError(MODULE, 6017, "friend application not found");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    private static V2TIMValueCallback<V2TIMFriendOperationResult> operationCallback(IUIKitCallback<Void> callback) {
        return new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                if (result.getResultCode() == 0) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(MODULE, result.getResultCode(), result.getResultInfo());
                }
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        };
    }
}
