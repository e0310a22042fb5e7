/*
 * Pairs an uploaded item's name with its URL as an immutable value.
 */
package com.welvozo.common.component.bean

data class UploadData(
    val name: String,
    val url: String
)
