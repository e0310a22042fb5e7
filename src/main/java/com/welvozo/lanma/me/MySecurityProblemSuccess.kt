/*
 * On success, posts (true, data) to mySecurityAllDataBenLV, so observers can tell it from the
 * failure handler's (false, null) by the Boolean, even when data is null.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.SecurityAllDataBen

internal class MySecurityProblemSuccess(private val model: MeViewModel) :
    (BaseResult<SecurityAllDataBen>) -> Unit {
    override fun invoke(it: BaseResult<SecurityAllDataBen>) {
        model.mySecurityAllDataBenLV.value = Pair(true, it.data)
    }
}
