/*
 * Enumerates the three app lifecycle states: launch, backgrounded, and returned to foreground.
 */
package com.welvozo.lanma.utils

enum class AppStatus {
    /**
     * 应用启动
     */
    STATUS_LAUNCH,

    /**
     * 应用切到后台
     */
    STATUS_BACKGROUND,

    /**
     * 应用回到前台
     */
    STATUS_FOREGROUND
}
