/*
 * Sets up a RetrofitDSL call that sends isOpen to blacklistDeepOpen and reports the outcome
 * through updateDeepDarkLV: true via UpdateDeepDarkSuccess, false via UpdateDeepDarkFail.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class UpdateDeepDarkRequest(private val isOpen: Boolean, private val viewModel: MeViewModel) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(t: RetrofitDSL<BaseResult<Any>>) {
        t.setApi(Net.create(LanmaApiService::class.java).blacklistDeepOpen(isOpen))
        t.onSuccess(UpdateDeepDarkSuccess(viewModel))
        t.onFail(UpdateDeepDarkFail(viewModel))
    }
}
