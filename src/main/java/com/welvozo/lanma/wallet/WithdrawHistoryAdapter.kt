/*
 * Binds each withdrawal record to a row, turning its status code into a label and color and
 * showing any failure reason.
 */
package com.welvozo.lanma.wallet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.IntegralRecord

class WithdrawHistoryAdapter : BaseQuickAdapter<IntegralRecord, BaseViewHolder>(R.layout.item_withdraw_history) {
    override fun convert(holder: BaseViewHolder, item: IntegralRecord) {
        // Status 0 and 1 each get their own label; every other value, known or not, falls to the
        // third label.
        val status = when(item.status) {
            0 -> "待审核"
            1 -> "提现成功"
            else -> "审核失败"
        }
        // Colors follow the same three-way split as the labels, so an unknown status shows with
        // the third color.
        val statusColor = when(item.status) {
            0 -> context.resources.getColor(R.color.color_ff8f46)
            1 -> context.resources.getColor(R.color.color_2ADE9C)
            else -> context.resources.getColor(R.color.color_f33a3a)
        }
        // The amount is passed through toInt and always shown with a leading minus; a null or
        // empty failReason hides the remark view, and a null one also sets its text to empty.
        holder.setText(R.id.tvMoney, "-${item.pointsAmount.toInt()}")
            .setText(R.id.tvTime, item.createTime)
            .setText(R.id.tvState, status)
            .setTextColor(R.id.tvState, statusColor)
            .setText(R.id.tvRemark, item.failReason ?: "")
            .setGone(R.id.tvRemark, item.failReason.isNullOrEmpty())
    }
}
