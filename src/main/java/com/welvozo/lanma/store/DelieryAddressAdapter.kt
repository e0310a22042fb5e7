/*
 * Binds Address items to rows, marking the address whose id matches selectAddress and showing a
 * default marker for default addresses.
 */
package com.welvozo.lanma.store

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.Address

class DelieryAddressAdapter:BaseQuickAdapter<Address, BaseViewHolder>(R.layout.item_delivery_address) {
    /**
     * Setting this does not redraw rows by itself; rows show it only when rebound.
     */
    var selectAddress:Address?=null
    override fun convert(holder: BaseViewHolder, item: Address) {
        // Matching is by id, so a different Address instance with the same id still counts as
        // selected; null selects no row.
        val isSelect  = selectAddress?.run {
            item.id==id
        }?:false
        holder.itemView.findViewById<ImageView>(ViewIds.ivCheck).isSelected = item.isDefault
        holder.itemView.findViewById<ImageView>(ViewIds.ivSelect).visibilty(isSelect)
        holder.itemView.findViewById<TextView>(ViewIds.tvDefalut).visibilty(item.isDefault)
        holder.setText(R.id.tvName,item.name).setText(R.id.tvPhone,item.phone)
            .setText(R.id.tvAddress,item.address)
            .setGone(R.id.tvUse,isSelect)
    }
}
