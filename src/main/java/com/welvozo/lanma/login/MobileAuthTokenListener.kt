/*
 * Turns one-key login token callbacks into actions on MainLoginActivity, parsing each JSON payload
 * with Gson into MoblieAuthResult.
 */
package com.welvozo.lanma.login

import com.google.gson.Gson
import com.mobile.auth.gatewayauth.TokenResultListener
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.bean.MoblieAuthResult

class MobileAuthTokenListener(
    private val activity: MainLoginActivity
): TokenResultListener {
    override fun onTokenSuccess(json: String?) {
        json?.let {
            val result = Gson().fromJson(it, MoblieAuthResult::class.java)
            // A null payload or any code other than the two below is ignored.
            when (result.code) {
                //切换到手机验证码登录界面
                "600024" -> {
                     activity.switchTab(1)
                }
                //成功拿到token
                "600000" -> {
                     activity.quitLoginPage()
                    activity.showProgress()
                     // The login page is closed and progress shown before the token is handed to
                     // the code fragment for the server login.
                     activity.codeLoginFragment.loginByToken(result.token)
                }
            }
        }

    }
    override fun onTokenFailed(json: String?) {
        // An automatic check (0) fails silently onto the code tab; a user request (1) hides
        // loading and toasts the parsed msg, and does nothing when the payload is null.
        when (activity.curAuthType) {
            0 -> {
                activity.switchTab(1)
            }
            1 -> {
                json?.let {
                    activity.hideLoginLoading()
                    ToastUtil.toastShortMessage(Gson().fromJson(it, MoblieAuthResult::class.java).msg)
                }
            }
            else -> {}
        }
    }
}
