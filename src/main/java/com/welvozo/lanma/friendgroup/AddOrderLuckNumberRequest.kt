package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * Creates a lucky-number order. Its number lands on luckNumberOderLV, where the screens go on to
 * pay it; a failure closes the password dialog by posting null.
 */
internal class AddOrderLuckNumberRequest(
    private val payPassword: String?,
    private val luckNumber: String,
    private val type: String,
    private val paymentType: Int?,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<String>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<String>>) {
        val params = hashMapOf<String, Any>("luckNumber" to luckNumber, "type" to type)
        paymentType?.let { params["paymentType"] = it }
        payPassword?.let { params["payPassword"] = it }
        retrofit.api = Net.create(LanmaApiService::class.java).addLuckOrder(params)
        retrofit.onSuccess { viewModel.luckNumberOderLV.value = it.data }
        retrofit.onFail { _, _ -> viewModel.luckNumberOderLV.value = null }
    }
}
