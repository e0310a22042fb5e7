/*
 * Binds each title string to a TagLayout row. It hides the divider on the first row and marks
 * every row clickable. Only the version-check row gets right-hand text, the current app version.
 */
package com.welvozo.lanma.me.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.lanma.ViewIds

class AboutUsAdapter(private val activity: AboutUsActivity) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_setting) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setGone(R.id.vLine, holder.absoluteAdapterPosition == 0)
        holder.itemView.findViewById<TagLayout>(ViewIds.tagItem).setLeftText(item)
        holder.itemView.findViewById<TagLayout>(ViewIds.tagItem).setIsClick(true)
        // This matches the exact title string used in AboutUsActivity's list, so both must change
        // together.
        if (item == "检查新版本") {
            holder.itemView.findViewById<TagLayout>(ViewIds.tagItem)
                .setRightText("当前版本：v${activity.getVersionName()}")
        } else {
            // Clearing the text keeps a recycled version-check row from carrying the version into
            // other rows.
            holder.itemView.findViewById<TagLayout>(ViewIds.tagItem).setRightText("")
        }
    }
}
