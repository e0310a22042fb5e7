/*
 * Builds the identity certification request: the name and ID card number go to the service as one
 * map, and the callbacks set the view model's certification LiveData to true on success or false
 * on failure.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class IdentityCertificationRequest(
    private val name: String,
    private val idCard: String,
    private val viewModel: MeViewModel,
) : Function1<RetrofitDSL<BaseResult<Any>>, Unit> {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // Both values are sent as given, with no checks; the map keys must match the names the API
        // reads.
        retrofit.api = Net.create(LanmaApiService::class.java).submitIdentityCertification(
            mapOf(
                "name" to name,
                "idCard" to idCard,
            )
        )
        retrofit.onSuccess(
            IdentityCertificationSuccess(
                viewModel = viewModel,
            )
        )
        retrofit.onFail(
            IdentityCertificationFail(
                viewModel = viewModel,
            )
        )
    }
}
