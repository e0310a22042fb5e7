package com.welvozo.lanma.utils

import android.os.SystemClock

/** Drops a repeated tap on the same control (named by an id) within half a second. */
object ClickGuard {
    private const val INTERVAL_MS = 500L
    private val lastClicks = HashMap<Int, Long>()

    fun isFastClick(id: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[id]
        lastClicks[id] = now
        return last != null && now - last < INTERVAL_MS
    }
}
