/*
 * Binds each SysHelp row to the item layout, setting the name and remark text and loading the
 * image through GlideEngine. The divider is hidden on the last data row.
 */
package com.welvozo.lanma.me.activity

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.SysHelp

class FeedBackAndHelpAdapter: BaseQuickAdapter<SysHelp, BaseViewHolder>(R.layout.item_feedback_and_help) {
    override fun convert(holder: BaseViewHolder, item: SysHelp) {
        // With 3 rows, positions 0 and 1 keep the divider and position 2, where 2 == size-1, hides
        // it.
        holder.setGone(R.id.vLine,holder.absoluteAdapterPosition == data.size-1)
             .setText(R.id.tvName, item.labelName)
             .setText(R.id.tvDesc, item.remark)
        GlideEngine.loadImage(holder.itemView.findViewById<ImageView>(ViewIds.ivIcon),item.image)

    }
}
