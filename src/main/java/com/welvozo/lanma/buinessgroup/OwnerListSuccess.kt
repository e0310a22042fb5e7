/*
 * Success callback for the owner list; it posts result.rows to circleMemberStateLV, which
 * BlackListSuccess also writes, so whichever response arrives last sets the value.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult

internal class OwnerListSuccess(
    private val model: BusinessGroupViewModel
) : Function1<BaseResult<List<PostCoin>>, Unit> {

    override fun invoke(result: BaseResult<List<PostCoin>>) {
        model.circleMemberStateLV.value = result.rows
    }
}
