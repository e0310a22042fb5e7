/*
 * Binds VIP plan cards sized so that two and a half fit across the list. Each card shows a price
 * with a smaller "钻石" suffix, a duration and an experience line. The SVIP flag adds increasePrice
 * to each price. One selected position is marked by comparing it with each holder's adapter
 * position.
 */
package com.welvozo.lanma.me.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.util.ScreenUtil
import com.welvozo.lanma.bean.VipMeal

class VipAdapter(private val isSvip: Boolean = false) :
    BaseQuickAdapter<VipMeal, BaseViewHolder>(R.layout.item_vip) {

    /**
     * Changing this value does not notify the adapter, so the caller must refresh the rows for the
     * mark to move.
     */
    var selectPosition=0
    /**
     * The JvmName keeps this function from clashing with the property's generated setter, which
     * has the same JVM signature.
     */
    @JvmName("selectAt") fun setSelectPosition(position: Int) { selectPosition = position }

    override fun convert(holder: BaseViewHolder, item: VipMeal) {
        val parent = holder.itemView.parent as? RecyclerView
        // The parent can be null before the view is attached, so the screen width is used as a
        // fallback.
        val parentWidth = parent?.width ?: holder.itemView.context.resources.displayMetrics.widthPixels
        val availableWidth = parentWidth - (ScreenUtil.dip2px(3f) * 2) - (ScreenUtil.dip2px(4f) * 2)
        // For example, if the parent is 1080 px and the margins come to 9 and 12 px, then 1080 -
        // 18 - 24 = 1038, and 1038 / 2.5 gives 415 px per card.
        val width = (availableWidth / 2.5f).toInt()
        val layoutParams = holder.itemView.layoutParams
        layoutParams.width = width
        holder.itemView.layoutParams = layoutParams
        
        val rawPrice = if (isSvip) item.price + item.increasePrice else item.price
        // Whole prices lose their decimals, so 30.0 becomes "30". Other prices lose trailing
        // zeros, so 29.90 becomes "29.9".
        val priceStr = if (rawPrice % 1 == 0.0) {
            "%.0f".format(rawPrice)
        } else {
            rawPrice.toString().trimEnd('0').trimEnd('.')
        }
        val span = SpannableStringBuilder("${priceStr}钻石")
        // The span covers exactly the two suffix characters after the number, shrinking only "钻石".
        span.setSpan(
            AbsoluteSizeSpan(ScreenUtil.dip2px(9f)),
            priceStr.length,
            priceStr.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val isSelected = holder.absoluteAdapterPosition == selectPosition
        holder.itemView.isSelected = isSelected
        holder.setText(R.id.tvMoney,span)
            .setText(R.id.tvTime,"会员${item.lifespan}天")
            .setGone(R.id.ivSelectedMark, !isSelected)
        holder.setText(R.id.tvExp,"获得${item.experience}经验")
    }
}
