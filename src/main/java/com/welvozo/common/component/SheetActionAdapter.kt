/*
 * Lists SheetActionFeature items by their actionText, with a divider under each row except the
 * last. It passes the tapped row's position and actionText to an optional listener.
 */
package com.welvozo.common.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welvozo.common.R
import com.welvozo.common.util.BaseViewHolder
import com.welvozo.common.util.OnItemClickListener
import com.welvozo.common.util.SheetActionFeature
import com.welvozo.common.util.visibilty

class SheetActionAdapter(
    val datas:List<SheetActionFeature>
):RecyclerView.Adapter<BaseViewHolder>() {

    var onItemClickListener : OnItemClickListener<String>? = null
    /**
     * The JVM name differs from the property's own setter, so both can exist.
     */
    @JvmName("onItemClickOf") fun setOnItemClickListener(l: OnItemClickListener<String>?) { onItemClickListener = l }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_sheet, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val tvAction = holder.itemView.findViewById<TextView>(R.id.tvAction)
        val vLine = holder.itemView.findViewById<View>(R.id.vLine)
        tvAction.text = datas[position].actionText
        // Only the last row gets false: with 3 items, positions 0 and 1 pass true and position 2
        // passes false.
        vLine.visibilty(position != datas.size -1 )
        holder.itemView.setOnClickListener {
            // Only the text reaches the listener, matching its String type; the feature object
            // itself is not passed.
            onItemClickListener?.onItemClick(position, datas[position].actionText)
        }
    }

}
