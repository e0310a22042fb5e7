/*
 * Shows a list of strings as rows and passes the tapped row's position and text to an optional
 * listener.
 */
package com.welvozo.common.component

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welvozo.common.R
import com.welvozo.common.util.BaseViewHolder
import com.welvozo.common.util.OnItemClickListener

class Sheet2Adapter(
    val datas:List<String>
):RecyclerView.Adapter<BaseViewHolder>() {

    var onItemClickListener : OnItemClickListener<String>? = null
    /**
     * The distinct JVM name keeps this setter from clashing with the setter the var already
     * generates.
     */
    @JvmName("onItemClickOf") fun setOnItemClickListener(l: OnItemClickListener<String>?) { onItemClickListener = l }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_sheet2, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val tvAction = holder.itemView.findViewById<TextView>(R.id.tvAction)

        tvAction.text = datas[position]

        // The listener is read when tapped, so one set after binding still works; the position is
        // the one captured at bind time.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(position, datas[position])
        }
    }
}
