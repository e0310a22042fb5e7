/*
 * Success callback for the group detail request: posts true paired with the result's data, so
 * observers check the flag rather than null to know the call succeeded.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult

/**
 * 商圈详情
 */
internal class GetBusinessGroupDetailSuccess(val viewModel: BusinessGroupViewModel) : (BaseResult<PostCoin>)->Unit {
    override fun invoke(it: BaseResult<PostCoin>) {
        viewModel.buinessGroupDetailLV.value = Pair(true,it.data)
    }
}
