/*
 * Builds a request that updates a luck number's status. It gathers the arguments into a map, hands
 * the map to updateLuckNumberStatus, and registers handlers that report the outcome back to the
 * view model.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

import java.util.HashMap

class FriendGroupViewModelUpdateUserLuckNumberStatus(private val id:String,private val price:String?,private val status:String
,private val targetUserId:String?, private val viewModel:FriendGroupViewModel):(RetrofitDSL<BaseResult<PayInfo>>)->Unit{
    override fun invoke(retrofit: RetrofitDSL<BaseResult<PayInfo>>) {

            // Each key is added only when its value is non-empty, so null or empty arguments are
            // left out of the request instead of being sent blank. For example, id "7", price
            // null, status "1" and targetUserId "" give a map of just id=7 and status=1.
            val map = HashMap<String,Any>()
            if (id.isNotEmpty()){
                map["id"] = id
            }

            if (price != null && price.isNotEmpty()){
                map["price"] = price
            }

            if (status.isNotEmpty()){
                map["status"] = status
            }

            if (targetUserId != null && targetUserId.isNotEmpty()){
                map["targetUserId"] = targetUserId
            }
            retrofit.api = Net.create(LanmaApiService::class.java).updateLuckNumberStatus(map)
            // The success handler also raises a LuckNumberChangedEvent, while the failure handler
            // only writes false.
            retrofit.onSuccess(FriendGroupViewModelUpdateUserLuckNumberStatusSuccess(viewModel))
            retrofit.onFail(FriendGroupViewModelUpdateUserLuckNumberStatusFail(viewModel))

    }

}
