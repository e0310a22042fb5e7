/*
 * Binds coin packages into grid cells and marks the cell whose position equals `selectPosition` as
 * selected. It starts at 0, so the first package is preselected, and -1 marks none. Callers must
 * notify the adapter after changing it.
 */
package com.welvozo.lanma.me.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.AppCoinPkg
import com.welvozo.lanma.utils.formatDecimal

class CoinPkgAdapter :
    BaseQuickAdapter<AppCoinPkg, BaseViewHolder>(R.layout.item_application_coin_recharge) {
    var selectPosition = 0

    override fun convert(holder: BaseViewHolder, item: AppCoinPkg) {
        holder.itemView.isSelected = holder.absoluteAdapterPosition == selectPosition

        holder.setText(R.id.tvValue, item.coinCount)
        holder.setText(R.id.tvPrice, "¥${item.price.formatDecimal()}")
    }
}
