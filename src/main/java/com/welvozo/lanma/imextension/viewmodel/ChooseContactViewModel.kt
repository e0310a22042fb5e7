/*
 * Fetches circle details for an id through the user API and publishes them on a LiveData that
 * observers watch. A failed request also publishes null, so observers must treat null as failure.
 */
package com.welvozo.lanma.imextension.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.common.util.net.retrofit

class ChooseContactViewModel:ViewModel() {
    val postCoinLV = MutableLiveData<PostCoin?>()
    fun userCircleDetail(circleId:String){
        retrofit<BaseResult<PostCoin>> {
            setApi(Net.create(UserApi::class.java).userCircleDetail(circleId))
            onSuccess{
                postCoinLV.value = it.data
            }
            onFail { error, code ->
                postCoinLV.value = null
            }
        }
    }
}
