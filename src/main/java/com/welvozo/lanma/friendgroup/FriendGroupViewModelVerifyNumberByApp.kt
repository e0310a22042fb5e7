/*
 * Prepares a request that checks a luck number through verifyLuckNumber, passing only the
 * luckNumber string to that call. The outcome goes to handlers that write luckNumberSearchLV.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.LuckSearchNumberBean
import com.welvozo.lanma.utils.LanmaApiService

class FriendGroupViewModelVerifyNumberByApp(private val luckNumber:String,private val luckType:String,private val pageNum:String,private val pageSize:String
, private val viewModel: FriendGroupViewModel):(RetrofitDSL<BaseResult<LuckSearchNumberBean>>)->Unit{
    override fun invoke(retrofit: RetrofitDSL<BaseResult<LuckSearchNumberBean>>) {
        val map = hashMapOf("luckNumber" to luckNumber,"luckType" to luckType,"pageNum" to pageNum,"pageSize" to pageSize)
        retrofit.api = Net.create(LanmaApiService::class.java).verifyLuckNumber(luckNumber)
        // On success, luckNumberSearchLV receives a message-and-data pair, and on failure it is
        // reset to null, so observers can tell the two outcomes apart.
        retrofit.onSuccess(FriendGroupViewModelVerifyNumberByAppSuccess(viewModel))
        retrofit.onFail(FriendGroupViewModelVerifyNumberByAppFail(viewModel))
    }

}
