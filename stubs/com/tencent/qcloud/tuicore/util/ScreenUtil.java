// Stand-in for TUIKit's ScreenUtil: hands on to the app's com.welvozo.common.util.ScreenUtil.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return com.welvozo.common.util.ScreenUtil.getScreenWidth(context);
    }

    public static int dip2px(float dpValue) {
        return com.welvozo.common.util.ScreenUtil.dip2px(dpValue);
    }
}
