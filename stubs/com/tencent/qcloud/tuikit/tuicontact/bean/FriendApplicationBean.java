// Stand-in for TUIKit's FriendApplicationBean: a friend application as the IM stand-in reports it.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import com.tencent.imsdk.v2.V2TIMFriendApplication;

import java.io.Serializable;

public class FriendApplicationBean implements Serializable {
    // The other side: the applicant of an incoming application.
    private final String userId;
    private boolean isAccept;

    public FriendApplicationBean(V2TIMFriendApplication application) {
        userId = application.getUserID();
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }
}
