/*
 * Builds an account-cancellation call for a RetrofitDSL. type is always sent and each other field
 * only when it is non-empty. The RemoveAccount callbacks then post true or false to
 * deleteAccountLV.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class RemoveAccountRequest(private val type: Int,private val code: String?, private val mobile: String?,private val pwd: String?,private val securityAnswerOne: String?,private val securityAnswerThree: String?,private val securityAnswerTwo: String?,private val viewModel: MeViewModel):(RetrofitDSL<BaseResult<Any>>)->Unit  {

    override operator fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // type is an Int and always present, so the map is never empty even when every optional
        // field is null.
        val params = hashMapOf<String,Any>("type" to type)

        // Each field below follows the same rule; for example, type 1 with only pwd set sends just
        // the keys type and pwd.
        if (!code.isNullOrEmpty()){
            params["code"]=code
        }
        if (!mobile.isNullOrEmpty()){
            params["mobile"]=mobile
        }

        if (!pwd.isNullOrEmpty()){
            params["pwd"]=pwd
        }

        if (!securityAnswerOne.isNullOrEmpty()){
            params["securityAnswerOne"]=securityAnswerOne
        }

        if (!securityAnswerThree.isNullOrEmpty()){
            params["securityAnswerThree"]=securityAnswerThree
        }

        if (!securityAnswerTwo.isNullOrEmpty()){
            params["securityAnswerTwo"]=securityAnswerTwo
        }

        retrofit.setApi(Net.create(LanmaApiService::class.java).applyAccountCancellation(params))
        retrofit.onSuccess(RemoveAccountSuccess(viewModel))
        retrofit.onFail(RemoveAccountFail(viewModel))
    }
}
