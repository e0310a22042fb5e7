// Stand-in for the IM SDK's V2TIMSendCallback: in-memory, no cloud; a send completes at once.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
