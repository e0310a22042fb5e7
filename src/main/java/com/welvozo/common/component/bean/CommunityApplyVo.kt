package com.welvozo.common.component.bean

/**
 * 审核记录结果
 */
data class CommunityApplyVo(
    val agreeGroupList: List<String>? = null,
    val applicationId: String? = null,
    val auditStatus: Int? = null,
    val auditTime: String? = null,
    val chargedAmount: Double? = null,
    val createTime: String? = null,
    val creatorAccount: String? = null,
    val creatorHeadImage: String? = null,
    val creatorNickName: String? = null,
    val faceUrl: String? = null,
    val groupId: String? = null,
    val name: String? = null,
    val permanent: Int? = null,
    val remark: String? = null,
    val tagNames: List<String>? = null,
    val userId: String? = null
)
