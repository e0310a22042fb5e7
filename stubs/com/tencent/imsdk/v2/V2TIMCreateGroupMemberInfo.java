// Stand-in for the IM SDK's V2TIMCreateGroupMemberInfo: in-memory, no cloud.
package com.tencent.imsdk.v2;

/** A user to put into a group as it is created. */
public class V2TIMCreateGroupMemberInfo {
    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
