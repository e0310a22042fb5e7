/*
 * Success callback for the followed-areas list: posts true with the result's data, so observers
 * read the flag rather than null to detect success.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.Area

/**
 * 获取关注的地区列表
 */
internal class GetAttentionAreaListSuccess(val viewModel: BusinessGroupViewModel) : (BaseResult<List<Area>>)->Unit {
    override fun invoke(p1: BaseResult<List<Area>>) {
        viewModel.attentionAreaListLV.value = Pair(true,p1.data)
    }
}
