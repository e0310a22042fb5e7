/*
 * Binds "me" menu entries given as title and background-image pairs. The title "会员中心" switches the
 * row to a tall card variant, and every other title gets a compact row. Height, text sizes,
 * margins and action visibility are all recomputed on each bind, so a recycled view takes the
 * right variant. A final title chain sets the colours and intro text for four known titles.
 */
package com.welvozo.lanma.me.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.lanma.databinding.ItemMeMenuBinding

class MeMuneAdapter : BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(R.layout.item_me_menu) {

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncation. For
     * example, 62 dp at density 2.75 gives 170.5 + 0.5 = 171 px.
     */
    private fun BaseViewHolder.dp(value: Int): Int {
        return (value * itemView.resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun convert(holder: BaseViewHolder, item: Pair<String, Int>) {
        // A new binding is made over the existing itemView on each bind, so no binding object is
        // held per holder.
        val binding = ItemMeMenuBinding.bind(holder.itemView)
        // This one flag drives every size, margin and visibility choice below.
        val isCard = item.first == "会员中心"

        (holder.itemView.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            holder.dp(if (isCard) 192 else 62)
        )).also {
            // The height is written even when layout params already existed, because a recycled
            // view may carry the other variant's height.
            it.height = holder.dp(if (isCard) 192 else 62)
            holder.itemView.layoutParams = it
        }

        // item.second is loaded as the row background through Glide, keyed to the image view.
        Glide.with(binding.ivMenuBg).load(item.second).into(binding.ivMenuBg)
        binding.tvTile.text = item.first
        binding.tvTile.typeface = Typeface.DEFAULT_BOLD
        binding.tvTile.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isCard) 16f else 14f)
        binding.tvIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isCard) 12f else 11f)

        (binding.tvTile.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = holder.dp(if (isCard) 30 else 9)
            marginStart = holder.dp(if (isCard) 12 else 10)
            binding.tvTile.layoutParams = this
        }
        (binding.tvIntroduce.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = holder.dp(if (isCard) 4 else 1)
            marginStart = holder.dp(if (isCard) 12 else 10)
            binding.tvIntroduce.layoutParams = this
        }

        binding.tvAction.visibility = if (isCard) View.VISIBLE else View.GONE

        // Only these four titles set colours and intro text. Any other title keeps what the layout
        // or a previous bind left in those views.
        if (item.first == "会员中心"){
            binding.tvTile.setTextColor(Color.parseColor("#222222"))
            binding.tvIntroduce.setTextColor(Color.parseColor("#8A8A8A"))
            binding.tvIntroduce.text = "会员享优更多"
        }else if (item.first == "我的钻石"){
            binding.tvTile.setTextColor(Color.parseColor("#222222"))
            binding.tvIntroduce.setTextColor(Color.parseColor("#8A8A8A"))
            binding.tvIntroduce.text = "查看钻石余额"
        }else if (item.first == "靓号商城"){
            binding.tvTile.setTextColor(Color.parseColor("#222222"))
            binding.tvIntroduce.setTextColor(Color.parseColor("#8A8A8A"))
            binding.tvIntroduce.text = "查看购买记录"
        }else if (item.first == "我的购买"){
            binding.tvTile.setTextColor(Color.parseColor("#222222"))
            binding.tvIntroduce.setTextColor(Color.parseColor("#8A8A8A"))
            binding.tvIntroduce.text = "查看购买记录"
        }

    }
}
