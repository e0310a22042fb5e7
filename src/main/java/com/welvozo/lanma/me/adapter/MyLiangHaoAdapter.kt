/*
 * Binds the user's own number cards and reports button taps through one callback with an integer
 * action code. Shared colours and backgrounds are reset on every bind. The status string then
 * decides which of tvList, tvUse, tvBelowList and ivUsed are visible. Listeners are attached on
 * each bind and capture the current item, so a recycled holder reports the item it now shows.
 */
package com.welvozo.lanma.me.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.LuckNumberBean

class MyLiangHaoAdapter : BaseQuickAdapter<LuckNumberBean, BaseViewHolder>(R.layout.item_lianghao_user_card) {

    /**
     * The action code is 1 from tvUse, 0 from tvList when transferableTime is null, and 3 from
     * tvBelowList.
     */
    var onItemClick: ((type: Int, item: LuckNumberBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: LuckNumberBean) {
        holder.setText(R.id.tvNumber, item.luckNumber)
        // Styling is reapplied unconditionally, so no branch below depends on what a recycled
        // holder held before.
        holder.setTextColor(R.id.tvNumber, Color.parseColor("#00FBFF"))
        holder.setTextColor(R.id.tvTime, Color.parseColor("#00FBFF"))
        holder.setTextColor(R.id.tvList, Color.parseColor("#34FF96"))
        holder.setTextColor(R.id.tvUse, Color.parseColor("#00FBFF"))
        holder.setTextColor(R.id.tvBelowList, Color.WHITE)
        holder.setBackgroundResource(R.id.tvList, R.drawable.bg_my_lianghao_action_button)
        holder.setBackgroundResource(R.id.tvUse, R.drawable.bg_my_lianghao_action_button)
        holder.setBackgroundResource(R.id.tvBelowList, R.drawable.bg_my_lianghao_action_button)

        holder.getView<TextView>(R.id.tvUse).setOnClickListener {
            onItemClick?.invoke(1, item)
        }

        // ivUsed is hidden by default, and only status "2" shows it again.
        holder.setGone(R.id.ivUsed, true)
        
        val tvList = holder.getView<TextView>(R.id.tvList)
        
        // Status "1" shows only tvBelowList, and "0" shows tvList and tvUse. Status "2" shows only
        // ivUsed, and any other value, null included, hides all four.
        when (item.status) {
            "1" -> {
                holder.setGone(R.id.tvList, true)
                holder.setGone(R.id.tvBelowList, false)
                holder.setGone(R.id.tvUse, true)

            }
            "0" -> {
                holder.setGone(R.id.tvList, false)
                holder.setGone(R.id.tvUse, false)
                holder.setGone(R.id.tvBelowList, true)

                // Even the empty listener replaces one set in an earlier bind, so a recycled
                // tvList cannot fire code 0 for this item.
                if (item.transferableTime != null) {
                    holder.setText(R.id.tvTime, "")

                    tvList.setBackgroundResource(R.drawable.bg_my_lianghao_action_button)
                    tvList.setTextColor(Color.parseColor("#34FF96"))
                    // Click is consumed without any action
                    tvList.setOnClickListener { }
                } else {
                    holder.setText(R.id.tvTime, "")

                    tvList.setTextColor(Color.parseColor("#34FF96"))
                    tvList.setBackgroundResource(R.drawable.bg_my_lianghao_action_button)
                    // Code 0 is reported only on this path: status "0" with no transferableTime.
                    tvList.setOnClickListener { onItemClick?.invoke(0, item) }
                }
            }
            "2" -> {
                holder.setGone(R.id.tvList, true)
                holder.setGone(R.id.tvUse, true)
                holder.setGone(R.id.ivUsed, false)
                holder.setGone(R.id.tvBelowList, true)

                if (item.transferableTime != null) {
                    holder.setText(R.id.tvTime, "")
                } else {
                    holder.setText(R.id.tvTime, "")
                }
            }
            else -> {
                holder.setGone(R.id.tvList, true)
                holder.setGone(R.id.tvUse, true)
                holder.setGone(R.id.tvBelowList, true)
                holder.setGone(R.id.ivUsed, true)
                holder.setText(R.id.tvTime, "")
            }
        }

        // This listener is attached for every status, but tvBelowList is visible, and so
        // clickable, only for status "1".
        holder.getView<TextView>(R.id.tvBelowList).setOnClickListener {
            onItemClick?.invoke(3, item)
        }
    }
}
