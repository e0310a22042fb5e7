/*
 * Handles a successful member-list request by publishing the result's rows to circleMemberStateLV,
 * replacing any earlier list.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult

internal class CircleMemberAdminListSuccess(private val viewModel: BusinessGroupViewModel): Function1<BaseResult<List<PostCoin>>, Unit> {
    override fun invoke(it: BaseResult<List<PostCoin>>) {
        viewModel.circleMemberStateLV.value = it.rows
    }
}
