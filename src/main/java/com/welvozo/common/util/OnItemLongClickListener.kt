package com.welvozo.common.util

import android.view.View

/**
 * List item long click, with the pressed view, the item's position and data.
 */
fun interface OnItemLongClickListener<T> {
    fun onLongItemClick(view: View, position: Int, data: T)
}
