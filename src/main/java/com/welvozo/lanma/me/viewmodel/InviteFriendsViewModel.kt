/*
 * Exposes invite-related results as LiveData that each request method fills when its retrofit call
 * completes: binding an invite code, counting invited users and loading the latest config.
 */
package com.welvozo.lanma.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvozo.common.component.bean.BaseConfigBean
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.CoreNetApi
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.common.util.net.retrofit

class InviteFriendsViewModel : ViewModel() {
    var inviteCodeLV = MutableLiveData<String>()
    var bindInviteCodeLv = MutableLiveData<String>()
    var baseConfigLv = MutableLiveData<BaseConfigBean>()
    var invitePeopleCountLV = MutableLiveData<String>()

    fun bindInviteCode(code: String) = retrofit<BaseResult<Any>> {
        api = Net.create(UserApi::class.java).bindInviteCode(mapOf("bindInviteCode" to code))
        // On success the posted value is the submitted code itself, not response data, while
        // failure posts null and toasts the message, so observers can tell the two outcomes apart.
        onSuccess { bindInviteCodeLv.value = code }
        onFail { msg, _ ->
            bindInviteCodeLv.value = null
            ToastUtil.toastShortMessage(msg)
        }
    }

    fun getInvitePeopleCount() = retrofit<BaseResult<String>> {
        api = Net.create(UserApi::class.java).queryUserInvitePeople()
        onSuccess { invitePeopleCountLV.value = it.data }
        // A failed query posts "0" instead of leaving the previous count in place.
        onFail { _, _ ->
            invitePeopleCountLV.value = "0"
        }
    }

    fun getLatestConfig(){
        retrofit<BaseResult<BaseConfigBean>> {
            api = Net.create(CoreNetApi::class.java).getLatestConfig()
            onSuccess {
                baseConfigLv.value = it.data
            }
            // Failures post nothing, so baseConfigLv keeps its previous value and observers get no
            // update.
            onFail { _, _ ->

            }
        }
    }
}
