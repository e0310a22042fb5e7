// Stand-in for the IM SDK's V2TIMFriendCheckResult: in-memory, no cloud.
package com.tencent.imsdk.v2;

public class V2TIMFriendCheckResult {
    String userID;
    int resultCode;
    String resultInfo = "";
    // 0 none, 1 only in my list, 2 only in theirs, 3 both ways.
    int relationType;

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public int getResultType() {
        return relationType;
    }

    public int getRelationType() {
        return relationType;
    }
}
