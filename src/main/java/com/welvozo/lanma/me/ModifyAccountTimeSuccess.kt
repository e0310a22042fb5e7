/*
 * On success, posts (true, data) to modifyAccountTimeLV, which observers tell apart from the
 * failure handler's (false, null) by the Boolean.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class ModifyAccountTimeSuccess(private val model: MeViewModel) :
    (BaseResult<Int>) -> Unit {
    override fun invoke(it: BaseResult<Int>) {
        model.modifyAccountTimeLV.value = Pair(true, it.data)
    }
}
