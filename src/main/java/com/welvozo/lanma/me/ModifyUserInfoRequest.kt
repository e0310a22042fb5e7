/*
 * Builds the user-info update for a RetrofitDSL. It collects the profile fields into a map, sets
 * the updateUserInfo call, then registers the success and fail callbacks, so the result ends up in
 * modifyUserInfoLV.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class ModifyUserInfoRequest(private val accountId: String?,private val headImage: String?, private val nickName: String?, private val personalSignature: String?,private val notifyParams: HashMap<String, Any?>,private val viewModel: MeViewModel):(RetrofitDSL<BaseResult<Any>>)->Unit  {

    override operator fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // Only non-empty fields are sent to the server
        val params = hashMapOf<String,Any>()
        // A null or empty value leaves its key out, so if every field is empty the request goes
        // out with an empty map.
        if (!accountId.isNullOrEmpty()){
            params["accountId"]=accountId
        }
        if (!headImage.isNullOrEmpty()){
            params["headImage"]=headImage
        }
        if (!nickName.isNullOrEmpty()){
            params["nickName"]=nickName
        }
        if (!personalSignature.isNullOrEmpty()){
            params["personalSignature"]=personalSignature
        }
        retrofit.setApi(Net.create(LanmaApiService::class.java).updateUserInfo(params))
        // notifyParams is never sent to the server; it is only handed on for the event raised
        // after success.
        retrofit.onSuccess(ModifyUserInfoSuccess(notifyParams,viewModel))
        retrofit.onFail(ModifyUserInfoFail(viewModel))
    }
}
