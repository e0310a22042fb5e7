/*
 * Flat record combining company, post id and check flag with a single content, status and time.
 */
package com.welvozo.lanma.bean

data class ExpressLatest(
    val companyCode: String,
    val companyName: String,
    val content: String,
    val isCheck: Boolean,
    val postId: String,
    val status: String,
    val time: String
)
