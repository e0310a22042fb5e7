// Stand-in for TUIKit's ScreenUtil: hands on to com.welvozo.common's ScreenUtil.
package com.tencent.qcloud.tuikit.timcommon.util;

import android.content.Context;

public class ScreenUtil {
    private ScreenUtil() {}

    public static int dip2px(float dpValue) {
        return com.welvozo.common.util.ScreenUtil.dip2px(dpValue);
    }

    public static int getScreenWidth(Context context) {
        return com.welvozo.common.util.ScreenUtil.getScreenWidth(context);
    }
}
