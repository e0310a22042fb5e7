/*
 * Serializable supplier application record with shop, director and identity details; prefix is its
 * only nullable field.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

data class ApplySupplierInfo(
    val address: String,
    val businessScope: String,
    val directorName: String,
    val failReason: String,
    val idCard: String,
    val idImageBack: String,
    val idImageFront: String,
    val license: String,
    val mobile: String,
    val prefix: String?,
    val shopName: String,
    val status: Int
):Serializable
