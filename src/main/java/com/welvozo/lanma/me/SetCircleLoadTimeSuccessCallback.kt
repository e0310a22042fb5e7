/*
 * Success handler that sets setCircleLoadTimeLV to true without reading the response body.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

class SetCircleLoadTimeSuccessCallback(private val model:MeViewModel) :Function1<BaseResult<Any>, Unit>{
    override fun invoke(p1: BaseResult<Any>) {
        model.setCircleLoadTimeLV.value = true
    }
}
