// Stand-in for TUIKit's TUIConfig: the application context and the logged-in user's IM profile.
package com.tencent.qcloud.tuicore;

import android.content.Context;

public final class TUIConfig {
    private static String selfNickName;
    private static String selfFaceUrl;

    private TUIConfig() {
    }

    public static Context getAppContext() {
        return ServiceInitializer.getAppContext();
    }

    public static String getSelfNickName() {
        return selfNickName;
    }

    public static String getSelfFaceUrl() {
        return selfFaceUrl;
    }

    static void setSelfInfo(String nickName, String faceUrl) {
        selfNickName = nickName;
        selfFaceUrl = faceUrl;
    }
}
