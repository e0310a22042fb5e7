// Stand-in for TUIKit's IContactListView: what a contact list screen is told by its presenter.
package com.tencent.qcloud.tuikit.tuicontact.interfaces;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.List;

public interface IContactListView {
    void onDataSourceChanged(List<ContactItemBean> dataSource);

    void onDataChanged(ContactItemBean contactItemBean);
}
