/*
 * Configures a network call that edits a user's luck number and reports its outcome through the
 * view model. Only non-empty arguments go into the request map, and the logged-in IM user id is
 * always added. A successful response is published to queryOrderStatusLV and raises a
 * luck-number-changed event, while a failure publishes null there.
 */
package com.welvozo.lanma.friendgroup

import com.tencent.imsdk.v2.V2TIMManager
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService
import dialog.LuckNumberChangedEvent

internal class EditUserLuckNumberRequest(
    private val id: String,
    private val luckId: String,
    private val luckNumber: String,
    private val status: String,
    private val useTime: String,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<PayInfo>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<PayInfo>>) { retrofit.run {
        // Each empty string is left out of the request rather than sent as an empty value, so only
        // the fields given are sent.
        val map = HashMap<String, Any>()
        if (id.isNotEmpty()) {
            map["id"] = id
        }
        if (luckId.isNotEmpty()) {
            map["luckId"] = luckId
        }

        if (luckNumber.isNotEmpty()) {
            map["luckNumber"] = luckNumber
        }

        if (status.isNotEmpty()) {
            map["status"] = status
        }

        if (useTime.isNotEmpty()) {
            map["useTime"] = useTime
        }
        map["userId"]= V2TIMManager.getInstance().loginUser

        // The API call is registered before the success and failure handlers are attached to the
        // same DSL.
        setApi(Net.create(LanmaApiService::class.java).editLuckNumber(map))

        onSuccess {
            viewModel.queryOrderStatusLV.value = it.data
            LuckNumberChangedEvent(true).show()
        }
        // Null tells observers the edit failed, as opposed to a PayInfo result.
        onFail { _, _ ->
            viewModel.queryOrderStatusLV.value=null

        }
    } }
}
