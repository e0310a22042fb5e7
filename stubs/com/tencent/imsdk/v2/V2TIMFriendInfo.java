// Stand-in for the IM SDK's V2TIMFriendInfo: in-memory, no cloud.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.List;

public class V2TIMFriendInfo {
    String userID;
    // Null until set: setFriendInfo changes the remark only when one is given.
    String friendRemark;
    List<String> friendGroups;
    long friendAddTime;
    HashMap<String, byte[]> friendCustomInfo = new HashMap<>();
    V2TIMUserFullInfo userProfile;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public List<String> getFriendGroups() {
        return friendGroups;
    }

    public long getFriendAddTime() {
        return friendAddTime;
    }

    public HashMap<String, byte[]> getFriendCustomInfo() {
        return friendCustomInfo;
    }

    public void setFriendCustomInfo(HashMap<String, byte[]> friendCustomInfo) {
        this.friendCustomInfo = friendCustomInfo;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }
}
