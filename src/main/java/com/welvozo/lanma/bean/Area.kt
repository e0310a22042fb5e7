/*
 * Serializable pair of a numeric area id and its name.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

data class Area(
    val areaId: Long,
    val areaName: String
): Serializable
