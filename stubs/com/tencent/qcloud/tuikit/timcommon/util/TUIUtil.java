// Stand-in for TUIKit's TUIUtil: the default icon of a group.
package com.tencent.qcloud.tuikit.timcommon.util;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.R;

public class TUIUtil {
    private TUIUtil() {}

    /** Every group type shares the one default group icon. */
    public static int getDefaultGroupIconResIDByGroupType(Context context, String groupType) {
        return R.drawable.group_icon2;
    }
}
