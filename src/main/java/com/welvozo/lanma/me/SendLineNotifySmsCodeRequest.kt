/*
 * Builds the block a RetrofitDSL runs: it sets the API call first, then registers the handlers
 * that report the outcome to the shared MeViewModel.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * The phone goes as given to sendBindReserveMobileSmsCode; sendLineNotifySmsCodeLV gets true or false.
 */
class SendLineNotifySmsCodeRequest(private val phone: String, private val model:MeViewModel) :Function1<RetrofitDSL<BaseResult<Any>>, Unit>{
    override fun invoke(p1: RetrofitDSL<BaseResult<Any>>) {
        // Net.create is called each time the block runs, and the phone string is passed through
        // without any checks.
        p1.api = Net.create(LanmaApiService::class.java).sendBindReserveMobileSmsCode(phone)
        // The handlers are attached after api is assigned, so the same DSL object holds the call
        // and both outcomes.
        p1.onSuccess(SendLineNotifySmsSuccessCallback(model))
        p1.onFail(SendLineNotifySmsFailCallback(model))
    }
}
