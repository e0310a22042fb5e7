package com.welvozo.lanma.store

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welvozo.common.util.GridItemDecoration

/**
 * Gaps between the cells of the refund screen's 4-column proof picture grid.
 */
class ApplyRefundItemDecoration : RecyclerView.ItemDecoration() {

    private val grid = GridItemDecoration(4, 8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        grid.getItemOffsets(outRect, view, parent, state)
    }
}
