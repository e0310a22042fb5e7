// Stand-in for TUIKit's TUIContactService: hands the IM stand-in's friendship and group changes, and the app's remark events, to contact listeners.
package com.tencent.qcloud.tuikit.tuicontact;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.ContactEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class TUIContactService {
    private static TUIContactService instance;

    // Held weakly: presenters add one on every load and are dropped with their screens.
    private final List<WeakReference<ContactEventListener>> listeners = new CopyOnWriteArrayList<>();

    public static synchronized TUIContactService getInstance() {
        if (instance == null) {
            instance = new TUIContactService();
        }
        return instance;
    }

    private TUIContactService() {
        V2TIMManager.getFriendshipManager().addFriendListener(new V2TIMFriendshipListener() {
            @Override
            public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
                List<FriendApplicationBean> beans = new ArrayList<>();
                for (V2TIMFriendApplication application : applicationList) {
                    beans.add(new FriendApplicationBean(application));
                }
                dispatch(l -> l.onFriendApplicationListAdded(beans));
            }

            @Override
            public void onFriendApplicationListDeleted(List<String> userIDList) {
                dispatch(l -> l.onFriendApplicationListDeleted(userIDList));
            }

            @Override
            public void onFriendApplicationListRead() {
                dispatch(ContactEventListener::onFriendApplicationListRead);
            }

            @Override
            public void onFriendListAdded(List<V2TIMFriendInfo> users) {
                List<ContactItemBean> beans = new ArrayList<>();
                for (V2TIMFriendInfo info : users) {
                    ContactItemBean bean = new ContactItemBean().covertTIMFriend(info);
                    bean.setFriend(true);
                    beans.add(bean);
                }
                dispatch(l -> l.onFriendListAdded(beans));
            }

            @Override
            public void onFriendListDeleted(List<String> userList) {
                dispatch(l -> l.onFriendListDeleted(userList));
            }

            @Override
            public void onBlackListAdd(List<V2TIMFriendInfo> infoList) {
                dispatch(ContactEventListener::onBlackListChanged);
            }

            @Override
            public void onBlackListDeleted(List<String> userList) {
                dispatch(ContactEventListener::onBlackListChanged);
            }
        });
        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                dispatch(ContactEventListener::onGroupListChanged);
            }

            @Override
            public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                dispatch(ContactEventListener::onGroupListChanged);
            }

            @Override
            public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                dispatch(ContactEventListener::onGroupListChanged);
            }
        });
        // Remarks live on the app's server; the app announces a change with this event.
        TUICore.registerEvent("eventFriendInfoChanged", "eventFriendRemarkChanged", (key, subKey, param) -> {
            Object id = param == null ? null : param.get("friendId");
            Object remark = param == null ? null : param.get("friendRemark");
            if (id != null) {
                dispatch(l -> l.onFriendRemarkChanged(id.toString(), remark == null ? null : remark.toString()));
            }
        });
    }

    /**
     * A listener added twice is held twice here and so gets each event twice, while TUIKit's
     * service skips a listener it already holds.
     */
    public void addContactEventListener(ContactEventListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    private void dispatch(Consumer<ContactEventListener> call) {
        for (WeakReference<ContactEventListener> ref : listeners) {
            ContactEventListener listener = ref.get();
            if (listener == null) {
                listeners.remove(ref);
            } else {
                call.accept(listener);
            }
        }
    }
}
