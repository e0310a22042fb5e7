/*
 * Sets KEY_FLOAT_WINDOW_TIP_ON to false in AppSPUtils, then asks PermissionRequester for the
 * overlay-window permission, so the tip stays off whatever the request returns.
 */
package com.welvozo.lanma.main

import com.tencent.qcloud.tuicore.permission.PermissionRequester
import com.welvozo.common.util.AppSPUtils

/**
 * 关闭悬浮窗提示，并申请悬浮窗权限。
 */
internal object FloatWindowPermissionAction : () -> Unit {
    override fun invoke() {
        AppSPUtils.getInstance().put("KEY_FLOAT_WINDOW_TIP_ON", false)
        PermissionRequester.newInstance("PermissionOverlayWindows").request()
    }
}
