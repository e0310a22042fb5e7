/*
 * Serializable tag with optional id, name and icon, plus a carousel value of any type.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

data class MallSkuTag(
    val id: String?,
    val name: String?,
    val icon: String?,
    val carouselPicUrl: Any? = null
) : Serializable
