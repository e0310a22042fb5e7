package com.welvozo.common.util

import android.app.Activity

/**
 * The stack of open screens: base activities add themselves in onCreate and remove themselves
 * when destroyed; the last added is the top.
 */
object ActivityUtils {

    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun getTopActivity(): Activity? = activities.lastOrNull { !it.isFinishing && !it.isDestroyed }

    fun finishAllActivity() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    /**
     * Finishes every screen but the given one.
     */
    fun finishAllOtherActivity(activity: Activity) {
        activities.filter { it != activity }.forEach {
            it.finish()
            activities.remove(it)
        }
    }

    /**
     * Recreates every screen but the given one (which is about to close), so a changed setting
     * such as the font scale shows on them.
     */
    fun recreateAllActivity(activity: Activity) {
        activities.filter { it != activity && !it.isFinishing }.forEach { it.recreate() }
    }
}
