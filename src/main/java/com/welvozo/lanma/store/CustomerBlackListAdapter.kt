/*
 * Binds each blacklisted customer row, showing its display name and hiding the divider on the last
 * row.
 */
package com.welvozo.lanma.store

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.ShopCustomer

class CustomerBlackListAdapter:BaseQuickAdapter<ShopCustomer, BaseViewHolder>(R.layout.item_customer_black_list) {
    override fun convert(holder: BaseViewHolder, item: ShopCustomer) {
        // The divider is hidden only when this row is the final one at bind time.
        holder.setGone(R.id.vLine,holder.absoluteAdapterPosition==itemCount-1)
        holder.setText(R.id.tvName,item.showName())
    }
}
