/*
 * Binds each point record to a list row, showing its signed change in points, its time and its
 * remark.
 */
package com.welvozo.lanma.wallet

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.PointRecord

class WalletDetailsAdapter : BaseQuickAdapter<PointRecord, BaseViewHolder>(R.layout.item_points_record){

    override fun convert(holder: BaseViewHolder, item: PointRecord) {
        val context = holder.itemView.context
        // Positive values get an explicit plus sign and negatives keep their own minus, so 5 shows
        // "+5", -3 shows "-3" and 0 shows "0".
        val changeText = if (item.changePoints > 0) "+${item.changePoints}" else item.changePoints.toString()
        // Zero counts as a gain and takes the same color as positive changes; an empty remark
        // falls back to a fixed label.
        val changeColor = if (item.changePoints >= 0) ContextCompat.getColor(context, R.color.color_2ADE9C) else ContextCompat.getColor(context, R.color.color_ff2e00)
        holder.setText(R.id.tvMoney, changeText)
            .setTextColor(R.id.tvMoney, changeColor)
            .setText(R.id.tvTime, item.createTime)
            .setText(R.id.tvName, item.remark.takeIf { it.isNotEmpty() } ?: "积分变动")
    }
}
