package com.welvozo.common.component.bean

/**
 * 用户群(userGroup)bean
 */
class UserGroupAddSourceBean(
    // 对方的等级
    val vipLevel: Int,
    // 对方经验值
    val vipExperience: Int,
    // 添加来源
    val addSource: String,
    // 群聊对方昵称
    val targetUserName: String,
    // 群聊备注，不保存
    remark: String,
    // 用户 ID，不保存
    userId: String,
)
