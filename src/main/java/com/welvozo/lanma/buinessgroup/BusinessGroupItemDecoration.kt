package com.welvozo.lanma.buinessgroup

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qcloud.tuicore.util.ScreenUtil

/** A 10dp gap under each circle of the list. */
class BusinessGroupItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, ScreenUtil.dip2px(10f))
    }
}
