/*
 * Decides what a circle share carries. It fetches the circle detail and, only when the user is
 * owner or admin, also requests an invite token before posting one result to shareResultLV. Each
 * result holds the circle id plus a token, an error message, or neither. consumeShareResult sets
 * the value back to null so a handled result is not delivered again when an observer subscribes
 * later.
 */
package com.welvozo.lanma.buinessgroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.retrofit

class CircleInviteShareViewModel : ViewModel() {

    val shareResultLV: MutableLiveData<CircleInviteShareResult?> = MutableLiveData()

    fun prepareShare(circleId: String) {
        retrofit {
            api = Net.create(CircleApi::class.java).userCircleDetail(circleId)
            onSuccess {result->
                val detail = result.data
                if (detail == null) {
                    shareResultLV.value = CircleInviteShareResult(circleId = circleId, errorMessage = "获取圈子信息失败")
                } else if (detail.isOwner || detail.isAdmin) {
                    generateInviteToken(circleId)
                } else {
                    // Plain members get a result with no token and no error.
                    shareResultLV.value = CircleInviteShareResult(circleId = circleId)
                }
            }
            onFail { msg, _ ->
                shareResultLV.value = CircleInviteShareResult(circleId = circleId, errorMessage = msg.ifBlank { "获取圈子信息失败" })
            }
        }
    }

    fun consumeShareResult() {
        shareResultLV.value = null
    }

    private fun generateInviteToken(circleId: String) {
        retrofit {
            api = Net.create(CircleApi::class.java).createInviteToken(circleId)
            onSuccess {result->
                val token = result.data?.inviteToken.orEmpty()
                shareResultLV.value = if (token.isBlank()) {
                    CircleInviteShareResult(circleId = circleId, errorMessage = "生成邀请凭证失败")
                } else {
                    CircleInviteShareResult(circleId = circleId, inviteToken = token)
                }
            }
            onFail { msg, _ ->
                shareResultLV.value = CircleInviteShareResult(circleId = circleId, errorMessage = msg.ifBlank { "生成邀请凭证失败" })
            }
        }
    }
}
