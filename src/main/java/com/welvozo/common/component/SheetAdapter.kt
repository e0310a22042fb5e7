/*
 * Shows plain strings as rows with a divider between them. It passes the tapped row's position and
 * text to an optional listener.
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
import com.welvozo.common.util.visibilty

class SheetAdapter(val datas:List<String>): RecyclerView.Adapter<BaseViewHolder>() {

    var onItemClickListener : OnItemClickListener<String>? = null
    /**
     * The JVM name avoids clashing with the setter generated for onItemClickListener.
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
        tvAction.text = datas[position]
        // Passes false only for the final row; with a single item, that one row gets false.
        vLine.visibilty(position != datas.size -1 )
        // A null listener makes taps do nothing; the position and text are the ones from bind
        // time.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(position, datas[position])
        }
    }

}
