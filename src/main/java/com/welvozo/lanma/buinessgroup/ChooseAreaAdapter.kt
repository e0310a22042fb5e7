/*
 * Binds each area row with a nested list of its child areas. The nested list is shown only for the
 * row whose position equals openPosition, which the hosting activity sets. Choosing a child writes
 * isSelect onto the NewArea object in the shared data, and clearSelect makes that selection
 * exclusive across every area.
 */
package com.welvozo.lanma.buinessgroup

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.NewArea
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 选择地区
 */
class ChooseAreaAdapter(private val activity: ChooseAreaActivity) :
    BaseQuickAdapter<NewArea, BaseViewHolder>(
        R.layout.item_buiness_group_choose_city, null
    ) {

    /**
     * Position of the expanded row; -1 means no row is expanded.
     */
    var openPosition = -1

    fun clearSelect(){
        for(data in data ){
            if (!data.children.isNullOrEmpty()){
                data.children.forEach {
                    it.isSelect = false
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: NewArea) {
        holder.setText(R.id.tvName, item.label)
        val isOpen = openPosition == holder.absoluteAdapterPosition
        holder.itemView.findViewById<RecyclerView>(ViewIds.rvCity).visibilty(isOpen)
        //动画
        holder.itemView.findViewById<ImageView>(ViewIds.ivOpenTag).animate().rotation(if (isOpen) 90f else 0f)
        holder.itemView.findViewById<RecyclerView>(ViewIds.rvCity).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // A fresh inner adapter is created on every bind over the item's own children list. The
        // flags it sets are therefore the ones the activity reads on confirm.
        val innerAdapter = object:BaseQuickAdapter<NewArea, BaseViewHolder>(R.layout.item_buiness_group_choose_city_child, null){
            override fun convert(holder: BaseViewHolder, item: NewArea) {
                holder.setText(R.id.tvCityName, item.label)
                holder.itemView.findViewById<ImageView>(ViewIds.ivCheck).isSelected = item.isSelect
            }
        }
        holder.itemView.findViewById<RecyclerView>(ViewIds.rvCity).adapter = innerAdapter
        innerAdapter.setOnItemClickListener{_,_,innerPosition->
            val it = innerAdapter.getItem(innerPosition)
            val willSelect = !it.isSelect
            // Selecting a child first clears every child in every area, so at most one child is
            // selected overall. Deselecting touches only the tapped child. Only this inner list is
            // redrawn, but other areas' lists are hidden while collapsed and are rebuilt when
            // bound again.
            if (willSelect){
                clearSelect()
            }
            it.isSelect = willSelect
            innerAdapter.notifyDataSetChanged()
        }
        innerAdapter.setNewInstance(item.children)
    }

}
