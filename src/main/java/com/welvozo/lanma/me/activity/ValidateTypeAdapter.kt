/*
 * Binds each (icon resource, method label, description) triple to one item_forget_pwd row by
 * setting its icon, name and description views.
 */
package com.welvozo.lanma.me.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R

class ValidateTypeAdapter :BaseQuickAdapter<Triple<Int,String, String>, BaseViewHolder>(R.layout.item_forget_pwd){
    override fun convert(holder: BaseViewHolder, item: Triple<Int,String, String>) {
        holder.setImageResource(R.id.ivIcon,item.first)
            .setText(R.id.tvName,item.second)
            .setText(R.id.tvDesc,item.third)
    }
}
