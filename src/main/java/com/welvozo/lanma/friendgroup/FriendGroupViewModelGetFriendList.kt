/*
 * Sets up a paged friend-moments list request. It binds the API call built from the caller's
 * params, then attaches a success callback and a failure callback, and both write friendGroupLV on
 * the view model.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.utils.LanmaApiService

internal class FriendGroupViewModelGetFriendList(
    private val params: HashMap<String, Any>,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<PageDataResult<FriendGroupInfo>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<PageDataResult<FriendGroupInfo>>) {
        // params is forwarded unchanged, so the caller decides every query key sent with this
        // call.
        retrofit.setApi(Net.create(LanmaApiService::class.java).listFriendMomentsList(params))
        // The API is set on the same RetrofitDSL before both callbacks, so all three belong to
        // this one request.
        retrofit.onSuccess(FriendGroupViewModelGetFriendListSuccess(viewModel))
        retrofit.onFail(FriendGroupViewModelGetFriendListFail(viewModel))
    }
}
