package com.welvozo.lanma.bean

/**
 * @Description 金币流水
 */
data class CoinRecord(

    val changeGold: String,
    val createTime: String,
    val id: Long,
    val remark: String

)
