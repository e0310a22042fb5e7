package com.welvozo.lanma.utils

import android.app.Activity
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener

/**
 * One-key (carrier) login over the auth SDK. Every answer, the environment check included, arrives
 * at tokenListener; the auth page's clicks arrive at uiClickListener.
 */
class OneKeyLoginHelper(
    private val activity: Activity,
    tokenListener: TokenResultListener,
    uiClickListener: AuthUIControlClickListener
) {
    private val authHelper = PhoneNumberAuthHelper.getInstance(activity, tokenListener).apply {
        setUIClickListener(uiClickListener)
    }

    fun checkEnvAvailable() = authHelper.checkEnvAvailable()

    fun requestLoginToken() = authHelper.getLoginToken(activity, TOKEN_TIMEOUT_MS)

    fun quitLoginPage() = authHelper.quitLoginPage()

    fun hideLoading() = authHelper.hideLoginLoading()

    private companion object {
        const val TOKEN_TIMEOUT_MS = 5000
    }
}
