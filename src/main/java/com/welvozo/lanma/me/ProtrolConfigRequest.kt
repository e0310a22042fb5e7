/*
 * Builds the request for the agreement of one type. When invoked with a RetrofitDSL, it sets the
 * getAgreement call, with type sent as its decimal string, and attaches success and failure
 * handlers bound to the same MeViewModel.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.ProtrolConfig
import com.welvozo.lanma.utils.LanmaApiService

internal class ProtrolConfigRequest(private val type: Int, private val model: MeViewModel) :
    (RetrofitDSL<BaseResult<ProtrolConfig>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<ProtrolConfig>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java)
                .getAgreement("$type")
        )
        // Both outcomes write protrilConfigLV.
        retrofit.onSuccess(ProtrolConfigSuccess(model))
        retrofit.onFail(ProtrolConfigFail(model))

    }
}
