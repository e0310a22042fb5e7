package com.welvozo.common.util

object AppUtil {

    private const val MIN_CLICK_INTERVAL = 1000L
    private var lastClickTime = 0L

    /**
     * A click gate: true when at least a second has passed since the last allowed click, so
     * a quick second tap is dropped.
     */
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < MIN_CLICK_INTERVAL) return false
        lastClickTime = now
        return true
    }
}
