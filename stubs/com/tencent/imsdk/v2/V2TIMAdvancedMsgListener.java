// Stand-in for the IM SDK's V2TIMAdvancedMsgListener: in-memory, no cloud.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
