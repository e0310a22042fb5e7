/*
 * Configures a RetrofitDSL request that sends one moment's share setting to the server, then
 * registers success and failure handlers that are each given the view model.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class FriendGroupViewModelUpdateMyMomentShareSetting(private val momentsId:Long,private val allowShare:Int,private val viewModel:FriendGroupViewModel):(RetrofitDSL<BaseResult<Any>>)->Unit{
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // momentsId is sent as its decimal string (for example, 42 becomes "42"), while allowShare
        // is passed through unchanged.
        retrofit.api = Net.create(LanmaApiService::class.java).setMomentShareSetting(momentsId.toString(),allowShare)
        retrofit.onSuccess(UpdateMyMomentShareSettingSuccess(viewModel))
        retrofit.onFail(UpdateMyMomentShareSettingFailure(viewModel))
    }
}
