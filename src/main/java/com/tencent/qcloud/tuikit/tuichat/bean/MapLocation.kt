/*
 * Location custom message; coordinates and both addresses are required, while provinceName,
 * cityName and adName may be null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

class MapLocation(
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val subAddress: String,
    val provinceName: String?,
    val cityName: String?,
    val adName: String?
) : BaseCustomeMessage("map_location")
