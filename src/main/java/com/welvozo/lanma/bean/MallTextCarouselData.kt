/*
 * Holds an optional list of carousel text lines, null by default.
 */
package com.welvozo.lanma.bean

data class MallTextCarouselData(
    val texts: List<String>? = null
)
