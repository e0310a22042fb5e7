/*
 * Shows a tag's members as a list followed by two fixed tiles, add and then remove.
 * getItemViewType picks each type from the position's distance from the end of the list.
 * onCreateViewHolder inflates either a member layout or a modify layout, and onBindViewHolder
 * fills the view and sets its click handler. Each click reports an index and a member to
 * onItemClickListener.
 */
package com.welvozo.lanma.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine
import com.welvozo.common.component.bean.ToAccountInfo
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.util.BaseViewHolder
import com.welvozo.common.util.OnItemClickListener
import com.welvozo.lanma.ViewIds

class TagMemberAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_ADD = 1
        const val TYPE_REDUCE = 2
    }

    /**
     * Receives the index and the member. The member is null for the add and remove tiles, which
     * report datas.size and datas.size + 1.
     */
    var onItemClickListener: OnItemClickListener<ToAccountInfo?>? = null
    /**
     * Callers change this list directly. Nothing in this adapter calls a notify method, so changes
     * appear only after the caller notifies.
     */
    val datas = mutableListOf<ToAccountInfo>()

    override fun getItemCount(): Int {
        // Adds two slots for the add and remove tiles, so 3 members give a count of 5.
        return datas.size + 2
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val type = getItemViewType(position)
        var data: ToAccountInfo? = null
        when (type) {
            TYPE_ADD -> {
                holder.itemView.findViewById<ImageView>(ViewIds.ivICon)
                    .setImageResource(R.drawable.icon_add_blue)
                holder.itemView.findViewById<TextView>(ViewIds.tvName).text = "添加"
            }

            TYPE_REDUCE -> {
                holder.itemView.findViewById<ImageView>(ViewIds.ivICon)
                    .setImageResource(R.drawable.icon_reduce_blue)
                holder.itemView.findViewById<TextView>(ViewIds.tvName).text = "移除"
            }

            else -> {
                // Member items occupy positions 0 until datas.size, so the position indexes datas
                // directly.
                data = datas[position]
                GlideEngine.loadUserIcon(
                    holder.itemView.findViewById<ShadeImageView>(ViewIds.ivImage),
                    data!!.tag_Profile_IM_Image
                )
                holder.itemView.findViewById<TextView>(ViewIds.tvName).text =
                    data!!.tag_Profile_IM_Nick
            }
        }
        // Copied into a val so the click lambda keeps the member bound here.
        val finalData = data
        holder.itemView.setOnClickListener {
            // For members, the index is looked up with indexOf at click time, so it follows the
            // list's current order. It falls back to 0 when no member was bound.
            val index = when (type) {
                TYPE_ADD -> datas.size
                TYPE_REDUCE -> datas.size + 1
                else -> {
                    if (finalData != null)
                        datas.indexOf(finalData)
                    else
                        0
                }
            }
            onItemClickListener?.onItemClick(index, finalData)
        }
    }

    /**
     * Counts from the end of the list. With 3 members (count 5), position 4 is remove, position 3
     * is add, and positions 0 to 2 are members.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == itemCount - 1)
            return TYPE_REDUCE
        if (position == itemCount - 2)
            return TYPE_ADD
        return TYPE_NORMAL
    }

    /**
     * Both tile types share item_tag_modify, and only members use item_tag_member.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            if (viewType == TYPE_NORMAL) R.layout.item_tag_member
            else R.layout.item_tag_modify, parent, false
        )
        return BaseViewHolder(view)
    }
}
