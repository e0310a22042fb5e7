/*
 * Groups a task token, user id, reward days and remaining count, with empty or zero defaults.
 */
package com.welvozo.lanma.bean

data class AdRewardTask (
    val taskToken:String="",
    val userId:String="",
    val rewardDays:Int=0,
    val remainingCount:Int=0
)
