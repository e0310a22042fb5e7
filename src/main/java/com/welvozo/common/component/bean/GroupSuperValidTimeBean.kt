package com.welvozo.common.component.bean

/**
 * @Description:超级群标签时间
 */
data class GroupSuperValidTimeBean(
        val superGroupFlag: Int,
        val superGroupStartTime: String?,
        val superGroupEndTime: String?,
)
