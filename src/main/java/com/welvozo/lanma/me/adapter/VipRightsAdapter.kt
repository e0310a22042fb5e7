/*
 * Binds each rights row from a pair, using the first value as the name text and the second as the
 * image resource.
 */
package com.welvozo.lanma.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R

class VipRightsAdapter : BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(R.layout.item_vip_right) {
    override fun convert(holder: BaseViewHolder, item: Pair<String, Int>) {
        holder.setImageResource(R.id.ivImage, item.second)
        holder.setText(R.id.tvName, item.first)
    }
}
