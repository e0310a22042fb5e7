// Stand-in for TUIKit's GroupMemberInfo: one group member as the IM stand-in reports it.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.io.Serializable;

public class GroupMemberInfo implements Serializable {
    private final String userId;
    private final String nickName;
    private final String faceUrl;
    private final int role;
    // Seconds until which the member is muted; 0 when not muted.
    private final long muteUtil;

    public GroupMemberInfo(V2TIMGroupMemberFullInfo info) {
        userId = info.getUserID();
        nickName = info.getNickName();
        faceUrl = info.getFaceUrl();
        role = info.getRole();
        muteUtil = info.getMuteUntil();
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    /** The IM stand-in keeps no group name cards. */
    public String getNameCard() {
        return null;
    }

    /** The IM stand-in keeps no friend remarks. */
    public String getFriendRemark() {
        return null;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** 200 member, 300 admin, 400 owner. */
    public int getRole() {
        return role;
    }

    public long getMuteUtil() {
        return muteUtil;
    }

    /** Nickname, else user ID. */
    public String getDisplayName() {
        return TextUtils.isEmpty(nickName) ? userId : nickName;
    }
}
