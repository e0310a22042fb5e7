// Stand-in for TUIKit's IUIKitCallback: the result of an asynchronous TUIKit call.
package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

public abstract class IUIKitCallback<T> {
    public void onSuccess(T data) {}

    public void onError(String module, int errCode, String errMsg) {}
}
