// Stand-in for the IM SDK's V2TIMReceiveMessageOptInfo: in-memory, no cloud.
package com.tencent.imsdk.v2;

public class V2TIMReceiveMessageOptInfo {
    String userID;
    int c2CReceiveMessageOpt;
    int allReceiveMessageOpt;

    public String getUserID() {
        return userID;
    }

    public int getC2CReceiveMessageOpt() {
        return c2CReceiveMessageOpt;
    }

    public int getAllReceiveMessageOpt() {
        return allReceiveMessageOpt;
    }
}
