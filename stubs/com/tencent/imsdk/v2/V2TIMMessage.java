// Stand-in for the IM SDK's V2TIMMessage: in-memory, no cloud.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMMessage implements Serializable {
    /**
     * Unlike the IM SDK, which also has a deleted status (4) and a locally imported status (5),
     * this stub defines only sending, sent, failed and locally revoked.
     */
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    /**
     * This stub defines only text, custom and file elements. The IM SDK's message can also hold
     * image, sound, video, location, face, group-tips and merger elements, and has a getter and
     * type constant for each.
     */
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    public static final int V2TIM_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_NOT_RECEIVE_MESSAGE = 1;
    public static final int V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    String msgID;
    long timestamp;
    String sender;
    String nickName;
    String faceUrl;
    // The C2C peer as seen by the holder of this copy; null for group messages.
    String userID;
    // The C2C receiver as addressed by the sender.
    String receiver;
    String groupID;
    long seq;
    int random;
    int status = V2TIM_MSG_STATUS_SENDING;
    boolean self;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMFileElem fileElem;
    String cloudCustomData;
    boolean supportMessageExtension;

    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public long getSeq() {
        return seq;
    }

    public int getRandom() {
        return random;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelf() {
        return self;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMFileElem getFileElem() {
        return fileElem;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }

    public boolean isSupportMessageExtension() {
        return supportMessageExtension;
    }

    public void setSupportMessageExtension(boolean supportMessageExtension) {
        this.supportMessageExtension = supportMessageExtension;
    }

    /** A copy as the given user sees it; the elements are never changed after creation, so they are shared. */
    V2TIMMessage copyFor(String viewer) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = msgID;
        m.timestamp = timestamp;
        m.sender = sender;
        m.nickName = nickName;
        m.faceUrl = faceUrl;
        m.receiver = receiver;
        m.groupID = groupID;
        m.seq = seq;
        m.random = random;
        m.status = status;
        m.self = sender != null && sender.equals(viewer);
        m.userID = groupID != null ? null : m.self ? receiver : sender;
        m.elemType = elemType;
        m.textElem = textElem;
        m.customElem = customElem;
        m.fileElem = fileElem;
        m.cloudCustomData = cloudCustomData;
        m.supportMessageExtension = supportMessageExtension;
        return m;
    }
}
