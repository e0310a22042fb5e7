/*
 * Sends a single workStatus value through updateUserExtra. It wires the outcome to
 * UpdateWorkStatusSuccess and UpdateWorkStatusFail, which post true or false to the same
 * MeViewModel's updateWorkStatusLV, so observers see one boolean per attempt.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class UpdateWorkStatusRequest(
    private val workStatus:Int,
    private val viewModel:MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit{
    override fun invoke(retrofitDSL: RetrofitDSL<BaseResult<Any>>) {
        retrofitDSL.setApi(
            Net.create(LanmaApiService::class.java)
                .updateUserExtra(mutableMapOf<String, Any>("workStatus" to workStatus))
        )
        retrofitDSL.onSuccess(UpdateWorkStatusSuccess(viewModel))
        retrofitDSL.onFail(UpdateWorkStatusFail(viewModel))
    }

}
