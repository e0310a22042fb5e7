// Stand-in for TUIKit's IFriendProfileLayout: the profile screen FriendProfilePresenter fills.
package com.tencent.qcloud.tuikit.tuicontact.interfaces;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

public interface IFriendProfileLayout {
    /** The loaded profile, or null when it could not be loaded. */
    void onDataSourceChanged(ContactItemBean bean);
}
