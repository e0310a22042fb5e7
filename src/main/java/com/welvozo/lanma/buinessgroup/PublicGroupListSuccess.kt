/*
 * Posts true with the response's data list. The flag, not the list, marks success, since the
 * failure handler posts false with null.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.BusinessGroupBean

/**
 *用户所在社群列表 请求成功
 */
internal class PublicGroupListSuccess(
    private val viewModel: BusinessGroupViewModel
) : Function1<BaseResult<List<BusinessGroupBean>>, Unit> {

    override fun invoke(result: BaseResult<List<BusinessGroupBean>>) {
        viewModel.publicGroupListLV.value = Pair(true, result.data)
    }
}
