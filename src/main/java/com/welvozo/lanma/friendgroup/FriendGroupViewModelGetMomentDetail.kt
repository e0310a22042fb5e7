/*
 * Sets up the request for one moment's detail by its id. The result goes into momentDetailLV
 * through a dedicated success callback, and a failure callback clears it.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 获取动态详情
 */
internal class FriendGroupViewModelGetMomentDetail(
    private val momentId: String,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<FriendGroupInfo>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<FriendGroupInfo>>) {
        // momentId is sent exactly as the caller passed it. The success and failure callbacks
        // below both target the same view model.
        retrofit.setApi(Net.create(LanmaApiService::class.java).getMomentsInfo(momentId))
        retrofit.onSuccess(FriendGroupViewModelGetMomentDetailSuccess(viewModel))
        retrofit.onFail(FriendGroupViewModelGetMomentDetailFail(viewModel))
    }
}
