/*
 * Wires a RetrofitDSL call that loads one system message by its String id and sends the result to
 * sysMessageDetailLV.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.SystemMessage
import com.welvozo.lanma.utils.LanmaApiService

/** Request body for get system message detail. */
internal class SysMessageDetailRequest(
    private val id: String,
    private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<SystemMessage>>) -> Unit {
    override fun invoke(r: RetrofitDSL<BaseResult<SystemMessage>>) {
        r.setApi(Net.create(LanmaApiService::class.java).getSystemMessage(id))
        r.onSuccess(SysMessageDetailSuccessHandler(viewModel))
        // A failure sets null, the same value as a success with null data, so observers cannot
        // tell these apart.
        r.onFail(SysMessageDetailFailHandler(viewModel))
    }
}
