/*
 * Puts an exitGroup call for one group, keyed by its id as a string, into a RetrofitDSL. It
 * registers success and failure handlers that both write cancelBuinessGroupLV with that same
 * group, so observers can tell which group the result belongs to.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BusinessGroupBean
import com.welvozo.lanma.utils.LanmaApiService

class CancelAttentionRequest(
    private val groupBean: BusinessGroupBean,
    private val viewModel: BusinessGroupViewModel
): (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.api = Net.create(LanmaApiService::class.java).exitGroup(groupBean.id.toString())
        retrofit.onSuccess(CancelAttentionSuccess(viewModel, groupBean))
        retrofit.onFail(CancelAttentionFailure(viewModel, groupBean))
    }
}
