/*
 * Builds the coin gift request: the friend id, amount and pay password go to the service as one
 * map, and the callbacks report the outcome as true or false through the view model's gift
 * LiveData.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class GiveCoinToUserRequest(
    private val friendId: String,
    private val giveAwayNum: String,
    private val payPassword: String,
    private val viewModel: MeViewModel,
) : Function1<RetrofitDSL<BaseResult<Any>>, Unit> {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // The amount and password are passed through as strings with no checks here; the map keys
        // must match the names the API reads.
        retrofit.api = Net.create(LanmaApiService::class.java).giveCoinToFriend(
            mapOf(
                "friendId" to friendId,
                "giveAwayNum" to giveAwayNum,
                "payPassword" to payPassword,
            )
        )
        retrofit.onSuccess(
            GiveCoinToUserSuccess(
                viewModel = viewModel,
            )
        )
        retrofit.onFail(
            GiveCoinToUserFail(
                viewModel = viewModel,
            )
        )
    }
}
