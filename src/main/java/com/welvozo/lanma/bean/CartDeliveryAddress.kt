/*
 * Holds a delivery address as nullable Strings defaulting to null, so it can be built empty.
 * Province, city, district and street each carry an id and a name, the district also a code, and
 * ids are text, not numbers.
 */
package com.welvozo.lanma.bean

data class CartDeliveryAddress(

    val cityId: String? = null,
    val cityName: String? = null,
    val detailAddress: String? = null,
    val districtCode: String? = null,
    val districtId: String? = null,
    val districtName: String? = null,
    val id: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val postCode: String? = null,
    val provinceId: String? = null,
    val provinceName: String? = null,
    val streetId: String? = null,
    val streetName: String? = null


)
