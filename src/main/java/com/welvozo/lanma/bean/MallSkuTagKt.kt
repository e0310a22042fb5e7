/*
 * Turns a tag's untyped carousel value into a flat list of URL strings with no duplicates. It
 * recurses through JSON text, JSON objects and arrays, maps, iterables and arrays.
 */
@file:JvmName("MallSkuTagKt")

package com.welvozo.lanma.bean

import org.json.JSONArray
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
fun MallSkuTag.getCarouselUrls(): ArrayList<String> {
    // Objects and maps are read only under these keys, in this order, so the output follows this
    // order.
    val priorityKeys = listOf("url", "picUrl", "imageUrl", "videoUrl", "src")

    // 递归从字符串、JSON、Map、集合和数组中取出链接
    fun toUrls(value: Any?): List<String> {
        return when (value) {
            is String -> {
                val s = value.trim()
                when {
                    s.isEmpty() -> emptyList()
                    // Text that starts like JSON but fails to parse is kept whole as a single URL.
                    s.startsWith("[") -> runCatching { toUrls(JSONArray(s)) }.getOrElse { listOf(s) }
                    s.startsWith("{") -> runCatching { toUrls(JSONObject(s)) }.getOrElse { listOf(s) }
                    else -> listOf(s)
                }
            }
            is JSONArray -> buildList {
                for (i in 0 until value.length()) addAll(toUrls(value.opt(i)))
            }
            is JSONObject -> buildList {
                priorityKeys.forEach { k ->
                    if (value.has(k)) addAll(toUrls(value.opt(k)))
                }
            }
            is Map<*, *> -> {
                val m = value as Map<String, Any?>
                buildList {
                    // A missing key gives null, which yields an empty list.
                    priorityKeys.forEach { k -> addAll(toUrls(m[k])) }
                }
            }
            is Iterable<*> -> buildList { for (item in value) addAll(toUrls(item)) }
            is Array<*> -> buildList { for (item in value) addAll(toUrls(item)) }
            else -> emptyList()
        }
    }

    // distinct keeps first occurrences, so [a, b, a] becomes [a, b].
    return ArrayList(toUrls(this.carouselPicUrl).distinct())
}
