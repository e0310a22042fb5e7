// Stand-in for the IM SDK's V2TIMCompleteCallback: in-memory, no cloud.
package com.tencent.imsdk.v2;

public interface V2TIMCompleteCallback<T> {
    void onComplete(int code, String desc, T t);
}
