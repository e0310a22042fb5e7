/*
 * Sends the given code to verifyOldMobileCode on a RetrofitDSL and routes the String result to
 * oldPhoneTagLV through OldPhoneTagSuccess or OldPhoneTagFail. The code is passed on as given,
 * with no check for an empty value.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class OldPhoneTagRequest(private val code: String, private val model: MeViewModel) :
    (RetrofitDSL<BaseResult<String>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<String>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java)
                .verifyOldMobileCode(code)
        )
        retrofit.onSuccess(OldPhoneTagSuccess(model))
        retrofit.onFail(OldPhoneTagFail(model))

    }
}
