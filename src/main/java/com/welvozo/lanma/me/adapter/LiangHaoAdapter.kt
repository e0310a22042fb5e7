/*
 * Binds number-listing cards with one of two visual themes, chosen by targetType. The value "0"
 * gets the diamond unit with the official background, tag, currency icon and cyan text colour.
 * Every other value gets the 元 unit with the personal assets and green colour. The number and the
 * formatted gold price are written first, then the theme is applied over them.
 */
package com.welvozo.lanma.me.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.LuckNumberBean
import com.welvozo.lanma.utils.formatDecimal

class LiangHaoAdapter : BaseQuickAdapter<LuckNumberBean, BaseViewHolder>(R.layout.item_lianghao_card) {

    override fun convert(holder: BaseViewHolder, item: LuckNumberBean) {
        holder.setText(R.id.tvNumber, item.number)
        holder.setText(R.id.tvPrice, item.gold.formatDecimal())
        
        // The check is a plain string comparison, so null or any value other than "0" falls into
        // the personal branch.
        if (item.targetType == "0") {
            // 官方
            holder.setText(R.id.tvUnit, "钻石")
            holder.setImageResource(R.id.ivBg, R.drawable.lianghao_card_official_bg)
            holder.setImageResource(R.id.ivType, R.drawable.lianghao_card_official_tag)
            holder.setImageResource(R.id.ivCurrency, R.drawable.lianghao_card_diamond_icon)
            setCardTextColor(holder, Color.parseColor("#00FBFF"))
        } else {
            // 个人
            holder.setText(R.id.tvUnit, "元")
            holder.setImageResource(R.id.ivBg, R.drawable.lianghao_card_personal_bg)
            holder.setImageResource(R.id.ivType, R.drawable.lianghao_card_personal_tag)
            holder.setImageResource(R.id.ivCurrency, R.drawable.lianghao_card_rmb_icon)
            setCardTextColor(holder, Color.parseColor("#34FF96"))
        }
    }

    /**
     * One colour is applied to the number, price and unit views together, so all three always
     * match the chosen theme.
     */
    private fun setCardTextColor(holder: BaseViewHolder, @androidx.annotation.ColorInt color: Int) {
        holder.setTextColor(R.id.tvNumber, color)
        holder.setTextColor(R.id.tvPrice, color)
        holder.setTextColor(R.id.tvUnit, color)
    }
}
