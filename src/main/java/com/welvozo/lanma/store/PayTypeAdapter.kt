/*
 * Binds each payment option's name and icon into a row and marks the row's check image selected
 * when its adapter position equals selectPosition; the owning screen changes selectPosition and
 * then redraws the list.
 */
package com.welvozo.lanma.store

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.bean.PayType
import com.welvozo.lanma.ViewIds

class PayTypeAdapter : BaseQuickAdapter<PayType, BaseViewHolder>(R.layout.item_sure_order_pay_type) {

    var selectPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: PayType) {
        holder.setText(R.id.tvName, item.name)
            .setImageResource(R.id.ivIcon, item.iconResId)

        holder.itemView.findViewById<ImageView>(ViewIds.ivCheck).isSelected = selectPosition == holder.absoluteAdapterPosition
    }
}
