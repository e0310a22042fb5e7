package com.welvozo.common.util

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Window tweaks for full-screen pages.
 */
object UiUtil {
    /**
     * Hides the status bar; a swipe from the top edge shows it for a moment.
     */
    fun hideSystemStatus(activity: Activity) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.statusBars())
    }

    /**
     * Black navigation bar with light buttons.
     */
    fun blackNavigationBar(activity: Activity) {
        activity.window.navigationBarColor = Color.BLACK
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightNavigationBars = false
    }
}
