// Stand-in for TUIKit's TUIValueCallback: the result of an operation that returns a value.
package com.tencent.qcloud.tuicore.interfaces;

public interface TUIValueCallback<T> {
    void onSuccess(T object);

    void onError(int errorCode, String errorMessage);
}
