/*
 * Configures a RetrofitDSL to call validateCancelSmsCode and routes its outcome to handlers that
 * set deleteAccountLV to true on success or false on failure.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class DeleteAccountCodeRequest(
    private val code: String,
    private val mobile: String,
    private val viewModel: MeViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofitDSL: RetrofitDSL<BaseResult<Any>>) {
        // The code goes first and the mobile second, matching the service method's parameter
        // order.
        retrofitDSL.api = Net.create(LanmaApiService::class.java).validateCancelSmsCode(code, mobile)
        retrofitDSL.onSuccess(DeleteAccountCodeSuccess(viewModel))
        retrofitDSL.onFail(DeleteAccountCodeFail(viewModel))
    }
}
