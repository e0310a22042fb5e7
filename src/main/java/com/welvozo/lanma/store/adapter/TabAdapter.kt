/*
 * Shows a row of category tabs built entirely in code. Each item is a bare TextView holding a
 * category name. The tab at selectedPosition is drawn bold, in the selected colour, with a small
 * rounded bar as its bottom compound drawable. A tap updates the selection through
 * setSelectedPosition, which rebinds the old and new tabs, and then reports the index to
 * onTabSelected. clearSelection sets the index to -1, so no tab matches and every tab draws
 * unselected.
 */
package com.welvozo.lanma.store.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.GoodCategory

class TabAdapter(private val categories: List<GoodCategory>, private val onTabSelected: (Int) -> Unit) : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {
    /**
     * Index of the highlighted tab: 0 highlights the first tab before any tap, and -1 (set by
     * clearSelection) matches no position.
     */
    private var selectedPosition = 0
    
    inner class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item view is the TextView itself, so this cast holds only for views made in
         * onCreateViewHolder.
         */
        val textView: TextView = itemView as TextView
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val textView = TextView(parent.context).apply {
            setPadding(20, 10, 20, 10)
            textSize = 12f
            gravity = android.view.Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = android.view.Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.color_333333))

        }
        return TabViewHolder(textView)
    }
    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val category = categories[position]
        with(holder.textView) {
            text = category.name
            gravity = android.view.Gravity.CENTER
            // 设置选中状态样式
            val isSelected = position == selectedPosition
            // Binding sets 14sp on every tab, which replaces the 12sp set at creation.
            textSize = 14f
            // 若选中则加粗
            paint.isFakeBoldText = isSelected
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isSelected) R.color.mall_home_tab_selected else R.color.color_333333
                )
            )
        }

        // The listener keeps the position from this bind, and the selection state is updated
        // before the callback is told.
        holder.itemView.setOnClickListener {
            setSelectedPosition(position)
            onTabSelected(position)
        }
        // 设置底部指示条（仅在选中时显示）
        val isSelected = position == selectedPosition
        val tv = holder.textView
        if (isSelected) {
            val dot = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(ContextCompat.getColor(tv.context, R.color.mall_home_tab_selected))
                // 四个角均为圆角
                val r = 9f
                cornerRadii = floatArrayOf(r, r, r, r, r, r, r, r)
                // 显式设置尺寸，无需内部 padding
                setSize(22.dpToPx(tv.context), 2.dpToPx(tv.context))
                // setSize gives the drawable its intrinsic 22×2 dp size, which
                // setCompoundDrawablesWithIntrinsicBounds then uses for the bar.
                setBounds(0, 0, 22.dpToPx(tv.context), 2.dpToPx(tv.context))
            }
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, dot)
            // 间距为 0（不增加 drawablePadding）
            tv.compoundDrawablePadding = 0.dpToPx(tv.context)
        } else {
            // 取消下方指示条
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }


    override fun getItemCount(): Int = categories.size
    
    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        
        // 刷新旧的选中项（恢复为未选中状态）
        if (oldPosition >= 0 && oldPosition < categories.size) {
            notifyItemChanged(oldPosition)
        }
        
        // 刷新新的选中项（设置为选中状态）
        if (position >= 0 && position < categories.size) {
            notifyItemChanged(position)
        }
    }
    
    fun clearSelection() {
        val oldPosition = selectedPosition
        selectedPosition = -1 // 清除选择
        if (oldPosition >= 0 && oldPosition < categories.size) {
            notifyItemChanged(oldPosition)
        }
    }
    /**
     * Converts dp to pixels by multiplying by screen density and truncating, e.g. 2 dp at density
     * 2.625 is 5.25, giving 5 px.
     */
    fun Int.dpToPx(context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (this * density).toInt()
    }

}
