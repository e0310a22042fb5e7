/*
 * Holds group join, tag and search settings; every field defaults to null, so callers may set any
 * subset.
 */
package com.welvozo.common.component.bean

data class GroupSettingBean(
        val joinMessage: String? = null,
        val joinMessageTimeEnabled: Int? = null, //是否开启时间限制
        val joinMessageTimes: List<String>? = null,
        val tagNames: List<String>? = null,
        val allowSearch: Int? = null, //是否允许搜索到
        )
