/*
 * Wraps the red-packet network endpoints for chat screens: checking whether a packet can be
 * opened, opening it, sending it to a group or a user, and loading its details. Each public method
 * starts a request through the retrofit builder and reports the outcome only by setting one of the
 * LiveData fields, so callers observe those fields rather than read return values. Results that
 * concern a specific packet carry the RedpacketMessageBean they were asked about, so an observer
 * can tell which packet a response belongs to. Failure texts from the check and open calls pass
 * through parseRedpacketErrorMessage before they are posted.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.qcloud.tuikit.tuichat.bean.RedpacketDetail
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPacketMessage
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedpacketMessageBean
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.retrofit

class RedpacketViewModel : ViewModel() {

    /**
     * Shared by both send methods: the flag marks success, the string holds it.data.toString() on
     * success or an error text on failure, and the message is the one passed in.
     */
    val sendRedpacketLV = MutableLiveData<Triple<Boolean, String?, RedPacketMessage>>()
    /**
     * On success the string is null; on failure it holds the mapped error text.
     */
    val openRedpacketLV = MutableLiveData<Triple<Boolean, String?, RedpacketMessageBean>>()

    /**
     * Set to null when the request fails, so null means the lookup failed.
     */
    val redpacketDetailLV = MutableLiveData<RedpacketDetail?>()
    /**
     * Same lookup as redpacketDetailLV, but paired with the bean; the second value is null on
     * failure.
     */
    val redpacketDetailLV2 = MutableLiveData<Pair<RedpacketMessageBean, RedpacketDetail?>>()

    val isCanOpenRedpacketLV = MutableLiveData<CheckRedpacketResult>()

    /**
     * Keeps a failed request (requestSuccess false) apart from a successful check whose answer is
     * that the packet cannot be opened.
     */
    data class CheckRedpacketResult(
        val requestSuccess: Boolean,
        val canOpen: Boolean,
        val errorMsg: String?,
        val redpacketMessageBean: RedpacketMessageBean,
    )

    // Maps server error texts about claimed or expired packets to a fixed user-facing message
    private fun parseRedpacketErrorMessage(msg: String): String {
        // The claimed-packet checks run before the expiry checks, so a text that matches both gets
        // the claimed message; any text that matches neither is returned unchanged.
        if (msg.contains("已被领完") || msg.contains("已领完") || msg.contains("已抢完") || msg.contains("礼包已被领取") || msg.contains(
                "礼包已被领取"
            )
        ) {
            return "来晚了，该礼包已被领取。"
        } else if (msg.contains("已过期") || msg.contains("超过24小时") || msg.contains("礼包已过期") || msg.contains("礼包已过期")) {
            return "该礼包已超过24小时。如已领取，可在\"礼包记录\"中查看。"
        } else {
            return msg
        }
    }

    /**
     * Looks up by id and writes only redpacketDetailLV.
     */
    fun getRedpacketDetail(redPacketId: String) = retrofit<BaseResult<RedpacketDetail>> {
        api = Net.create(NetApi::class.java).getRedpacketDetail(redPacketId)
        onSuccess {
            redpacketDetailLV.value = it.data
        }
        onFail { msg, code ->
            redpacketDetailLV.value = null
        }
    }

    fun isCanOpenRedpacket(redPacketMessageBean: RedpacketMessageBean) {
        val redPacketMessage = redPacketMessageBean.redPacketMessage
        // A bean with no message or no packet id still sends the request instead of returning
        // early.
        val redPacketId = redPacketMessage?.packetId ?: ""
        retrofit<BaseResult<Boolean>> {
            api = Net.create(NetApi::class.java).isCanOpenRedpacket(redPacketId)
            onSuccess { result ->
                val canOpenRedpacket: Boolean = result.data
                // When the server says the packet can be opened, no error text is posted;
                // otherwise a blank server msg falls back to the fixed claimed-packet message.
                val errorMsg = if (canOpenRedpacket) {
                    null
                } else {
                    val msg = result.msg
                    if (msg.isNullOrEmpty()) {
                        "来晚了，该礼包已被领取。"
                    } else {
                        parseRedpacketErrorMessage(msg)
                    }
                }
                isCanOpenRedpacketLV.value = CheckRedpacketResult(
                    requestSuccess = true,
                    canOpen = canOpenRedpacket,
                    errorMsg = errorMsg,
                    redpacketMessageBean = redPacketMessageBean,
                )
            }
            // A transport or server failure is posted with canOpen false, so observers must check
            // requestSuccess to tell it apart from a refusal.
            onFail { msg, code ->
                isCanOpenRedpacketLV.value = CheckRedpacketResult(
                    requestSuccess = false,
                    canOpen = false,
                    errorMsg = parseRedpacketErrorMessage(msg),
                    redpacketMessageBean = redPacketMessageBean,
                )
            }
        }
    }

    fun openRedpacket(redPacketMessageBean: RedpacketMessageBean) {
        val redPacketMessage = redPacketMessageBean.redPacketMessage
        val redPacketId = redPacketMessage?.packetId ?: ""
        retrofit<BaseResult<Any>> {
            api = Net.create(NetApi::class.java).openRedpacket(redPacketId)
            // The response body is ignored; any success posts true.
            onSuccess {
                openRedpacketLV.value = Triple(true, null, redPacketMessageBean)
            }
            onFail { msg, code ->
                openRedpacketLV.value = Triple(false, parseRedpacketErrorMessage(msg), redPacketMessageBean)
            }
        }
    }

    fun sendRedPacketToGroup(
        pwd: String,
        targetId: String,
        money: String,
        num: Int,
        redType: Int,
        redPacketMessage: RedPacketMessage
    ) {
        retrofit<BaseResult<Any>> {
            val params = hashMapOf<String, Any?>(
                "payPwd" to pwd,
                "redAmount" to money,
                "redCount" to num,
                "redMsg" to redPacketMessage.packetName,
                "redType" to redType,
                "targetId" to targetId
            )
            // The exclusive-recipient fields are added only when the message names a userId, and
            // the display name falls back to that id.
            if (!redPacketMessage.userId.isNullOrEmpty()) {
                params["exclusiveUserId"] = redPacketMessage.userId
                params["exclusiveUserName"] = redPacketMessage.exclusiveUserName ?: redPacketMessage.userId
            }

            api = Net.create(NetApi::class.java).sendRedPacketToGroup(params)
            onSuccess {
                sendRedpacketLV.value = Triple(true, it.data.toString(), redPacketMessage)
            }
            onFail { msg, code ->
                sendRedpacketLV.value = Triple(false, msg, redPacketMessage)
            }
        }
    }

    fun sendRedPacketToUser(
        pwd: String,
        targetId: String,
        money: String,
        redPacketMessage: RedPacketMessage
    ) {
        retrofit<BaseResult<Any>> {
            // One-to-one packets always send a count of 1 and a redType of 1. The parameters are a
            // fixed map because there are no optional fields.
            api = Net.create(NetApi::class.java).sendRedPacketToUser(
                mapOf(
                    "payPwd" to pwd,
                    "redAmount" to money,
                    "redCount" to 1,
                    "redMsg" to redPacketMessage.packetName,
                    "redType" to 1,
                    "targetId" to targetId
                )
            )
            onSuccess {
                sendRedpacketLV.value = Triple(true, it.data.toString(), redPacketMessage)
            }
            onFail { msg, code ->
                sendRedpacketLV.value = Triple(false, "", redPacketMessage)
            }
        }
    }

    /**
     * Overload keyed by the bean instead of an id; it writes only redpacketDetailLV2.
     */
    fun getRedpacketDetail(redPacketMessageBean: RedpacketMessageBean) = retrofit<BaseResult<RedpacketDetail>> {
        val redpacketId = redPacketMessageBean.redPacketMessage?.packetId ?: ""
        api = Net.create(NetApi::class.java).getRedpacketDetail(redpacketId)
        onSuccess {
            redpacketDetailLV2.value = redPacketMessageBean to it.data
        }
        onFail { msg, code ->
            redpacketDetailLV2.value = redPacketMessageBean to null
        }
    }

}
