/*
 * Serializable group member whose isAdmin and isBlack flags can change after creation; as a plain
 * class, equality is by reference.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

// 商务群用户实体
class BuinessGroupMember(
    val accountId: String,
    val headImage: String,
    val id: Long,
    val nickName: String,
    val userId: Long,
    val vipLevel: Int,
    val vipFlag: String?,
    val commentName: String,
    val createTime: String,
    var isAdmin: Boolean,  // 当前管理员状态
    val isEdit: Boolean,
    val isOwner: Boolean, // 是否是群主
    var isBlack:Boolean=false, // 是否是黑名单
    val type: Int = 0,
    val deepUserName: String?=null,
):Serializable{
    // 优先显示备注名，其次昵称，都为空时显示id
    fun showName(): String {
        // Whitespace-only names count as present; with commentName empty and nickName "Amy", the
        // result is "Amy".
        return when{
              commentName.isNotEmpty()->  commentName
            nickName.isNotEmpty()->  nickName
          else ->  id.toString()
        }
    }
}
