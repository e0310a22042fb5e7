package com.welvozo.common.util

import android.view.View

/**
 * Recyclerview child view 点击事件接口
 *
 */
interface OnItemChildViewClickListener {
    /**
     * Receives the clicked child view itself, so implementers tell targets apart by the view.
     */
    fun onChildViewClick(v: View)
}
