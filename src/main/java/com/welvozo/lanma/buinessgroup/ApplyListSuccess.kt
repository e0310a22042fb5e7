/*
 * Success callback for loading applications; it posts result.rows, the page's list, to
 * circleApplyStateLV and does not read the data field.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.BuinessApplyBean

internal class ApplyListSuccess(
    private val model:BusinessGroupViewModel
) : Function1<BaseResult<List<BuinessApplyBean>>, Unit> {

    override fun invoke(result: BaseResult<List<BuinessApplyBean>>) {
        model.circleApplyStateLV.value = result.rows
    }
}
