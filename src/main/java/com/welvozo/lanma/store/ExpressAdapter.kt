/*
 * Binds each tracking entry to a timeline row that shows its content and time.
 */
package com.welvozo.lanma.store

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.ExpressItem

class ExpressAdapter:BaseQuickAdapter<ExpressItem, BaseViewHolder>(R.layout.item_express) {
    override fun convert(holder: BaseViewHolder, item: ExpressItem) {

        // Hides the connector above the first row and below the last row; a single entry hides
        // both.
        holder.setGone(R.id.vTopLine,holder.absoluteAdapterPosition==0)
            .setGone(R.id.vBottomLine,holder.absoluteAdapterPosition==itemCount-1)

        holder.setText(R.id.tvContent,item.content)
            .setText(R.id.tvTime,item.time)
    }
}
