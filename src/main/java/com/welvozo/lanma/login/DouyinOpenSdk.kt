/*
 * Initializes the DouYin open SDK once per process, with OkHttp and Picasso adapters, and starts
 * its event tracker only after the user has accepted the privacy terms. ensureInitialized reads
 * the privacy state on every call, so a later call can start a tracker that was held back at first
 * init. The two flags are shared state guarded by that synchronized method.
 */
package com.welvozo.lanma.login

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.bytedance.sdk.open.aweme.adapter.image.picasso.PicassoOpenImageServiceImpl
import com.bytedance.sdk.open.aweme.adapter.okhttp.OpenNetworkOkHttpServiceImpl
import com.bytedance.sdk.open.aweme.adapter.openevent.OpenTrackerManager
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.welvozo.common.util.AppSPUtils
import java.security.MessageDigest

object DouyinOpenSdk {

    private const val CLIENT_KEY = "YOUR_DOUYIN_CLIENT_KEY"

    @Volatile
    private var initialized = false

    /**
     * Written only inside ensureInitialized, so that method's lock keeps it consistent.
     */
    private var trackerStarted = false

    @Synchronized
    fun ensureInitialized(context: Context) {
        val privacyAccepted = hasAcceptedPrivacy()
        // Once initialized, only the tracker can still change, from off to on after privacy is
        // accepted; it is never stopped here.
        if (initialized) {
            if (privacyAccepted && !trackerStarted) {
                OpenTrackerManager.start()
                trackerStarted = true
            }
            return
        }

        val appContext = context.applicationContext
        val signingMd5 = getSigningCertificateFingerprints(appContext, "MD5", "", true)
        val signingSha256 = getSigningCertificateFingerprints(appContext, "SHA-256", ":", false)
        val config = DouYinOpenSDKConfig.Builder()
            .context(appContext)
            .clientKey(CLIENT_KEY)
            .networkService(OpenNetworkOkHttpServiceImpl())
            .imageService(PicassoOpenImageServiceImpl())
            .hostInfoService(DouyinHostInfo())
            .autoStartTracker(privacyAccepted)
            .build()
        DouYinOpenApiFactory.initConfig(config)
        // Set only after initConfig returns, so if configuration throws, the next call retries the
        // whole setup.
        initialized = true
        trackerStarted = privacyAccepted
    }

    /**
     * Returns one hex digest per signing certificate, joined with commas. For example, a digest
     * starting with bytes 0x0A and 0xFF, with separator ":", becomes "0A:FF:...", lowercased when
     * asked. Gives "<empty>" when no signers are found and "<unavailable:Name>" when the lookup or
     * the hashing throws.
     */
    fun getSigningCertificateFingerprints(
        context: Context,
        algorithm: String,
        separator: String,
        lowercase: Boolean
    ): String {
        return try {
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageManager.GET_SIGNING_CERTIFICATES
            } else {
                @Suppress("DEPRECATION")
                PackageManager.GET_SIGNATURES
            }
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, flags)
            val signatures = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                packageInfo.signatures
            }).orEmpty()
            signatures.joinToString(",") { signature ->
                val digest = MessageDigest.getInstance(algorithm)
                    .digest(signature.toByteArray())
                digest.joinToString(separator) { byte ->
                    "%02X".format(byte.toInt() and 0xFF)
                }.let { fingerprint ->
                    if (lowercase) fingerprint.lowercase() else fingerprint
                }
            }.ifEmpty { "<empty>" }
        } catch (e: Exception) {
            "<unavailable:${e.javaClass.simpleName}>"
        }
    }

    fun hasAcceptedPrivacy(): Boolean {
        // Privacy counts as accepted once the "firstLaunch" preference is false; a missing key
        // defaults to true, which means not accepted.
        val firstLaunch = AppSPUtils.getInstance().getBoolean("firstLaunch", true)
        val privacyAccepted = !firstLaunch
        return privacyAccepted
    }
}
