/*
 * Supplies a do-nothing () -> Unit for the background-start prompt.
 */
package com.welvozo.lanma.main

/**
 * 后台启动页引导的空操作。
 */
internal object BgStartNoOpAction : () -> Unit {
    override fun invoke() {}
}
