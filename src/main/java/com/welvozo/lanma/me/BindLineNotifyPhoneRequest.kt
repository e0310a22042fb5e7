package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class BindLineNotifyPhoneRequest(private val phone: String,
                                 private val smsCode: String,
                                 private val viewModel: MeViewModel) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // The phone number goes under "mobile" and the SMS code under "code". The result reaches
        // observers only through bindLineNotifyPhoneLV.
        retrofit.setApi(Net.create(LanmaApiService::class.java).bindReserveMobile(mapOf("mobile" to phone, "code" to smsCode)))
        retrofit.onSuccess(BindLineNotifyPhoneSuccessHandler(viewModel))
        retrofit.onFail(BindLineNotifyPhoneFailHandler(viewModel))
    }
}
