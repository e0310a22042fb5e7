/*
 * Sets up a RetrofitDSL request that changes the account's mobile number. It always sends
 * newMobile and code, and adds the proof as oldCheckFlag only when it is neither null nor empty.
 * It then attaches handlers that set modifyPhoneLV on MeViewModel.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class ModifyPhoneRequest(
    private val phone: String,
    private val smsCode: String,
    private val proof: String?,
    private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        val map = hashMapOf<String, Any>(
            "newMobile" to phone,
            "code" to smsCode
        )
        // The old-number proof is only sent when one is present
        if (proof.isNullOrEmpty().not()) {
            // The !! cannot throw here, because the check above has already excluded null.
            map["oldCheckFlag"] = proof!!
        }
        retrofit.api =
            Net.create(LanmaApiService::class.java).updateMobile(
                map
            )
        retrofit.onSuccess(ModifyPhoneSuccess(viewModel))
        retrofit.onFail(ModifyPhoneFailure(viewModel))
    }
}
