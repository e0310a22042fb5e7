/*
 * Keeps the banner manager's foreground state in step with activity lifecycle events. Start and
 * stop change a shared count of foreground activities. Resume records the current activity and
 * shows any pending popup or reward. Pause hands open dialogs back to pending, so the next resume
 * can show them again.
 */
package com.welvozo.lanma.imextension

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class InAppMessageBannerLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) {
        InAppMessageBannerManager.foregroundActivityCount += 1
    }

    override fun onActivityResumed(activity: Activity) {
        // A weak reference keeps the manager from holding a destroyed activity alive.
        InAppMessageBannerManager.currentActivityRef = WeakReference(activity)
        // Posting delays the pending checks until after this resume callback returns.
        InAppMessageBannerManager.mainHandler.post {
            InAppMessageBannerManager.showPendingMessageAssistantPopupIfNeeded()
            InAppMessageBannerManager.showPendingInviteRewardIfNeeded()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        InAppMessageBannerManager.dismissCurrentBanner(false)
        InAppMessageBannerManager.moveMessageAssistantPopupToPending()
        InAppMessageBannerManager.moveInviteRewardDialogToPending()
    }

    override fun onActivityStopped(activity: Activity) {
        // Clamped at zero, so an unmatched stop cannot push the count negative.
        InAppMessageBannerManager.foregroundActivityCount = maxOf(0, InAppMessageBannerManager.foregroundActivityCount - 1)
        if (InAppMessageBannerManager.foregroundActivityCount == 0) {
            InAppMessageBannerManager.dismissCurrentBanner(false)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only while it still points at this activity, so a newer resumed activity stays
        // recorded.
        if (InAppMessageBannerManager.currentActivityRef?.get() == activity) {
            InAppMessageBannerManager.currentActivityRef = null
        }
    }
}
