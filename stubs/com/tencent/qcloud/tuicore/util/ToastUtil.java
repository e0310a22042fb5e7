// Stand-in for TUIKit's ToastUtil: hands on to the app's com.welvozo.common.util.ToastUtil.
package com.tencent.qcloud.tuicore.util;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void toastShortMessage(String message) {
        com.welvozo.common.util.ToastUtil.toastShortMessage(message);
    }

    public static void toastLongMessage(String message) {
        com.welvozo.common.util.ToastUtil.toastLongMessage(message);
    }
}
