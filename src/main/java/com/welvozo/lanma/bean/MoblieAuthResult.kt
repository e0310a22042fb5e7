/*
 * Holds a mobile authentication result: status, message, vendor, token and failure data.
 */
package com.welvozo.lanma.bean

data class MoblieAuthResult(
    val carrierFailedResultData: String,
    val code: String,
    val msg: String,
    val requestCode: Int,
    val requestId: String,
    val vendorName: String,
    val token: String
)
