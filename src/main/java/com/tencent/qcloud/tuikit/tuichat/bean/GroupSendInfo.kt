/*
 * Adds a group flag and a nullable array of friend ids to ChatInfo.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

//群发消息
class GroupSendInfo : ChatInfo(){
    var isGroup: Boolean = false

    var friendIds: Array<String>? = null

}
