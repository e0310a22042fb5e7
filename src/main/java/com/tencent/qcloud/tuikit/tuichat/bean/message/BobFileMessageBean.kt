/*
 * Turns a custom IM message that carries folder data into a BobFileMessage, and exposes a fixed
 * folder label through extra, which onGetDisplayString returns. onProcessMessage sets the label
 * first. For custom elements only, it then decodes the payload as UTF-8 JSON and tries three
 * shapes in turn: a wrapper whose businessID is "folder_file", a flat object that has a folderId,
 * folderName or imgUrl key, and otherwise a direct Gson mapping. If reading the JSON as a map
 * throws, the direct mapping is tried once more.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.bean.BobFileMessage
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean

class BobFileMessageBean : TUIMessageBean() {
    /**
     * Only onProcessMessage assigns this; when every parse attempt throws, it keeps its earlier
     * value.
     */
    var bobFileMessage: BobFileMessage? = null

    /**
     * Quoted replies to this message reuse the plain-text quote bean; the unchecked cast only
     * adjusts the generic type.
     */
    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<TUIMessageBean>> {
        return TextReplyQuoteBean::class.java as Class<out TUIReplyQuoteBean<TUIMessageBean>>
    }

    override fun onGetDisplayString(): String {
        return getExtra()
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // 状态为 6 的消息不进行消息解析
        if (status == 6) {
            return
        }
        
        // The label is set before any parsing, so non-custom messages and unreadable payloads
        // still show it.
        extra = "[文件夹]"
        
        // 从自定义消息中解析文件夹数据
        if (v2TIMMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            try {
                // 获取消息数据
                val customElem = v2TIMMessage.customElem
                if (customElem != null && customElem.data != null) {
                    val jsonData = String(customElem.data, Charsets.UTF_8)
                    val gson = Gson()

                    try {
                        // 首先尝试按照新的包装格式解析（包含businessID）
                        val jsonObject = gson.fromJson(jsonData, Map::class.java) as Map<String, Any?>
                        // Gson reads JSON numbers into the map as Double, so the as? String casts
                        // below yield null for them; a numeric folderId such as 123 becomes an
                        // empty string, while folderName stays null.
                        val businessID = jsonObject?.get("businessID") as? String
                        
                        // The wrapper branch and the key-presence branch read the same keys with
                        // the same defaults.
                        if (businessID == "folder_file") {
                            // 新的文件夹消息格式
                            bobFileMessage = BobFileMessage(
                                folderId = (jsonObject?.get("folderId") as? String) ?: "",
                                imgUrl = (jsonObject?.get("imgUrl") as? String) ?: "",
                                folderName = jsonObject?.get("folderName") as? String,
                                address = (jsonObject?.get("address") as? String) ?: "",
                                userId = (jsonObject?.get("userId") as? String) ?: "",
                                description = (jsonObject?.get("description") as? String) ?: ""
                            )
                        } else if (jsonObject?.containsKey("folderId") == true || jsonObject?.containsKey("folderName") == true || jsonObject?.containsKey("imgUrl") == true) {
                            // PC特殊格式：直接包含folderId, imgUrl, folderName等字段
                            bobFileMessage = BobFileMessage(
                                folderId = (jsonObject?.get("folderId") as? String) ?: "",
                                imgUrl = (jsonObject?.get("imgUrl") as? String) ?: "",
                                folderName = jsonObject?.get("folderName") as? String,
                                address = (jsonObject?.get("address") as? String) ?: "",
                                userId = (jsonObject?.get("userId") as? String) ?: "",
                                description = (jsonObject?.get("description") as? String) ?: ""
                            )
                        } else {
                            // 兼容旧的JSON格式
                            bobFileMessage = gson.fromJson(jsonData, BobFileMessage::class.java)
                        }
                    } catch (e: Exception) {
                        // 如果以上都解析失败，尝试直接解析为BobFileMessage
                        try {
                            // This runs when the payload is not a JSON object or is empty; Gson
                            // returns null for an empty string, which clears bobFileMessage.
                            bobFileMessage = gson.fromJson(jsonData, BobFileMessage::class.java)
                        } catch (e2: Exception) {
                            // 最终解析失败，不处理
                        }
                    }
                }
            } catch (e: Exception) {
                // 解析异常，不处理
                e.printStackTrace()
            }
        }
    }


}
