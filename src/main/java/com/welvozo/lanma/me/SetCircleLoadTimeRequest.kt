/*
 * Sends userCircleExpire to updateGroupExpired through a RetrofitDSL call and reports the result
 * to setCircleLoadTimeLV as true or false.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class SetCircleLoadTimeRequest(private val userCircleExpire: Long, private val model:MeViewModel) :Function1<RetrofitDSL<BaseResult<Any>>, Unit>{
    override fun invoke(p1: RetrofitDSL<BaseResult<Any>>) {
        // The Long is boxed into a one-entry mutable map under the key userCircleExpire, so 7
        // becomes {userCircleExpire=7}.
        p1.api = Net.create(LanmaApiService::class.java).updateGroupExpired(mutableMapOf<String, Any>("userCircleExpire" to userCircleExpire))
        p1.onSuccess(SetCircleLoadTimeSuccessCallback(model))
        p1.onFail(SetCircleLoadTimeFailCallback(model))
    }
}
