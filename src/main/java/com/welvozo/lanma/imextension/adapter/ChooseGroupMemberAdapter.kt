/*
 * A RecyclerView adapter for picking group members, with an optional text filter. Members are
 * appended to datas through addMembers, and setSearchKey rebuilds searchDatas from them. While the
 * key is non-empty, getItemCount and onBindViewHolder read searchDatas instead of datas. Tapping a
 * row toggles that member in checkDatas, redraws the row, and then reports the tap to
 * onItemClickListener.
 */
package com.welvozo.lanma.imextension.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.BaseViewHolder
import com.welvozo.common.util.OnItemClickListener
import com.welvozo.common.util.visibilty
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupMemberInfo
import com.welvozo.lanma.ViewIds

class ChooseGroupMemberAdapter: RecyclerView.Adapter<BaseViewHolder>(){

    /**
     * Only hides the row checkboxes; tapping still toggles the member in checkDatas.
     */
    var isSingle:Boolean = false
    var onItemClickListener: OnItemClickListener<GroupMemberInfo>? = null
    val datas:MutableList<GroupMemberInfo> = mutableListOf()
    /**
     * Holds member objects, not positions, so selections survive switching between the full and
     * filtered lists.
     */
    val checkDatas:MutableList<GroupMemberInfo> by lazy { mutableListOf() }
    val memberDateSorter:MutableList<GroupMemberInfo> by lazy { mutableListOf() }

    fun addMembers(datas:List<GroupMemberInfo>){
        this.datas.addAll(datas)
        // The inserted range starts at the old size. For example, 10 existing plus 5 added gives
        // positions 10 to 14.
        notifyItemRangeInserted(this.datas.size-datas.size,datas.size)
    }

    override fun getItemCount(): Int {
        // A non-empty key means the filtered list is being shown.
        if(searchKey.length>0){
            return searchDatas.size
        }
        return datas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
          return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_choose_group_member,parent,false))
    }

    private var searchKey:String = ""
    private val searchDatas:MutableList<GroupMemberInfo> by lazy { mutableListOf()}

    /**
     * An empty key leaves searchDatas stale but unused, because every reader checks searchKey's
     * length first. Matching is case-sensitive: "li" matches the name card "Ali" but not "Li".
     */
    fun setSearchKey(key:String){
        this.searchKey = key
        if(key.length>0){
            searchDatas.clear()
            datas.forEach {
                var nickName:String? = it.nickName
                var nameCard:String? = it.nameCard
                var friendRemark:String? = it.friendRemark
                // The == true check treats a null field as a non-match.
                if(nickName?.contains(key) == true ||
                    nameCard?.contains(key) == true ||
                    friendRemark?.contains(key) == true){
                    searchDatas.add(it)
                }
            }
        }
        // A full refresh is used because the filtered list can change in any way.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Reads from the same list that getItemCount measured, so the position stays in range.
        val bean =if(searchKey.length>0) searchDatas.get(position) else datas.get(position)

        GlideEngine.loadUserIcon(holder.itemView.findViewById<ImageView>(ViewIds.ivHead), bean.faceUrl)
        holder.itemView.findViewById<TextView>(ViewIds.tvName).text = bean.displayName
        holder.itemView.findViewById<CheckBox>(ViewIds.checkbox).visibilty(isSingle.not())
        // Set on every bind because row views are recycled and may still show another member's
        // state.
        holder.itemView.findViewById<CheckBox>(ViewIds.checkbox).isChecked=(checkDatas.contains(bean))
        holder.itemView.setOnClickListener {
            if (checkDatas.contains(bean)) {
                checkDatas.remove(bean)
            } else {
                checkDatas.add(bean)
            }
            // Redraws only this row so its checkbox reflects the toggled state.
            notifyItemChanged(position,0)

            // Runs after checkDatas is updated, so the listener sees the new selection.
            onItemClickListener?.onItemClick(position, bean)
        }
    }
}
