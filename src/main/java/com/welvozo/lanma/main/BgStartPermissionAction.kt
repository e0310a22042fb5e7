/*
 * Sets KEY_BG_START_TIP_ON to false in AppSPUtils, then asks PermissionRequester for the
 * background activity-start permission, so the tip stays off whatever the request returns.
 */
package com.welvozo.lanma.main

import com.tencent.qcloud.tuicore.permission.PermissionRequester
import com.welvozo.common.util.AppSPUtils

/**
 * 关闭后台启动提示，并申请从后台弹出界面的权限。
 */
internal object BgStartPermissionAction : () -> Unit {
    override fun invoke() {
        AppSPUtils.getInstance().put("KEY_BG_START_TIP_ON", false)
        PermissionRequester.newInstance("PermissionStartActivityFromBackground").request()
    }
}
