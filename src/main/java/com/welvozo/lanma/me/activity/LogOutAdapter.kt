/*
 * Binds each Triple to the item layout: first is the drawable resource for the icon, second is the
 * name and third is the description.
 */
package com.welvozo.lanma.me.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R

class LogOutAdapter : BaseQuickAdapter<Triple<Int, String, String>, BaseViewHolder>(
    R.layout.item_logout_validate
) {
    override fun convert(holder: BaseViewHolder, item: Triple<Int, String, String>) {
        holder.setImageResource(R.id.ivIcon, item.first)
            .setText(R.id.tvName, item.second)
            .setText(R.id.tvDesc, item.third)
    }
}
