package com.welvozo.common.util

/**
 * List item click, with the item's position and data.
 */
fun interface OnItemClickListener<T> {
    fun onItemClick(position: Int, data: T)
}
