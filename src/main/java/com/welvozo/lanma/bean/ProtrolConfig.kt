package com.welvozo.lanma.bean

/**
 * 协议配置实体类
 *
 * @property content 内容
 * @property createBy 创建者
 * @property createTime 创建时间
 * @property delFlag 删除flag
 * @property name 名称
 * @property type 类型 privacy_policy_other 其他设置隐私；privacy_policy 首次进入隐私弹框；user_agreement_other 其他设置协议
 * @property updateBy 更新者
 * @property updateTime 更新时间
 */
data class ProtrolConfig(
    val content: String,
    val createBy: String,
    val createTime: String,
    val delFlag: String,
    val id: String,
    val name: String,
    val type: String,
    val updateBy: String,
    val updateTime: String
)
