/*
 * Holds a single pending upgrade offer and shows UpgradeActivity once a suitable activity is
 * resumed. Offers come from the network check in checkUpgrade or from offerUpgrade, and wait in
 * pendingUpgrade. Lifecycle callbacks track the resumed activity, and each resume retries the
 * display. Every state change is reposted onto the main thread through mainHandler.
 * markVersionHandled releases the showing flag and then either retires the version or schedules
 * another attempt.
 */
package com.welvozo.lanma.spash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.lanma.bean.UpgralInfo
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.ref.WeakReference

object UpgradeManager : Application.ActivityLifecycleCallbacks {

    private var registered = false
    private var requesting = false
    /**
     * True from the moment UpgradeActivity is started until markVersionHandled runs, so resumes in
     * between do not launch a second copy.
     */
    private var upgradeShowing = false
    var pendingUpgrade: UpgralInfo? = null
        private set
    /**
     * Weak, so this singleton does not keep a finished activity alive; it is null while no tracked
     * activity is resumed.
     */
    private var currentActivity: WeakReference<Activity>? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Versions marked handled are never removed from this set, so none of them is offered again in
     * this process.
     */
    private val ignoredVersions = linkedSetOf<String>()

    fun checkUpgrade() {
        if (requesting) {
            return
        }
        // The flag is never cleared, so the check runs at most once per process
        requesting = true
        val params = mapOf("platform" to 1, "code" to AppUtils.getAppVersionCode())
        try {
            Net.create(LanmaApiService::class.java)
                .getLatestVersion(params)
                .enqueue(UpgradeCheckCallback())
        } catch (t: Throwable) {
            // The check is best-effort; failures are ignored
        }
    }

    fun registerLifecycle(application: Application) {
        if (registered) {
            return
        }
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
        showUpgradeIfReady()
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears the reference only when the paused activity is the tracked one, so a newer
        // activity that was already stored is not dropped.
        if (currentActivity?.get() == activity) {
            currentActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    fun offerUpgrade(application: Application, upgradeInfo: UpgralInfo) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post {
                offerUpgrade(application, upgradeInfo)
            }
            return
        }
        registerLifecycle(application)
        // Stores the offer only if its version was not handled and either nothing is pending or
        // the same version is pending. For example, with 2.1 pending, an offer of 2.2 leaves 2.1
        // in place.
        if (!ignoredVersions.contains(upgradeInfo.version) &&
            (pendingUpgrade == null || pendingUpgrade?.version == upgradeInfo.version)
        ) {
            pendingUpgrade = upgradeInfo
        }
        // Shown now if an eligible activity is resumed, otherwise on the next resume
        showUpgradeIfReady()
    }

    fun markVersionHandled(version: String?, handled: Boolean) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post {
                markVersionHandled(version, handled)
            }
            return
        }
        // A handled version is retired, so neither later offers nor network results can bring it
        // back.
        if (handled && !version.isNullOrEmpty()) {
            ignoredVersions.add(version)
            if (pendingUpgrade?.version == version) {
                pendingUpgrade = null
            }
        }
        upgradeShowing = false
        // When not handled, the info stays pending. canShowUpgradeOn rejects UpgradeActivity
        // itself, so the screen reappears only once an eligible activity is resumed.
        if (!handled) {
            mainHandler.post {
                showUpgradeIfReady()
            }
        }
    }

    private fun showUpgradeIfReady() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post {
                showUpgradeIfReady()
            }
            return
        }
        val upgradeInfo = pendingUpgrade ?: return
        if (upgradeShowing) {
            return
        }
        if (ignoredVersions.contains(upgradeInfo.version)) {
            return
        }
        val activity = currentActivity?.get() ?: return
        if (!canShowUpgradeOn(activity)) {
            return
        }
        // Set before starting, so resumes that arrive meanwhile see it. It is reset if the launch
        // throws, so a later resume can try again.
        upgradeShowing = true
        val intent = Intent(activity, UpgradeActivity::class.java)
            .putExtra("extra_upgrade_info", upgradeInfo)
        try {
            activity.startActivity(intent)
        } catch (t: Throwable) {
            upgradeShowing = false
        }
    }

    private fun canShowUpgradeOn(activity: Activity): Boolean {
        // Accepts only activities that extend the app's base classes or sit under the app's
        // package, excluding splash, the upgrade screen itself, and any activity that is finishing
        // or destroyed.
        val isCommonActivity = activity is BaseActivity || activity is BaseVBActivity<*> ||
                activity.javaClass.name.startsWith("com.welvozo.")
        if (!isCommonActivity) {
            return false
        }
        if (activity is SplashActivity || activity is UpgradeActivity) {
            return false
        }
        if (activity.isFinishing || activity.isDestroyed) {
            return false
        }
        return true
    }

    private class UpgradeCheckCallback : Callback<BaseResult<UpgralInfo>> {

        override fun onResponse(
            call: Call<BaseResult<UpgralInfo>>,
            response: Response<BaseResult<UpgralInfo>>
        ) {
            val body = response.body()
            // A non-success HTTP status, a missing body, or any code other than
            // NetCode.ERROR_CODE_OK ends the check silently.
            if (!response.isSuccessful || body == null || body.code != NetCode.ERROR_CODE_OK) {
                return
            }
            val upgradeInfo = body.data ?: return
            // Posted so that pendingUpgrade is only touched on the main thread, whichever thread
            // delivers the response.
            mainHandler.post {
                applyUpgradeInfo(upgradeInfo)
            }
        }

        override fun onFailure(call: Call<BaseResult<UpgralInfo>>, error: Throwable) {
        }

        private fun applyUpgradeInfo(upgradeInfo: UpgralInfo) {
            // Unlike offerUpgrade, a network result replaces a pending offer of a different
            // version.
            if (ignoredVersions.contains(upgradeInfo.version)) {
                return
            }
            pendingUpgrade = upgradeInfo
            showUpgradeIfReady()
        }
    }

}
