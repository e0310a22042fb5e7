/*
 * Sets KEY_NOTIFY_TIP_ON to false in AppSPUtils when invoked, and nothing more.
 */
package com.welvozo.lanma.main

import com.welvozo.common.util.AppSPUtils

/**
 * 关闭通知权限引导提示。
 */
internal object NotifyTipDismissAction : () -> Unit {
    override fun invoke() {
        AppSPUtils.getInstance().put("KEY_NOTIFY_TIP_ON", false)
    }
}
