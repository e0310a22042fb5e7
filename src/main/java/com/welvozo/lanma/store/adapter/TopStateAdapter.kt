/*
 * Renders string labels as tabs inflated from item_order_tab. The tab at selectedPosition is
 * styled larger, bold and in the accent colour, with its indicator view shown. Assigning
 * selectedPosition, either from a tap or from outside, rebinds the old and new rows. A tap then
 * passes the index to onTabSelected.
 */
package com.welvozo.lanma.store.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R

class TopStateAdapter(
    private val labels: List<String>,
    private val onTabSelected: (position: Int) -> Unit
) : RecyclerView.Adapter<TopStateAdapter.TabViewHolder>() {

    /**
     * The setter notifies both the previous and the new index, so only those two rows rebind;
     * setting the same value notifies that row twice.
     */
    var selectedPosition = 0
        set(value) {
            val old = field
            field = value
            notifyItemChanged(old)
            notifyItemChanged(value)
        }

    override fun getItemCount(): Int = labels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_tab, parent, false)
        return TabViewHolder(view)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        // A missing label binds as empty text instead of throwing.
        val label = labels.getOrNull(position) ?: ""
        val isSelected = position == selectedPosition

        holder.tvLabel.text = label

        // 设置文字和样式
        holder.tvLabel.apply {
            textSize = if (isSelected) 14f else 13f
            setTextColor(
                if (isSelected)
                    ContextCompat.getColor(context, R.color.color_00c8ff)
                else
                    ContextCompat.getColor(context, R.color.color_666666)
            )
            paint.isFakeBoldText = isSelected
        }

        // 设置短线可见性：选中显示，未选中隐藏
        holder.viewIndicator.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

        holder.itemView.setOnClickListener {
            // Goes through the setter, so the old and new rows are refreshed before the callback
            // runs.
            selectedPosition = position
            onTabSelected(position)
        }
    }

    inner class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvLabel: TextView = itemView.findViewById(R.id.tvLabel)
        val viewIndicator: View = itemView.findViewById(R.id.viewIndicator)
    }
}
