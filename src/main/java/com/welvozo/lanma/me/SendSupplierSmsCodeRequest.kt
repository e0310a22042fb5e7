/*
 * Sets up a RetrofitDSL call that asks for a supplier-registration SMS code for the given mobile,
 * with handlers that store true or false in sendSupplierSmsCodeLV.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class SendSupplierSmsCodeRequest(private val mobile: String, private val model:MeViewModel) :Function1<RetrofitDSL<BaseResult<Any>>, Unit>{
    override fun invoke(p1: RetrofitDSL<BaseResult<Any>>) {
        p1.api = Net.create(LanmaApiService::class.java).sendSupplierRegisterSmsCode(mobile)
        p1.onSuccess(SendSupplierSmsSuccessCallback(model))
        p1.onFail(SendSupplierSmsFailCallback(model))
    }
}
