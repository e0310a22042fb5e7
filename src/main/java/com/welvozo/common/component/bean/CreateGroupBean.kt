/*
 * A plain class, not a data class, holding three nullable string lists plus a nullable group ID
 * and audit status.
 */
package com.welvozo.common.component.bean

import androidx.annotation.Keep

@Keep
class CreateGroupBean(
    val agreeGroupList: List<String>?, //同意列表
    val directUserList: List<String>?, //直设列表
    val groupApprovalList: List<String>?, //需要审批列表
    val groupId: String?,
    val auditStatus:Int?
)
