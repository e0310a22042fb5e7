package com.welvozo.lanma.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.imsdk.v2.V2TIMFriendGroup
import com.welvozo.lanma.databinding.ItemAddTagBinding

/**
 * The friend's tags (IM friend groups) as chips. A tap selects or deselects a tag; while the search
 * key names no existing tag, a last chip offers to create it.
 */
class TagAdapter(private val context: Context, private val datas: ArrayList<V2TIMFriendGroup>) :
    RecyclerView.Adapter<TagAdapter.Holder>() {

    interface OnTagClickListener {
        fun onTagCreated(groupName: String?)
        fun onTagSelectChanged(selected: Boolean?, tag: V2TIMFriendGroup?)
    }

    class Holder(val binding: ItemAddTagBinding) : RecyclerView.ViewHolder(binding.root)

    var onAddTagClickListener: OnTagClickListener? = null
    private val selectNames = mutableSetOf<String>()
    private var shown: List<V2TIMFriendGroup> = datas

    var searchKey: String = ""
        set(value) {
            field = value.trim()
            shown = if (field.isEmpty()) datas else datas.filter { it.name?.contains(field) == true }
            notifyDataSetChanged()
        }

    private fun showAddItem() = searchKey.isNotEmpty() && datas.none { it.name == searchKey }

    fun addSelectData(names: List<String>) {
        selectNames.addAll(names)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shown.size + if (showAddItem()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemAddTagBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tv = holder.binding.tvContent
        if (position >= shown.size) {
            tv.text = "+ $searchKey"
            tv.setTextColor(Color.parseColor("#1E88E5"))
            tv.setBackgroundColor(Color.parseColor("#EEEEEE"))
            tv.setOnClickListener { onAddTagClickListener?.onTagCreated(searchKey) }
            return
        }
        val group = shown[position]
        val selected = selectNames.contains(group.name)
        tv.text = group.name
        tv.setTextColor(if (selected) Color.WHITE else Color.parseColor("#212121"))
        tv.setBackgroundColor(if (selected) Color.parseColor("#1E88E5") else Color.parseColor("#EEEEEE"))
        tv.setOnClickListener {
            val nowSelected = !selectNames.contains(group.name)
            if (nowSelected) selectNames.add(group.name) else selectNames.remove(group.name)
            notifyItemChanged(holder.bindingAdapterPosition)
            onAddTagClickListener?.onTagSelectChanged(nowSelected, group)
        }
    }
}
