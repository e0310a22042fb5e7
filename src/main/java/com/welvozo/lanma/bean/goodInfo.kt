/*
 * Immutable value holder for one good's id, name, points and picture URLs.
 */
package com.welvozo.lanma.bean

data class goodInfo(
    val id:Long,
    val mainPicUrl:String,
    val name:String,
    val points:String,
    val videoPicUrl:String
)
