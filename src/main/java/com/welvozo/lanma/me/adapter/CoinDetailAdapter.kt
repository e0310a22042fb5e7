/*
 * Binds coin-change records as rows grouped by calendar month. For each row it parses the
 * createTime of the row and of its neighbours with the pattern yyyy-MM-dd HH:mm:ss. A year-month
 * header shows where a new month starts, and a connecting line shows while the next row is in the
 * same month. Because neighbours are read through getItem, the order of the data list decides
 * where headers fall.
 */
package com.welvozo.lanma.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.CoinRecord

class CoinDetailAdapter : BaseQuickAdapter<CoinRecord, BaseViewHolder>(R.layout.item_application_coin_detail) {

    override fun convert(holder: BaseViewHolder, item: CoinRecord) {
        // This position indexes getItem for the previous and next rows, so it assumes each row
        // maps one-to-one onto a data index.
        val position = holder.absoluteAdapterPosition

        var showTime = false
        var sameMonthAsNextOrLast = false

        try {
            val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val currentCalendar = java.util.Calendar.getInstance()
            // If parsing fails here or for a neighbour, control jumps to the catch. showTime keeps
            // whatever was set before the failure.
            currentCalendar.time = sdf.parse(item.createTime)
            val curYear = currentCalendar.get(java.util.Calendar.YEAR)
            val curMonth = currentCalendar.get(java.util.Calendar.MONTH) + 1

            // The first row always gets a header, and its line is shown whatever the next row
            // holds.
            if (position == 0) {
                holder.setText(R.id.tvSearchTime, "${curYear}年${curMonth}月")
                showTime = true
                sameMonthAsNextOrLast = true
            } else {
                // Check previous month
                val prevItem = getItem(position - 1)
                val prevCalendar = java.util.Calendar.getInstance()
                prevCalendar.time = sdf.parse(prevItem.createTime)
                val prevYear = prevCalendar.get(java.util.Calendar.YEAR)
                val prevMonth = prevCalendar.get(java.util.Calendar.MONTH) + 1
                
                // A header appears when the year or the month differs. For example, a previous row
                // in month 3 and this row in month 4 of the same year shows the header for month
                // 4.
                if (prevYear != curYear || prevMonth != curMonth) {
                    holder.setText(R.id.tvSearchTime, "${curYear}年${curMonth}月")
                    showTime = true
                }

                // Find out if NEXT item is in same month to continue line
                if (position + 1 < itemCount) {
                    val nextItem = getItem(position + 1)
                    val nextCalendar = java.util.Calendar.getInstance()
                    nextCalendar.time = sdf.parse(nextItem.createTime)
                    val nextYear = nextCalendar.get(java.util.Calendar.YEAR)
                    val nextMonth = nextCalendar.get(java.util.Calendar.MONTH) + 1
                    sameMonthAsNextOrLast = (nextYear == curYear && nextMonth == curMonth)
                }
            }
        } catch (e: Exception) {
            sameMonthAsNextOrLast = true
        }

        // Visibility is set on every bind, so a recycled holder never keeps the header or line
        // state of its earlier row.
        holder.setText(R.id.tvRemark, item.remark)
            .setText(R.id.tvTime, item.createTime)
            .setText(R.id.tvMoney, item.changeGold)
            .setGone(R.id.tvSearchTime, !showTime)
            .setVisible(R.id.vLine, sameMonthAsNextOrLast)
    }
}
