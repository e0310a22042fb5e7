/*
 * Sets up a RetrofitDSL request that changes the password when the old one is given. It sends
 * oldPwd under the key oldPassword along with the new password. Its handlers write to the same
 * modifyLoginPwdLV as both reset flows, so observers of that field see results from all three
 * password flows.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class ModifyPasswordByOldPasswordRequest(
    private val oldPwd: String,
    private val password: String,
    private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.api =
            Net.create(LanmaApiService::class.java).updatePasswordByOld(
                mapOf(
                    "oldPassword" to oldPwd,
                    "password" to password
                )
            )
        retrofit.onSuccess(ModifyPasswordByOldPasswordSuccess(viewModel))
        retrofit.onFail(ModifyPasswordByOldPasswordFailure(viewModel))
    }
}
