// Stand-in for the IM SDK's V2TIMGroupApplication: in-memory, no cloud.
package com.tencent.imsdk.v2;

/** A user's application to join a group, waiting for the owner or an admin. */
public class V2TIMGroupApplication {
    final String groupID;
    final String fromUser;
    final String requestMsg;

    V2TIMGroupApplication(String groupID, String fromUser, String requestMsg) {
        this.groupID = groupID;
        this.fromUser = fromUser;
        this.requestMsg = requestMsg;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getRequestMsg() {
        return requestMsg;
    }
}
