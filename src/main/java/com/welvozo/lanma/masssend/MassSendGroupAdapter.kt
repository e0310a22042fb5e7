/*
 * Shows groups as rows with name, member count and avatar, and lets the user tick groups by
 * tapping a row. setGroupList replaces the rows, while the set of ticked group ids is kept apart
 * from the rows and is not cleared there, so ids ticked in an earlier list stay in it.
 * getCheckedIds hands callers a copy of that set.
 */
package com.welvozo.lanma.masssend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.GroupHeadUtil
import com.welvozo.common.util.ScreenUtil
import com.welvozo.lanma.bean.GroupSelectBean

/**
 * 群列表适配器
 */
class MassSendGroupAdapter : RecyclerView.Adapter<MassSendGroupAdapter.ViewHolder>() {

    /**
     * Rows in display order; replaced as a whole by setGroupList.
     */
    private val groupList = mutableListOf<GroupSelectBean>()
    /**
     * Ticked ids are keyed by groupId, not position, so a tick survives scrolling and view
     * recycling.
     */
    private val checkedIds = mutableSetOf<String>()

    fun setGroupList(list: List<GroupSelectBean>) {
        groupList.clear()
        groupList.addAll(list)
        // A full refresh, since every row may have changed.
        notifyDataSetChanged()
    }

    /**
     * A new list each call, so callers cannot change the adapter's selection; its order is the
     * order in which ids were ticked.
     */
    fun getCheckedIds(): ArrayList<String> = ArrayList(checkedIds)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mass_send_group, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = groupList[position]
        holder.tvGroupName.text = item.groupName
        holder.tvMemberCount.text = "${item.memberCount}人"

        // With no face URL, a group head is built from the group id at 45dp.
        if (!item.faceUrl.isNullOrEmpty()) {
            GlideEngine.loadUserIcon(holder.ivAvatar, item.faceUrl, 5.toFloat())
        } else {
            GroupHeadUtil.loadGroupHead(item.groupId, holder.ivAvatar, ScreenUtil.dip2px(45f))
        }

        // 勾选状态
        holder.cbCheck.isChecked = checkedIds.contains(item.groupId)

        // The listener is set again on each bind, so a recycled holder always toggles the row it
        // now shows; it updates the box directly rather than notifying the adapter.
        holder.itemView.setOnClickListener {
            if (checkedIds.contains(item.groupId)) {
                checkedIds.remove(item.groupId)
            } else {
                checkedIds.add(item.groupId)
            }
            holder.cbCheck.isChecked = checkedIds.contains(item.groupId)
        }
    }

    override fun getItemCount(): Int = groupList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.ivGroupAvatar)
        val tvGroupName: TextView = itemView.findViewById(R.id.tvGroupName)
        val tvMemberCount: TextView = itemView.findViewById(R.id.tvMemberCount)
        val cbCheck: CheckBox = itemView.findViewById(R.id.cbCheck)
    }
}
