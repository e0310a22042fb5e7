/*
 * Asks the server to check a pay password through checkPayPassword. The result goes to handlers
 * that post (true, password) or (false, password) to validatePayPasswordLV.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class ValidatePayPasswordRequest(
    private val password: String,
    private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofitDSL: RetrofitDSL<BaseResult<Any>>) {
        retrofitDSL.setApi(Net.create(LanmaApiService::class.java).checkPayPassword(mapOf("payPassword" to password)))
        // Both handlers receive the same password, so the posted pair always names the password
        // this request checked.
        retrofitDSL.onSuccess(ValidatePayPasswordSuccess(viewModel, password))
        retrofitDSL.onFail(ValidatePayPasswordFail(viewModel, password))
    }

}
