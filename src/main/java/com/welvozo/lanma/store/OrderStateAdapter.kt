/*
 * Shows order states in a single-selection list whose only shared state is selectPosition. Each
 * row's selected flag is set from it, which lets the layout restyle the chosen row.
 */
package com.welvozo.lanma.store

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.LocalSearchState

class OrderStateAdapter: BaseQuickAdapter<LocalSearchState, BaseViewHolder>(R.layout.item_order_state){
    /**
     * Starts at the first row. After changing it, callers must refresh both the old and the new
     * position.
     */
    var selectPosition=0

    override fun convert(holder: BaseViewHolder, item: LocalSearchState) {
        holder.itemView.isSelected=selectPosition==holder.absoluteAdapterPosition

        holder.setText(R.id.tvName,item.name)
    }
}
