/*
 * Posts one mass-send request for a set of groups and users, and reports through sendResultLV
 * whether it succeeded.
 */
package com.welvozo.lanma.masssend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonParser
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.IMNetApi
import com.welvozo.common.util.net.retrofit

class MassSendViewModel : ViewModel() {
    companion object {
        private const val TAG = "MassSendViewModel"
    }

    /**
     * Set to true when the request succeeds and to false when it fails; a failure also shows the
     * server message as a toast.
     */
    val sendResultLV = MutableLiveData<Boolean>()

    fun sendMessage(
        groupIds: List<String>,
        userIds: List<String>,
        msgType: String,
        msgContent: String
    ) {
        // Keys keep insertion order, and the group list goes under "groupId". msgContent must be
        // JSON text, since JsonParser.parseString turns it into a JSON element and throws on
        // malformed input before any request is made.
        val body = linkedMapOf<String, Any>(
            "groupId" to groupIds,
            "userIds" to userIds,
            "msgType" to msgType,
            "msgContent" to JsonParser.parseString(msgContent)
        )
        retrofit<BaseResult<Any>> {
            api = Net.create(IMNetApi::class.java).massSendMessage(body)
            onSuccess {
                // LiveData.setValue must run on the main thread, so this relies on the retrofit
                // helper delivering its callbacks there.
                sendResultLV.value = true
            }
            onFail { msg, errorCode ->
                ToastUtil.toastShortMessage(msg)
                sendResultLV.value = false
            }
        }
    }
}
