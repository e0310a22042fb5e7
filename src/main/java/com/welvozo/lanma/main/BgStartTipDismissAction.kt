/*
 * Clears KEY_BG_START_TIP_ON in AppSPUtils without requesting any permission, unlike
 * BgStartPermissionAction.
 */
package com.welvozo.lanma.main

import com.welvozo.common.util.AppSPUtils

/**
 * 关闭后台启动页引导提示。
 */
internal object BgStartTipDismissAction : () -> Unit {
    override fun invoke() {
        AppSPUtils.getInstance().put("KEY_BG_START_TIP_ON", false)
    }
}
