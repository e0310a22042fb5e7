/*
 * Holds one point change entry; numeric fields default to 0.0 and text to empty, so missing values
 * read as zero or blank.
 */
package com.welvozo.lanma.bean

data class PointRecord(
    val userId : String? = null,         // 分享者ID
    val originPoints  : Double = 0.0,           // 原计分（万元）
    val resultPoints  : Double = 0.0,            // 变更后结果（万元）
    val changePoints  : Double = 0.0,            // 变更额度（万元）
    val remark: String = "",
    val createTime: String = "" ,
    val headImage: String? = null ,
)
