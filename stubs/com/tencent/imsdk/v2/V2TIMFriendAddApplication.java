// Stand-in for the IM SDK's V2TIMFriendAddApplication: in-memory, no cloud.
package com.tencent.imsdk.v2;

/**
 * Lacks the SDK's setAddType and setFriendRemark.
 */
public class V2TIMFriendAddApplication {
    String userID;
    String addWording = "";
    String addSource = "";

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    public void setAddSource(String addSource) {
        this.addSource = addSource;
    }
}
