/*
 * Success handler that stores the response's data object in withdrawPointRenderLV, the same value
 * the failure handler sets to null.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.WithdrawPointRender

class WithdrawPointsRenderSuccessCallback(private val model:MeViewModel) :Function1<BaseResult<WithdrawPointRender>, Unit>{
    override fun invoke(p1: BaseResult<WithdrawPointRender>) {
        model.withdrawPointRenderLV.value = p1.data
    }
}
