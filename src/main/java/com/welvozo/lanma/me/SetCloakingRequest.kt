/*
 * Sends the cloaking value to updateImCloaking through a RetrofitDSL call, and the handlers report
 * the result as true or false in setCloakingLV.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class SetCloakingRequest(private val cloaking: Int, private val model:MeViewModel) :Function1<RetrofitDSL<BaseResult<Any>>, Unit>{
    override fun invoke(p1: RetrofitDSL<BaseResult<Any>>) {
        // The Int goes into a read-only one-entry map, so 1 becomes {cloaking=1}.
        p1.api = Net.create(LanmaApiService::class.java).updateImCloaking(mapOf("cloaking" to cloaking))
        p1.onSuccess(SetCloakingSuccessCallback(model))
        p1.onFail(SetCloakingFailCallback(model))
    }
}
