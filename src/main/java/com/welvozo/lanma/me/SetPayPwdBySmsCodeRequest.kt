package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * Resets the pay password with an SMS code, sent under the key "code".
 */
internal class SetPayPwdBySmsCodeRequest(
    private var pwd: String,
    private var payPasswordAgain: String,
    private var smsCode: String,
    private val model: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java)
                .updatePayPasswordByMobile(
                    mapOf(
                        "payPassword" to pwd,
                        "payPasswordAgain" to payPasswordAgain,
                        "code" to smsCode
                    )
                )
        )
        retrofit.onSuccess {
            // On success the cached user is flagged and persisted before the LiveData is set to
            // true.
            val userInfo = UserManager.localUser
            userInfo?.let {
                it.hasPayPassword = true
                UserManager.saveUserInfo(it)
            }
            model.setPayPasswordLV.value = true
        }
        // Failure details are discarded, and only false reaches observers.
        retrofit.onFail {
                msg, code ->
            model.setPayPasswordLV.value = false
        }
    }
}
