/*
 * Builds and shows a bottom-anchored, full-width payment picker. It fills in the amount label,
 * lists the payment methods allowed for the given type, and hands the tapped PayType to the
 * caller's block after closing the dialog. Type "1" formats the amount as yuan and any other value
 * formats it as diamonds. Type "0" offers only diamond payment; every other type offers the cash
 * and points options, minus the type-0 entry when the stored isHideWechat flag is true.
 */
package com.welvozo.lanma.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.bean.PayType
import com.welvozo.common.component.dialog.CustomDialog
import com.welvozo.common.util.AppSPUtils

object DialogHelper {
    /**
     * type is compared as a string, not a number; block runs at most once per tap, after the
     * dialog is already dismissed.
     */
    fun showChoosePayDialog(mContext: Context, money: Double?, type: String, block: (PayType) -> Unit) {
        CustomDialog.Builder(mContext).setContentView(R.layout.dialog_choose_pay_type).setGravity(Gravity.BOTTOM)
                .setWidthMatchParent().build().also {
                    // Only exactly "1" gets the yuan prefix, while "0" and any other value get the
                    // diamond suffix, even though only "0" switches the list to diamonds.
                    it.contentView.findViewById<TextView>(R.id.tvMoney).text = if (type == "1") {
                        "¥${money?.let { value -> moneyFormat(value) }}"
                    } else {
                        "${money?.let { value -> moneyFormat(value) }}钻石"
                    }

                    it.contentView.findViewById<View>(R.id.ivClose).setOnClickListener(View.OnClickListener { _ ->
                        it.dismiss()
                    })

                    val recyclerView = it.contentView.findViewById<RecyclerView>(R.id.rvPayList)
                    recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                    // Each row binds icon, name and tip; only the points entry is constructed with
                    // a tip argument.
                    val payAdapter = object : BaseQuickAdapter<PayType, BaseViewHolder>(R.layout.item_pay_type) {
                        override fun convert(holder: BaseViewHolder, item: PayType) {
                            holder.setText(R.id.tvName, item.name).setImageResource(R.id.ivIcon, item.iconResId)
                            holder.setText(R.id.tvTip, item.tip)
                        }
                    }
                    if (type == "0") {
                        payAdapter.setNewInstance(mutableListOf(PayType(R.drawable.icon_heyi, "钻石支付", 2)))
                    } else {
                        // The flag is read from shared preferences on every call with default
                        // false, so by default the picker lists three entries and with the flag
                        // set it lists two.
                        if (AppSPUtils.getInstance().getBoolean("isHideWechat",false)) {
                            payAdapter.setNewInstance(
                                mutableListOf(
                                    PayType(R.drawable.icon_alipay, "支付宝支付", 1),
                                    PayType(R.drawable.icon_heyi, "积分支付", 3, "1RMB=10积分")
                                )
                            )
                        } else {
                            payAdapter.setNewInstance(
                                mutableListOf(
                                    PayType(R.drawable.icon_wxpay, "微信支付", 0),
                                    PayType(R.drawable.icon_alipay, "支付宝支付", 1),
                                    PayType(R.drawable.icon_heyi, "积分支付", 3, "1RMB=10积分")
                                )
                            )
                        }
                    }

                    // The adapter is attached before the listener and before show, so the list is
                    // populated the moment the dialog appears.
                    recyclerView.adapter = payAdapter
                    // Dismisses first, then looks up the tapped row; position indexes straight
                    // into the list set above, whose entries carry the type codes.
                    payAdapter.setOnItemClickListener { adapter, view, position ->
                        it.dismiss()
                        val payType = payAdapter.getItem(position)
                        // 支付类型：0 微信，1 支付宝，2 钻石，3 积分
                        block.invoke(payType)
                    }
                    // Shown only after the label, close button, adapter and click listener are all
                    // in place.
                    it.show()
                }
    }
}
