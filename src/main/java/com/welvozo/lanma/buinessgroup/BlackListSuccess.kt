/*
 * Success callback for the blacklist listing; it posts result.rows to circleMemberStateLV, the
 * same field that OwnerListSuccess writes.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult

internal class BlackListSuccess(
    private val model: BusinessGroupViewModel
) : Function1<BaseResult<List<PostCoin>>, Unit> {

    override fun invoke(result: BaseResult<List<PostCoin>>) {
        model.circleMemberStateLV.value = result.rows
    }
}
