/*
 * A serializable address record with ids and names for province, city, area and street, where only
 * address and detailAddress may be null.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

data class Address(
    val address: String?,
    val areaId: Long,
    val cityId: Long,
    val createTime: String,
    val delFlag: Int,
    val id: Long,
    val name: String,
    val phone: String,
    val provinceId: Long,
    val streetId: Long,
    val userId: Long,
    val isDefault: Boolean,
    val provinceName: String,
    val streetName: String,
    val cityName: String,
    val areaName: String,
    val detailAddress:String?
): Serializable
