/*
 * Fills each row of the item_forget_pwd list from a Triple of icon resource, name text and
 * description text.
 */
package com.welvozo.lanma.me.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R

class ForgetPwdAdapter :
    BaseQuickAdapter<Triple<Int, String, String>, BaseViewHolder>(R.layout.item_forget_pwd) {

    override fun convert(holder: BaseViewHolder, item: Triple<Int, String, String>) {

        // The first value must be a drawable resource id; the chained setters write into the same
        // row.
        holder.setImageResource(R.id.ivIcon, item.first)
            .setText(R.id.tvName, item.second)
            .setText(R.id.tvDesc, item.third)
    }
}
