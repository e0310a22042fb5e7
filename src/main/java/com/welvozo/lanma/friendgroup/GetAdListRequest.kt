/*
 * Configures a network call that fetches the friend-group ad list for a given placement and
 * publishes the list to the view model's adDatasLV.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendGroupAd
import com.welvozo.lanma.utils.LanmaApiService

internal class GetAdListRequest(
    private val place: String,
    private val viewModel: FriendGroupViewModel,
) : (RetrofitDSL<BaseResult<List<FriendGroupAd>>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<List<FriendGroupAd>>>) {
        with(retrofit) {
            setApi(Net.create(LanmaApiService::class.java).listFriendGroupAds(place))
            onSuccess {
                viewModel.adDatasLV.value = it.data
            }
            // Failure clears the list to null, so observers see no ads instead of keeping stale
            // ones.
            onFail { _, _ ->
                viewModel.adDatasLV.value = null
            }
        }
    }
}
