/*
 * Binds each Order in the order list. The order status chooses a state label, its colour, and the
 * text and visibility of the blue and gray action buttons, and the refund fields refine the
 * delivered and finished cases. setMergePayState turns a selection checkbox on for every row and
 * checks the rows whose orderNo is in the given set. The status switch works visibility out in two
 * flags, and convert applies them to the buttons only at its end.
 */
package com.welvozo.lanma.store.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.toHttpStr
import com.welvozo.lanma.bean.Order
import com.welvozo.lanma.bean.OrderStatus
import com.welvozo.lanma.databinding.ItemMyOrderBinding
import com.welvozo.lanma.store.formatPrice

class MyOrderAdapter : BaseQuickAdapter<Order, BaseViewHolder>(R.layout.item_my_order) {
    private var showMultiSelect = false
    private var selectedOrderNos: Set<String> = emptySet()

    /**
     * Stores a copy of the set so later changes to the caller's set do not reach the rows, then
     * rebinds every row.
     */
    fun setMergePayState(showMultiSelect: Boolean, selectedOrderNos: Set<String>) {
        this.showMultiSelect = showMultiSelect
        this.selectedOrderNos = selectedOrderNos.toSet()
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Order) {
        val vb = ItemMyOrderBinding.bind(holder.itemView)
        // The label colour stays the dark default unless the order is waiting for payment.
        var state = ""
        var color = ContextCompat.getColor(vb.root.context, R.color.color_333333)
        var blueHidden = false
        var grayHidden = false
        when (OrderStatus.convert(item.orderStatus)) {
            OrderStatus.STATUS_WAIT_PAY -> {
                blueHidden = false
                grayHidden = false
                state = "待付款"
                vb.tvBlueBtn.text = "付款"
                vb.tvGrayBtn.text = "取消订单"
                color = ContextCompat.getColor(vb.root.context, R.color.color_00c8ff)
            }

            OrderStatus.STATUS_WAIT_DELIVER -> {
                blueHidden = true
                grayHidden = false
                state = "待发货"
                vb.tvGrayBtn.text = "申请退款"
            }

            // There are four cases. If the refund time has passed and there is no request, only
            // the blue button shows, as confirm receipt. If a request exists with a status other
            // than 5, only the blue button shows, as the after-sale view. If the refund time has
            // passed and the request has status 5, both buttons are hidden. Otherwise both show,
            // gray as the refund request and blue as confirm receipt.
            OrderStatus.STATUS_DELIVERED -> {
                var blatHiddenTemp = false
                var grayHiddenTemp = true
                if (item.hasOverRefundTime) {
                    blatHiddenTemp = true
                } else {
                    // A refund request status of 5 means the request is no longer active
                    if (item.refundRequestId != null && item.refundRequestStatus != 5) {
                        blatHiddenTemp = true
                    } else {
                        blatHiddenTemp = false
                        grayHiddenTemp = false
                        vb.tvGrayBtn.text = "申请退款"
                        vb.tvBlueBtn.text = "确认收货"
                    }
                }
                if (item.refundRequestId != null) {
                    if (item.refundRequestStatus != 5) {
                        grayHiddenTemp = false
                        vb.tvBlueBtn.text = "查看售后"
                    }
                }
                if (item.hasOverRefundTime && item.refundRequestId == null) {
                    grayHiddenTemp = false
                    vb.tvBlueBtn.text = "确认收货"
                }

                // In this branch the blue button takes grayHiddenTemp and the gray button takes
                // blatHiddenTemp.
                blueHidden = grayHiddenTemp
                grayHidden = blatHiddenTemp
                state = "已发货"
            }

            // The gray button is always hidden here. The blue one is hidden only when the refund
            // time has passed and there is no request or a status-5 request. Otherwise it reads as
            // the refund request, or as the after-sale view when a request exists with a status
            // other than 5.
            OrderStatus.STATUS_FINISH -> {
                var blatHiddenTemp = false
                if (item.hasOverRefundTime) {
                    blatHiddenTemp = true
                } else {
                    if (item.refundRequestId != null) {
                        if (item.refundRequestStatus == 5) {
                            vb.tvBlueBtn.text = "申请退款"
                            blatHiddenTemp = false
                        } else {
                            blatHiddenTemp = true
                        }
                    } else {
                        vb.tvBlueBtn.text = "申请退款"
                        blatHiddenTemp = false
                    }

                }
                if (item.refundRequestId != null) {
                    if (item.refundRequestStatus != 5) {
                        blatHiddenTemp = false
                        vb.tvBlueBtn.text = "查看售后"
                    }
                }
                state = "已完成"
                blueHidden = blatHiddenTemp
                grayHidden = true
            }

            // Only the blue after-sale button can show, and only when a refund request exists.
            OrderStatus.STATUS_REFUND -> {
                var blatHiddenTemp = true
                if (item.refundRequestId != null) {
                    blatHiddenTemp = false
                    vb.tvBlueBtn.text = "查看售后"
                }
                state = "退款/售后"
                blueHidden = blatHiddenTemp
                grayHidden = true
            }

            OrderStatus.STATUS_CLOSE -> {
                state = "交易关闭"
                blueHidden = true
                grayHidden = true
            }

            else -> {
                blueHidden = true
                grayHidden = true
            }
        }
        GlideEngine.loadImage(vb.ivImage, item.skuPicUrl.toHttpStr(), 10f)
        vb.cbSelect.visibility = if (showMultiSelect) View.VISIBLE else View.GONE
        // The checkbox is set on every bind, whether checked or not, so a recycled row never keeps
        // another order's selection.
        vb.cbSelect.isChecked = selectedOrderNos.contains(item.orderNo)
        vb.tvState.text = state
        vb.tvState.setTextColor(color)
        vb.tvName.text = item.spuName
        vb.tvDismiesion.text = item.skuName
        vb.tvNum.text = "x${item.buyCount}"
        vb.tvMoney.text = "¥${item.sellPrice.formatPrice()}"
        vb.tvTotal.text = "共${item.buyCount}件 应付：¥${item.totalAmount.formatPrice()}"
        vb.tvBlueBtn.setVisibility(if (blueHidden) View.GONE else View.VISIBLE)
        vb.tvGrayBtn.setVisibility(if (grayHidden) View.GONE else View.VISIBLE)
    }

}
