/*
 * Sends network requests to join a circle, to load a circle's join-invite state and to load a
 * user's circle detail, and publishes each outcome through LiveData for the UI to observe. Each
 * request is built in a retrofit(this) block: setApi supplies the call, and onSuccess and onFail
 * write the matching LiveData. A join outcome goes to joinLV as a CircleJoinSubmitResult and stays
 * there until consumeJoinResult sets it to null. Errors from loading the invite state go to
 * joinRenderErrorLV, while joinRenderLV holds the state or null.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.qcloud.tuikit.tuichat.bean.CircleJoinState
import com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.util.NetApi
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.common.util.net.retrofit
import java.math.BigDecimal

class BuinessGroupMessageCardViewModel : ViewModel() {
    val joinLV = MutableLiveData<CircleJoinSubmitResult?>()
    val joinRenderLV = MutableLiveData<CircleJoinState?>()
    val joinRenderErrorLV = MutableLiveData<String?>()

    val postCoinLV = MutableLiveData<PostCoin?>()


    fun applyJoinBuinessGroup(
        circleId: String,
        inviterId: String,
        payPassword: String,
        expectedFollowPrice: BigDecimal,
        inviteToken: String
    ) {
        retrofit(this) {
            // The lambda passed to hideErrorToast returns true, and failures are reported through
            // joinLV instead.
            hideErrorToast { true }
            setApi(
                Net.create(NetApi::class.java).applyJoinBuinessGroup(
                    mutableMapOf<String, Any?>(
                        "circleId" to circleId,
                        "inviterId" to inviterId,
                        "payPassword" to payPassword,
                        "expectedFollowPrice" to expectedFollowPrice,
                        "inviteToken" to inviteToken
                    )
                )
            )

            onSuccess {
                joinLV.value = CircleJoinSubmitResult(
                    isSuccess = true
                )
            }

            onFail { msg, code ->
                joinLV.value = CircleJoinSubmitResult(
                    isSuccess = false,
                    message = msg.ifBlank { "申请失败" },
                    errorCode = code
                )
            }
        }
    }

    /**
     * Observers call this after handling a join result, so the same result is not handled again
     * when they re-observe.
     */
    fun consumeJoinResult() {
        joinLV.value = null
    }

    fun getJoinRender(circleId : String,inviteToken: String){
        retrofit(this) {
            setApi(Net.create(NetApi::class.java).getJoinRender(circleId,inviteToken))
            onSuccess { result ->
                result.data.also {
                    // A successful response with null data is treated as an error: the error text
                    // is set, and joinRenderLV then receives null.
                    if (it == null){
                        joinRenderErrorLV.value = "获取圈子邀请状态失败"
                    }
                    joinRenderLV.value = it
                }
            }

            onFail { msg,_->
                joinRenderErrorLV.value = msg.ifBlank { "获取圈子邀请状态失败" }
                joinRenderLV.value = null
            }

        }
    }

    fun userCircleDetail(circleId: String){
        retrofit(this) {
            setApi(Net.create(UserApi::class.java).userCircleDetail(circleId))
            onSuccess { result ->
                postCoinLV.value = result.data
            }

            // Any failure sets postCoinLV to null, the same value a success with null data gives.
            onFail { _,_->
                postCoinLV.value = null
            }

        }
    }
}
