/*
 * Supplies an empty () -> Unit for the notification permission prompt.
 */
package com.welvozo.lanma.main

/**
 * 通知权限引导的空操作。
 */
internal object NotifyTipNoOpAction : () -> Unit {
    override fun invoke() {}
}
