// Stand-in for TUIKit's TIMCommonService: hands out the application context.
package com.tencent.qcloud.tuikit.timcommon;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class TIMCommonService {
    private TIMCommonService() {}

    public static Context getAppContext() {
        return Utils.getApp();
    }
}
