/*
 * Binds icon-and-name store menu entries, each with an optional count badge. Counts are stored by
 * menu title in a map that lives apart from the data list. setBadgeCount updates the map and
 * refreshes the matching row, and convert reads the map each time a row is bound.
 */
package com.welvozo.lanma.me.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R

/**
 * listStyle only picks the item layout, so both layouts need ivImage, tvName and tvBadge views.
 */
class StoreMenuAdapter(private val listStyle: Boolean = false) : BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(if (listStyle) R.layout.item_me_service else R.layout.item_me_store) {

    /**
     * Counts are keyed by title, not by position, so they survive data changes. A count set before
     * its item exists applies once that item is bound.
     */
    private val badgeCounts = mutableMapOf<String, Int>()

    fun setBadgeCount(menuName: String, count: Int) {
        badgeCounts[menuName] = count
        // Only the first row whose title matches is refreshed; later duplicates pick up the count
        // on their next bind.
        val index = data.indexOfFirst { it.first == menuName }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun convert(holder: BaseViewHolder, item: Pair<String, Int>) {
        holder.setImageResource(R.id.ivImage, item.second)
        holder.setText(R.id.tvName, item.first)

        val tvBadge = holder.getView<TextView>(R.id.tvBadge)
        val count = badgeCounts[item.first] ?: 0
        if (count > 0) {
            tvBadge.visibility = View.VISIBLE
            // Counts above 99 are capped in the text. For example, 100 shows as "99+".
            tvBadge.text = if (count > 99) "99+" else "$count"
        } else {
            tvBadge.visibility = View.GONE
        }
    }
}
