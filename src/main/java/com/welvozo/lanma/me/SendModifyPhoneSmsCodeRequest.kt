/*
 * Chooses which SMS-code endpoint to call based on whether a mobile number was supplied, then
 * routes the outcome to sendModifyPhoneSmsCodeLV as true or false.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class SendModifyPhoneSmsCodeRequest(private val mobile: String?,private val model:MeViewModel) :Function1<RetrofitDSL<BaseResult<Any>>, Unit>{
    override fun invoke(p1: RetrofitDSL<BaseResult<Any>>) {
        // Without a number the request takes no argument, otherwise the number is sent
        p1.api = if (mobile.isNullOrEmpty()) {
            Net.create(LanmaApiService::class.java).sendOldMobileSmsCode()
        } else {
            // mobile is a private val, so the null check lets it be smart-cast to String here.
            Net.create(LanmaApiService::class.java).sendNewMobileSmsCode(mobile)
        }
        p1.onSuccess(SendModifyPhoneSmsSuccessCallback(model))
        p1.onFail(SendModifyPhoneSmsFailCallback(model))
    }
}
