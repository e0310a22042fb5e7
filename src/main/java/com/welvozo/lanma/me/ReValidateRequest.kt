/*
 * Sends code and mobile to verifyPasswordResetSms as a two-key map. The ReValidate callbacks then
 * set reValidateLV to true on success or false on failure.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class ReValidateRequest(private val code: String,private val mobile: String ,private val viewModel: MeViewModel):(RetrofitDSL<BaseResult<Any>>)->Unit  {

    override operator fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {

        retrofit.setApi(Net.create(LanmaApiService::class.java).verifyPasswordResetSms(mapOf("code" to code, "mobile" to mobile)))
        retrofit.onSuccess(ReValidateSuccess(viewModel))
        retrofit.onFail(ReValidateFail(viewModel))
    }
}
