// Stand-in for TUIKit's contact-side FriendProfilePresenter: a user's profile, friendship, blacklist and do-not-disturb state from the IM stand-in.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IFriendProfileLayout;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;

import java.util.Collections;
import java.util.List;

public class FriendProfilePresenter {
    private IFriendProfileLayout friendProfileLayout;

    public void setFriendProfileLayout(IFriendProfileLayout friendProfileLayout) {
        this.friendProfileLayout = friendProfileLayout;
    }

    /**
     * Fills the bean with the user's profile, whether the user is in the caller's friend list and
     * blacklist, then hands it to the layout; the layout gets null when the profile cannot be read.
     */
    public void getUsersInfo(String userId, ContactItemBean bean) {
        List<String> ids = Collections.singletonList(userId);
        bean.setId(userId);
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> profiles) {
                if (!profiles.isEmpty()) {
                    bean.covertTIMUser(profiles.get(0));
                }
                V2TIMManager.getFriendshipManager().getFriendsInfo(ids, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfoResult> results) {
                        V2TIMFriendInfo friendInfo = results.get(0).getFriendInfo();
                        bean.setFriend(friendInfo != null);
                        if (friendInfo != null) {
                            bean.setRemark(friendInfo.getFriendRemark());
                        }
                        isInBlackList(userId, new IUIKitCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean inBlackList) {
                                bean.setBlackList(inBlackList);
                                deliver(bean);
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                deliver(bean);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        deliver(null);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                deliver(null);
            }
        });
    }

    private void deliver(ContactItemBean bean) {
        if (friendProfileLayout != null) {
            friendProfileLayout.onDataSourceChanged(bean);
        }
    }

    public void isInBlackList(String userId, IUIKitCallback<Boolean> callback) {
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> infos) {
                for (V2TIMFriendInfo info : infos) {
                    if (info.getUserID().equals(userId)) {
                        callback.onSuccess(true);
                        return;
                    }
                }
                callback.onSuccess(false);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(ContactProvider.MODULE, code, desc);
            }
        });
    }

    /** True when the first user's messages arrive without notice. */
    public void getC2CReceiveMessageOpt(List<String> userIdList, IUIKitCallback<Boolean> callback) {
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(userIdList,
                new V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMReceiveMessageOptInfo> infos) {
                        callback.onSuccess(!infos.isEmpty()
                                && infos.get(0).getC2CReceiveMessageOpt() == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(ContactProvider.MODULE, code, desc);
                    }
                });
    }

    /** Turns do-not-disturb on or off for the users. */
    public void setC2CReceiveMessageOpt(List<String> userIdList, boolean notNotify) {
        int opt = notNotify ? V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE : V2TIMMessage.V2TIM_RECEIVE_MESSAGE;
        V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(userIdList, opt, null);
    }
}
