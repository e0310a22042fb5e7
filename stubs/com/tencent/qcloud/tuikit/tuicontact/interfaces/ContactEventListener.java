// Stand-in for TUIKit's ContactEventListener: friend, application, blacklist and group changes that TUIContactService hands on.
package com.tencent.qcloud.tuikit.tuicontact.interfaces;

import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;

import java.util.List;

public interface ContactEventListener {
    default void onFriendListAdded(List<? extends ContactItemBean> users) {
    }

    default void onFriendListDeleted(List<String> userList) {
    }

    default void onFriendInfoChanged(List<? extends ContactItemBean> infoList) {
    }

    default void onFriendApplicationListAdded(List<? extends FriendApplicationBean> applicationList) {
    }

    default void onFriendApplicationListDeleted(List<String> userIDList) {
    }

    default void onFriendApplicationListRead() {
    }

    default void onFriendRemarkChanged(String id, String remark) {
    }

    default void refreshUserStatusFragmentUI() {
    }

    default void onUserStatusChanged(List<? extends V2TIMUserStatus> userStatusList) {
    }

    /** Someone was added to or removed from the logged-in user's blacklist. */
    default void onBlackListChanged() {
    }

    /** A joined group's profile, or the user's role in it, changed. */
    default void onGroupListChanged() {
    }
}
