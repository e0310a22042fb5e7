package com.welvozo.common.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of spacing dp between the cells of a grid of spanCount columns, none at its outer
 * edges, so every column keeps the same width.
 */
class GridItemDecoration(private val spanCount: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val space = (spacing * view.resources.displayMetrics.density + 0.5f).toInt()
        val column = position % spanCount
        // Each column gives up the same total width: with 3 columns and 30 px, 0+20, 10+10, 20+0.
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        if (position >= spanCount) {
            outRect.top = space
        }
    }
}
