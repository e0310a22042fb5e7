/*
 * Binds label/value pairs into the rows beneath one header, styling the first and last rows as the
 * top and bottom of a rounded white card.
 */
package com.welvozo.lanma.store

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R

class OrderDetailAdapter : BaseQuickAdapter<Pair<String, String?>, BaseViewHolder>(R.layout.item_order_detail_item) {
    override fun convert(holder: BaseViewHolder, item: Pair<String, String?>) {
        // Position minus one skips the header, so the first row, at adapter position 1, hides its
        // divider line.
        holder.setGone(R.id.vLine, (holder.absoluteAdapterPosition - 1) == 0)
            .setText(R.id.tvName, item.first)
            .setText(R.id.tvValue, item.second)

        when {
            holder.absoluteAdapterPosition - 1 == 0 -> {
                holder.itemView.setBackgroundResource(R.drawable.color_ffffff_top_r5)
            }
            // itemCount includes the header, so itemCount - 1 is the last row; with a single row
            // the first case wins and it gets only the top background.
            holder.absoluteAdapterPosition == itemCount - 1 -> {
                holder.itemView.setBackgroundResource(R.drawable.color_ffffff_bottom_r5)
            }
            else -> {
                holder.itemView.setBackgroundColor(Color.WHITE)
            }
        }
    }
}
