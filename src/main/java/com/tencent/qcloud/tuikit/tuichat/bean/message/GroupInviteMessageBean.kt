/*
 * Parses a custom group-invite message into GroupInviteData and chooses its preview label.
 * onProcessMessage sets a default label. For custom elements, it maps the UTF-8 JSON onto the
 * nested data class and switches to a community label when TUIChatUtils.isCommunityGroup accepts
 * the parsed groupId. onGetDisplayString returns the label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils

class GroupInviteMessageBean : TUIMessageBean() {
    var groupInviteData: GroupInviteData? = null

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>>? {
        return TextReplyQuoteBean::class.java as Class<out TUIReplyQuoteBean<*>>?
    }

    override fun onGetDisplayString(): String {
        return getExtra()
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // 状态为 6 的消息不进行消息解析
        if (status == 6) {
            return
        }
        
        // This is kept in a local so the non-community branch restores the same text.
        val defaultExtra = "[群聊邀请]"
        extra = defaultExtra

        // 从自定义消息中解析邀请数据
        if (v2TIMMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // An exception from parsing or from the community check is printed and leaves the
            // default label; a parse failure also leaves groupInviteData unchanged.
            try {
                val gson = Gson()
                val data = v2TIMMessage.customElem.data
                groupInviteData = gson.fromJson(String(data, Charsets.UTF_8), GroupInviteData::class.java)

                // 会话列表预览文案区分：社区拉群邀请与普通拉群邀请
                extra = if (TUIChatUtils.isCommunityGroup(groupInviteData?.groupId)) {
                    "[社区邀请]"
                } else {
                    defaultExtra
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * Gson fills these by matching JSON keys to property names; keys absent from the payload leave
     * the fields null.
     */
    data class GroupInviteData(
        val businessID: String?,
        val groupId: String?,
        val groupName: String?,
        val inviteId: String?,
        val groupFaceUrl: String? = null
    )


}
