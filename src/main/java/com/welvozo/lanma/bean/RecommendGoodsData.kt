/*
 * Holds one page of recommended goods, accepting several possible field names for the list and
 * cursor; the helpers return the first that is not null.
 */
package com.welvozo.lanma.bean

data class RecommendGoodsData(
    val cursor: String? = null,
    val nextCursor: String? = null,
    val list: List<Good>? = null,
    val rows: List<Good>? = null,
    val records: List<Good>? = null,
    val goods: List<Good>? = null,
    val items: List<Good>? = null,
    val data: List<Good>? = null,
) {
    /**
     * An empty but non-null list still takes precedence over any later field.
     */
    fun goodsList(): List<Good>? =
        list ?: rows ?: records ?: goods ?: items ?: data

    fun nextPageCursor(): String? = cursor ?: nextCursor
}
