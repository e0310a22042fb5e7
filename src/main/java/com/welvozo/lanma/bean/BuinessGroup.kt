/*
 * Immutable group record; equality compares circleId, circleName, introduce and status together.
 */
package com.welvozo.lanma.bean

data class BuinessGroup(
    val circleId: Long,
    val circleName: String,
    val introduce: String,
    val status: Int,
)
