/*
 * Shows the shopping cart grouped by merchant: each group row binds a group checkbox and then
 * inflates one goods view per child item into a container, rebuilding that container on every
 * bind. The adapter stores no selection or count of its own. It asks the owner through
 * isItemSelected and isGroupSelected, and reports taps through the callbacks, so the owner must
 * update its data and refresh the list before any change shows. Quantity edits reach
 * onCountChanged from the minus and plus buttons, or when the count field loses focus.
 */
package com.welvozo.lanma.store

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.toHttpStr
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.bean.OrderCartGroupVo
import com.welvozo.lanma.bean.OrderCartListVo

class OrderCartGroupAdapter(
    private val isItemSelected: (OrderCartListVo) -> Boolean,
    private val isGroupSelected: (OrderCartGroupVo) -> Boolean,
    private val onGroupChecked: (OrderCartGroupVo, Boolean) -> Unit,
    private val onItemChecked: (OrderCartListVo, Boolean) -> Unit,
    private val onCountChanged: (OrderCartListVo, Int, String?) -> Unit,
    private val onDelete: (OrderCartListVo) -> Unit,
    private val onItemClick: (OrderCartListVo) -> Unit,
) : BaseQuickAdapter<OrderCartGroupVo, BaseViewHolder>(R.layout.item_order_cart_group) {

    /**
     * Only read while binding, so after changing it the list must be rebound for the count editor
     * and delete button to switch.
     */
    var isManaging = false

    override fun convert(holder: BaseViewHolder, item: OrderCartGroupVo) {
        val children = item.items ?: emptyList()
        holder.setText(R.id.tvMerchantName, item.merchantName.orEmpty().ifEmpty { "店铺" })
            .setText(R.id.tvGroupCount, "${children.size}件")
        val cbGroup = holder.getView<CheckBox>(R.id.cbGroup)
        val itemCount = children.count { isPurchasable(it) }
        // Setting isChecked from code fires only checked-change listeners, and those are cleared
        // here; user taps are reported by the click listener instead, so rebinding never reports a
        // change.
        cbGroup.setOnCheckedChangeListener(null)
        cbGroup.isEnabled = itemCount > 0
        // A group with no purchasable children is disabled and shown unchecked, even if
        // isGroupSelected returns true.
        cbGroup.isChecked = itemCount > 0 && isGroupSelected(item)
        cbGroup.setOnClickListener {
            // A CheckBox toggles before its click listener runs, so the new state is passed.
            onGroupChecked(item, cbGroup.isChecked)
        }
        val container = holder.getView<LinearLayout>(R.id.llItems)
        // Child views are discarded and inflated again each time, because the recycled holder may
        // still hold another group's goods.
        container.removeAllViews()
        children.forEach { cartItem ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_order_cart_goods, container, false)
            bindCartItem(itemView, cartItem)
            container.addView(itemView)
        }
    }

    private fun bindCartItem(view: android.view.View, item: OrderCartListVo) {
        val cbItem = view.findViewById<CheckBox>(R.id.cbItem)
        val ivPic = view.findViewById<ImageView>(R.id.ivPic)
        val tvName = view.findViewById<TextView>(R.id.tvName)
        val tvSku = view.findViewById<TextView>(R.id.tvSku)
        val tvStatus = view.findViewById<TextView>(R.id.tvStatus)
        val tvPrice = view.findViewById<TextView>(R.id.tvPrice)
        val tvReduce = view.findViewById<TextView>(R.id.tvReduce)
        val tvCount = view.findViewById<EditText>(R.id.tvBuyCount)
        val tvAdd = view.findViewById<TextView>(R.id.tvAdd)
        val llCount = view.findViewById<LinearLayout>(R.id.llCount)
        val ivDelete = view.findViewById<ImageView>(R.id.ivDelete)

        val purchasable = isPurchasable(item)
        cbItem.setOnCheckedChangeListener(null)
        cbItem.isEnabled = purchasable
        cbItem.isChecked = purchasable && isItemSelected(item)
        cbItem.setOnClickListener {
            onItemChecked(item, cbItem.isChecked)
        }
        GlideEngine.loadImage(ivPic, item.skuPicUrl?.toHttpStr(), R.drawable.icon_defalut_picture)
        tvName.text = item.spuName.orEmpty().ifEmpty { "商品" }
        tvSku.text = item.skuName.orEmpty().ifEmpty { "默认规格" }
        tvPrice.text = "¥${formatPrice(item.sellPrice)}"
        val status = unavailableText(item)
        tvStatus.text = status
        tvStatus.visibility = if (status.isEmpty()) View.GONE else View.VISIBLE
        view.alpha = if (purchasable) 1f else 0.72f

        // A null or zero buyCount is shown as 1, and this value is captured by every listener
        // below as the current count.
        val count = (item.buyCount ?: 1).coerceAtLeast(1)
        tvCount.setOnFocusChangeListener(null)
        tvCount.setText(count.toString())
        tvCount.isEnabled = purchasable && !isManaging
        tvReduce.alpha = if (count > 1) 1f else 0.45f
        // With no quantity the limit is count + 1, so plus stays bright; for example, count 3 with
        // quantity 3 is dimmed.
        tvAdd.alpha = if (count < (item.quantity ?: count + 1)) 1f else 0.45f

        tvCount.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                tvCount.clearFocus()
                hideKeyboard(tvCount)
                true
            } else {
                false
            }
        }
        // 输入框编辑完成后提交购物车修改数量。
        tvCount.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // The count captured at bind time is passed as the old value to compare against.
                commitInputCount(tvCount, item, count)
            }
        }
        // 减少数量时提交购物车修改。
        tvReduce.setOnClickListener {
            // A tap while the field is being edited only ends the edit; the focus loss then
            // commits the typed value, and the tap does not also apply a step from the stale bound
            // count.
            if (tvCount.hasFocus()) {
                tvCount.clearFocus()
                hideKeyboard(tvCount)
                return@setOnClickListener
            }
            // At 1 the tap does nothing, so the count never drops below 1 here.
            if (count > 1) {
                onCountChanged(item, count - 1, null)
            }
        }
        tvAdd.setOnClickListener {
            if (tvCount.hasFocus()) {
                tvCount.clearFocus()
                hideKeyboard(tvCount)
                return@setOnClickListener
            }
            // With a null quantity plus is always allowed; a quantity of 0 or less always shows
            // the stock toast.
            val maxQuantity = item.quantity ?: count + 1
            if (count >= maxQuantity) {
                ToastUtil.toastShortMessage("库存不足")
            } else {
                onCountChanged(item, count + 1, null)
            }
        }
        ivDelete.setOnClickListener {
            onDelete(item)
        }
        llCount.visibility = if (isManaging) View.GONE else View.VISIBLE
        // INVISIBLE rather than GONE keeps the delete icon's space in the row when not managing.
        ivDelete.visibility = if (isManaging) View.VISIBLE else View.INVISIBLE
        view.findViewById<View>(R.id.tvDeleteWord).visibility = ivDelete.visibility
        view.setOnClickListener {
            if (tvCount.hasFocus()) {
                tvCount.clearFocus()
                hideKeyboard(tvCount)
                return@setOnClickListener
            }
            onItemClick(item)
        }
    }

    private fun hideKeyboard(view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Runs when the count field loses focus: for an item that is not purchasable it restores the
     * old text and reports nothing; otherwise it parses, clamps and reports the new count.
     */
    private fun commitInputCount(editText: EditText, item: OrderCartListVo, oldCount: Int) {
        if (!isPurchasable(item)) {
            editText.setText(oldCount.toString())
            return
        }
        // Empty or non-numeric text becomes 1, "0" becomes 1, and " 12 " becomes 12.
        var newCount = editText.text?.toString()?.trim()?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        var warning: String? = null
        val maxQuantity = item.quantity
        // A missing or non-positive quantity means no cap; with quantity 5, typing 8 gives 5 plus
        // a warning.
        if (maxQuantity != null && maxQuantity > 0 && newCount > maxQuantity) {
            newCount = maxQuantity
            warning = "库存不足，已修改为最大可购买数量～"
        }
        editText.setText(newCount.toString())
        // An unchanged count only toasts any clamp warning and skips the callback.
        if (newCount == oldCount) {
            warning?.let { ToastUtil.toastShortMessage(it) }
            return
        }
        onCountChanged(item, newCount, warning)
    }

    /**
     * The first matching rule wins, so a false isCanSell takes priority and shows the server
     * message when it has one; an empty result means no status, and tvStatus is hidden.
     */
    private fun unavailableText(item: OrderCartListVo): String {
        return when {
            item.isCanSell == false -> item.message?.takeIf { it.isNotEmpty() } ?: "商品不可售"
            item.skuStatus == 2 -> "规格不可售"
            item.skuStatus == 3 -> "价格异常"
            item.skuStatus == 4 -> "商品已删除"
            item.quantity?.let { it <= 0 } == true -> "库存不足"
            else -> ""
        }
    }
}
