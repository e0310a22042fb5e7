/*
 * Binds FolderBean rows into the item_file layout through BaseQuickAdapter, showing each folder's
 * icon, name, pinned mark and combined upload address. Folders toggled through the check icon are
 * kept in checkData, and the check icon is shown only when isChat is true.
 */
package com.welvozo.lanma.foldercollection.adapter

import android.annotation.SuppressLint
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.lanma.foldercollection.bean.FolderBean

class FolderListAdapter(val isChat:Boolean = false) :
    BaseQuickAdapter<FolderBean,BaseViewHolder>(R.layout.item_file) {

    // 选中的文件夹
    val checkData by lazy { mutableListOf<FolderBean>() }
    @JvmName("checkDataList") fun getCheckData() = checkData
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: FolderBean) {
        // Loads collectImg into the folder icon with a corner value of 6f.
        GlideEngine.loadFolderIcon(holder.getView(R.id.ivFolderHead), item.collectImg, 6f)
        holder.setText(R.id.tvName, item.name)
              .setGone(R.id.ivCheck,!isChat)
        val ivMark = holder.getView<ImageView>(R.id.ivMark)
        ivMark.isSelected = item.isTop
        val ivCheck = holder.getView<ImageView>(R.id.ivCheck)
        // Membership in checkData drives the check state; tapping toggles it and refreshes every
        // row.
        ivCheck.isSelected = checkData.contains(item)
        ivCheck.setOnClickListener {
            if (checkData.contains(item)) {
                checkData.remove(item)
            } else {
                checkData.add(item)
            }
            notifyDataSetChanged()
        }
        // Joins the two address parts, and the view is hidden when the joined text is empty.
        val address = item.uploadAddress + item.uploadAreaAddress
        holder.setGone(R.id.tvAddress,address.isEmpty())
        holder.setText(R.id.tvAddress,address)

    }


}
