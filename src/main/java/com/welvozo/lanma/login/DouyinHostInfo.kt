/*
 * Supplies the Douyin open SDK with host-app details through OpenHostInfoService; every getter
 * returns a constant, so nothing here reads device or runtime state.
 */
package com.welvozo.lanma.login

import android.util.SparseArray
import com.bytedance.sdk.open.aweme.core.OpenHostInfoService

class DouyinHostInfo : OpenHostInfoService {
    override fun getAppId(): String = ""

    override fun getAppName(): String = ""

    /**
     * The version code and version name are separate literals and have to be kept in step by hand.
     */
    override fun getVersionCode(): String = "268"

    override fun getVersionName(): String = "2.6.8"

    override fun getUpdateVersionCode(): String = ""

    override fun getChannel(): String = ""

    override fun getDeviceId(): String = ""

    override fun getInstallId(): String = ""

    override fun extraInfo(): SparseArray<String>? = null
}
