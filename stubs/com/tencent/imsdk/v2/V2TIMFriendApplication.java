// Stand-in for the IM SDK's V2TIMFriendApplication: in-memory, no cloud.
package com.tencent.imsdk.v2;

public class V2TIMFriendApplication {
    public static final int V2TIM_FRIEND_APPLICATION_COME_IN = 1;
    public static final int V2TIM_FRIEND_APPLICATION_SEND_OUT = 2;

    // The other side: the applicant for COME_IN, the addressee for SEND_OUT.
    String userID;
    String nickName;
    String faceUrl;
    String addWording;
    String addSource;
    long addTime;
    int type;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getAddWording() {
        return addWording;
    }

    public String getAddSource() {
        return addSource;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getType() {
        return type;
    }
}
