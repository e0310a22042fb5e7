/*
 * Binds each VipMeal row: the price is shown as a diamond label whose two-character suffix is
 * drawn at 9dp, the experience reward gets its own text, and the row whose adapter position
 * matches selectPosition is marked through the item view's selected state.
 */
package com.welvozo.lanma.me.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.util.ScreenUtil
import com.welvozo.lanma.bean.VipMeal

class VipExamAdapter : BaseQuickAdapter<VipMeal, BaseViewHolder>(R.layout.item_vip) {

    var selectPosition = 0
    @JvmName("selectAt") fun setSelectPosition(position: Int) { selectPosition = position }

    override fun convert(holder: BaseViewHolder, item: VipMeal) {
        // Whole prices drop the decimals, others drop trailing zeros
        val priceStr = if (item.price % 1 == 0.0) {
            String.format("%.0f", item.price)
        } else {
            // A fractional price such as 12.50 prints as "12.5", and the trims then leave it
            // unchanged.
            item.price.toString().trimEnd('0').trimEnd('.')
        }
        val ssb = SpannableStringBuilder("${priceStr}钻石")
        val sizeSpan = AbsoluteSizeSpan(ScreenUtil.dip2px(9f))
        // The span starts right after the digits and covers the two suffix characters, so price 12
        // gives "12钻石" with the span running from 2 to 4.
        ssb.setSpan(sizeSpan, priceStr.length, priceStr.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.itemView.isSelected = holder.absoluteAdapterPosition == selectPosition
        holder.setText(R.id.tvMoney, ssb)
        holder.setGone(R.id.ivSelectedMark, true)
        holder.setGone(R.id.tvTime, true)
        holder.setText(R.id.tvExp, "获得${item.experience}经验")
    }
}
