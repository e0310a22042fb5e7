// Stand-in for TUIKit's ContactPresenter: loads a friend, blacklist or group list into a contact list view and reloads it on changes.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import android.text.TextUtils;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.ContactEventListener;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IContactListView;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenter {
    public static final int DATA_SOURCE_FRIEND_LIST = 1;
    public static final int DATA_SOURCE_BLACK_LIST = 2;
    public static final int DATA_SOURCE_GROUP_LIST = 3;

    private final ContactProvider provider = new ContactProvider();
    private IContactListView contactListView;
    private int dataSourceType;
    private List<ContactItemBean> dataSource = new ArrayList<>();
    // Kept here because the service holds its listeners weakly.
    private ContactEventListener friendListListener;
    private ContactEventListener blackListListener;

    public void setContactListView(IContactListView contactListView) {
        this.contactListView = contactListView;
    }

    /** Friend and group changes reload the list; a remark change updates the friend's row. */
    public void setFriendListListener() {
        friendListListener = new ContactEventListener() {
            @Override
            public void onFriendListAdded(List<? extends ContactItemBean> users) {
                reload(DATA_SOURCE_FRIEND_LIST);
            }

            @Override
            public void onFriendListDeleted(List<String> userList) {
                reload(DATA_SOURCE_FRIEND_LIST);
            }

            @Override
            public void onGroupListChanged() {
                reload(DATA_SOURCE_GROUP_LIST);
            }

            @Override
            public void onFriendRemarkChanged(String id, String remark) {
                for (ContactItemBean bean : dataSource) {
                    if (!bean.isGroup() && TextUtils.equals(bean.getId(), id)) {
                        bean.setRemark(remark);
                        if (contactListView != null) {
                            contactListView.onDataChanged(bean);
                        }
                    }
                }
            }
        };
        TUIContactService.getInstance().addContactEventListener(friendListListener);
    }

    public void setBlackListListener() {
        blackListListener = new ContactEventListener() {
            @Override
            public void onBlackListChanged() {
                reload(DATA_SOURCE_BLACK_LIST);
            }
        };
        TUIContactService.getInstance().addContactEventListener(blackListListener);
    }

    private void reload(int type) {
        if (dataSourceType == type) {
            loadDataSource(type);
        }
    }

    /** 1 friends, 2 blacklist, 3 joined groups. On error the view keeps what it shows. */
    public void loadDataSource(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        IUIKitCallback<List<ContactItemBean>> callback = new IUIKitCallback<List<ContactItemBean>>() {
            @Override
            public void onSuccess(List<ContactItemBean> data) {
                dataSource = data;
                if (contactListView != null) {
                    contactListView.onDataSourceChanged(data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        };
        if (dataSourceType == DATA_SOURCE_FRIEND_LIST) {
            provider.loadFriendListDataAsync(callback);
        } else if (dataSourceType == DATA_SOURCE_BLACK_LIST) {
            provider.loadBlackListData(callback);
        } else if (dataSourceType == DATA_SOURCE_GROUP_LIST) {
            provider.loadGroupListData(callback);
        }
    }
}
