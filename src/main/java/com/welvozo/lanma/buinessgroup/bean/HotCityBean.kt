/*
 * Holds one chosen city and its province; Serializable so it can be an Intent extra.
 */
package com.welvozo.lanma.buinessgroup.bean

import java.io.Serializable

data class HotCityBean(
        val cityId: Int?=null,
        val cityName: String?=null,
        val provinceId: Int?=null,
        val provinceName: String?=null
):Serializable{

}
