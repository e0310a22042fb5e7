/*
 * Holds one loaded page of community applications: rows and total on success, or an error message.
 */
package com.welvozo.lanma.community

import com.welvozo.common.component.bean.CommunityApplyVo

data class CommunityApplicationPageState(
    val status: Int,
    val pageNum: Int,
    val rows: List<CommunityApplyVo> = emptyList(),
    val total: Int = 0,
    val errorMessage: String? = null
)
