/*
 * A recursive node: values nests further SkuProperty entries, and only curPropertyId is mutable.
 */
package com.welvozo.lanma.bean

data class SkuProperty(val id: String,
                       val text: String,
                       val values: List<SkuProperty>?,
                       var curPropertyId: String?
)
