/*
 * Five immutable feature flags, one each for chat, circle, friend, group and living.
 */
package com.welvozo.common.component.bean

data class DisableFunBean(
    val chatEnableFlag: Boolean,
    val circleEnableFlag: Boolean,
    val friendEnableFlag: Boolean,
    val groupEnableFlag: Boolean,
    val livingEnableFlag: Boolean
)
