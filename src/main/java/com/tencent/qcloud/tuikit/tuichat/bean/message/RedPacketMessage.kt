/*
 * Holds the red packet payload that RedpacketMessageBean parses with Gson from a custom element's
 * JSON, tagged "redpacket" for its base class.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import com.tencent.qcloud.tuikit.tuichat.bean.BaseCustomeMessage

data class RedPacketMessage(
    var packetId: String,
    val packetName: String,
    val type: String,
    val userId: String?,
    var receiveIds: List<String>? = null,
    val packetType: Int = 1,
    val exclusiveUserId: String? = null,
    val exclusiveUserName: String? = null
) : BaseCustomeMessage("redpacket")
