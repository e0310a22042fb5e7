/*
 * Shows the cart grouped by shop and runs checkout as a chain of LiveData replies. The chain is:
 * checkout, then the address list, then renderOrderCartOrder, then the pay dialog, then
 * createOrderCartOrder, then payOrderCartOrder, then PayUtil, and finally MyOrderActivity.
 * selectedIds is the one source for the check boxes, totals and the checkout button. checkoutIds
 * gates the address and render replies to the checkout in progress. payLaunchPending,
 * waitingPayReturn and didNavigateToOrderList coordinate the delayed timers, onPause/onResume and
 * the TUICore pay event, so the order list opens once however the payment ends.
 */
package com.welvozo.lanma.store

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.PayUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.bean.Address
import com.welvozo.lanma.bean.OrderCartGroupVo
import com.welvozo.lanma.bean.OrderCartListVo
import com.welvozo.lanma.databinding.ActivityOrderCartBinding
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.me.activity.AddAddressActivity
import java.math.BigDecimal

/**
 * The shopping cart, grouped by shop: pick items (the choice is kept per user in
 * SelectedCartStore), change counts, delete, and check out. Checking out renders the picked items
 * for the default address (or the first one), lets the buyer choose how to pay, creates the cart
 * order and pays it; the order list then shows how it stands.
 */
class OrderCartActivity : BaseActivity() {

    private val viewModel by lazy { createViewModel(StoreViewModel::class.java) }
    private val meViewModel by lazy { createViewModel(MeViewModel::class.java) }
    private val binding by lazy {
        ActivityOrderCartBinding.bind(findViewById<ViewGroup>(R.id.contentContair).getChildAt(0))
    }

    /**
     * Holds trimmed cart ids. select persists it to SelectedCartStore on each change, and each
     * list load narrows it to the purchasable ids of that list.
     */
    private val selectedIds = mutableSetOf<String>()
    /**
     * Empty until checkout is pressed; the address observer ignores replies while it is empty.
     */
    private var checkoutIds: List<String> = emptyList()
    private var checkoutAddress: Address? = null
    /**
     * The payType.type picked in the dialog, held until the order-creation reply passes it to
     * payOrderCartOrder.
     */
    private var checkoutPayType = 0
    /**
     * True from the PayUtil launch until the 1500 ms timer fires or navigation happens.
     */
    private var payLaunchPending = false
    /**
     * Set in onPause while a launch is pending, meaning the screen was left for payment; onResume
     * reads it.
     */
    private var waitingPayReturn = false
    /**
     * Guard that makes navigateToOrderList act once, since the event, the 1500 ms timer and the
     * 800 ms timer can all reach it.
     */
    private var didNavigateToOrderList = false

    /**
     * A group counts as selected only when it has purchasable items and all of them are selected.
     * For example, with a purchasable and b not, selecting a alone checks the group, and a group
     * with nothing purchasable never shows as checked.
     */
    private val adapter by lazy {
        OrderCartGroupAdapter(
            isItemSelected = { selectedIds.contains(it.trimmedId()) },
            isGroupSelected = { group -> purchasableIds(listOf(group)).let { it.isNotEmpty() && selectedIds.containsAll(it) } },
            onGroupChecked = { group, checked -> select(purchasableIds(listOf(group)), checked) },
            onItemChecked = { item, checked -> select(listOf(item.trimmedId()), checked) },
            onCountChanged = { item, count, warning ->
                warning?.let { ToastUtil.toastShortMessage(it) }
                viewModel.updateOrderCartCount(item.trimmedId(), count)
            },
            onDelete = { item -> confirmDelete(listOf(item.trimmedId())) },
            onItemClick = { item ->
                item.spuId?.toLongOrNull()?.let {
                    startActivity(Intent(this, GoodDetailActivity::class.java).putExtra("goodId", it))
                }
            }
        )
    }

    /** A success event for the order being paid leads to the order list. */
    private val notification = ITUINotification { _, _, _ ->
        if (payLaunchPending || waitingPayReturn) navigateToOrderList(true)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_order_cart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler ignores the event's arguments, so any orderPaySuccess event while a payment
        // is pending or awaited counts as success. It is unregistered in onDestroy.
        TUICore.registerEvent("orderPay", "orderPaySuccess", notification)
        // In manage mode the same bottom button deletes instead of checking out, so its label and
        // the bar are refreshed here.
        topBar.setTitle("购物车").configRightText("管理").setRightOnclickListener {
            adapter.isManaging = !adapter.isManaging
            topBar.configRightText(if (adapter.isManaging) "完成" else "管理")
            adapter.notifyDataSetChanged()
            updateBottomBar()
        }
        binding.rvCart.layoutManager = LinearLayoutManager(this)
        binding.rvCart.adapter = adapter
        binding.tvAll.text = "全选"
        binding.tvEmpty.text = "购物车还是空的"
        // The box's state after the click applies to every purchasable id in the list.
        binding.cbAll.setOnClickListener { select(purchasableIds(adapter.data), binding.cbAll.isChecked) }
        binding.tvCheckout.setOnClickListener {
            // Only ids that are both selected and purchasable in the current list go on, so stored
            // ids for items now missing or unsellable are not sent.
            val ids = purchasableIds(adapter.data).filter { selectedIds.contains(it) }
            when {
                ids.isEmpty() -> ToastUtil.toastShortMessage("请选择商品")
                adapter.isManaging -> confirmDelete(ids)
                else -> checkout(ids)
            }
        }
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { viewModel.getOrderCartList() }

        viewModel.orderCartListLV.observe(this) { (success, groups) ->
            hideProgress()
            binding.refreshLayout.finishRefresh()
            if (!success) return@observe
            // Shops without items are dropped, so deleting a shop's last item removes the shop,
            // and a cart with nothing left shows tvEmpty.
            val list = groups.orEmpty().filter { !it.items.isNullOrEmpty() }
            selectedIds.clear()
            selectedIds.addAll(SelectedCartStore.retainIds(purchasableIds(list).toSet()))
            adapter.setList(list)
            updateBottomBar()
        }
        viewModel.updateOrderCartCountLV.observe(this) { (success, cartId, count) ->
            if (success) {
                // The local count changes only on success, but the list redraws either way, so a
                // failed change is drawn from the unchanged buyCount.
                adapter.data.flatMap { it.items.orEmpty() }.firstOrNull { it.trimmedId() == cartId }?.buyCount = count
            }
            adapter.notifyDataSetChanged()
            updateBottomBar()
        }
        viewModel.deleteOrderCartLV.observe(this) { (success, ids) ->
            hideProgress()
            if (success) {
                // Deleted ids leave the stored selection, then the list is reloaded from the
                // server instead of being edited locally.
                SelectedCartStore.removeIds(ids)
                ToastUtil.toastShortMessage("删除成功")
                viewModel.getOrderCartList()
            }
        }
        meViewModel.addressListLV.observe(this) { addresses ->
            if (checkoutIds.isEmpty()) return@observe
            // The default address wins; otherwise the first one is used.
            val address = addresses?.firstOrNull { it.isDefault } ?: addresses?.firstOrNull()
            if (address == null) {
                hideProgress()
                ToastUtil.toastShortMessage("请先添加收货地址")
                // Request code 126 is matched in onActivityResult, which resumes the checkout.
                startActivityForResult(Intent(this, AddAddressActivity::class.java), 126)
                return@observe
            }
            checkoutAddress = address
            viewModel.renderOrderCartOrder(checkoutIds, address.id)
        }
        viewModel.renderOrderCartOrderLV.observe(this) { (success, cartIds, renders) ->
            hideProgress()
            // Comparing with checkoutIds drops a render reply that belongs to an earlier checkout.
            if (!success || cartIds != checkoutIds) return@observe
            // One unsellable item stops the whole checkout; a blank message falls back to a
            // generic text.
            renders?.firstOrNull { it.isCanSell == false }?.let {
                ToastUtil.toastShortMessage(it.message?.takeIf { msg -> msg.isNotEmpty() } ?: "商品不可售")
                return@observe
            }
            // The sum of the rendered totals, e.g. 12.50 + 3 gives 15.50, shown in the dialog as
            // the amount to pay.
            val total = renders.orEmpty().fold(BigDecimal.ZERO) { acc, vo -> acc + vo.totalAmount.toBigDecimalSafe() }
            CustomDialogUtils.getInstance().showChoosePayDialog(this, "¥${formatPrice(total.toPlainString())}") { payType ->
                val address = checkoutAddress ?: return@showChoosePayDialog
                checkoutPayType = payType.type
                showProgress()
                // A single order carries every cart id together with the address id as a string.
                viewModel.createOrderCartOrder(
                    listOf(mapOf("cartIds" to cartIds, "userAddressId" to address.id.toString()))
                )
            }
        }
        viewModel.createOrderCartOrderLV.observe(this) { (success, payOrderNo) ->
            if (!success || payOrderNo.isNullOrEmpty()) {
                hideProgress()
                ToastUtil.toastShortMessage("下单失败")
                return@observe
            }
            // Checked-out ids leave the stored selection as soon as the order exists, before the
            // payment outcome is known.
            SelectedCartStore.removeIds(checkoutIds)
            // Progress stays shown from creation through this call; it is hidden in the pay
            // observer.
            viewModel.payOrderCartOrder(payOrderNo, checkoutPayType)
        }
        viewModel.payOrderCartOrderLV.observe(this) { (success, payOrderNo, payInfo) ->
            hideProgress()
            if (success && payInfo != null) {
                payLaunchPending = true
                PayUtil.payOrder(payInfo, this, payOrderNo)
                // Without a switch to a payment app within 1500 ms nothing was paid here; the order
                // list shows the order as it stands.
                binding.tvCheckout.postDelayed({
                    payLaunchPending = false
                    // If onPause came first, waitingPayReturn is set and onResume or the pay event
                    // decides instead.
                    if (!waitingPayReturn) navigateToOrderList(false)
                }, 1500)
            } else {
                // A failed pay request, or one with no payInfo, still leads to the order list,
                // where the unpaid order can be seen.
                navigateToOrderList(false)
            }
        }

        showProgress()
        viewModel.getOrderCartList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new address was added: the pending checkout goes on with it.
        if (requestCode == 126 && resultCode == RESULT_OK && checkoutIds.isNotEmpty()) {
            showProgress()
            meViewModel.getAddressList()
        }
    }

    /**
     * Flattens all groups in order and keeps the ids of items that isPurchasable accepts.
     */
    private fun purchasableIds(groups: List<OrderCartGroupVo>): List<String> =
        groups.flatMap { it.items.orEmpty() }.filter { isPurchasable(it) }.map { it.trimmedId() }

    private fun select(ids: Collection<String>, checked: Boolean) {
        if (checked) selectedIds.addAll(ids) else selectedIds.removeAll(ids.toSet())
        // Every change is persisted, so the selection survives a reload.
        SelectedCartStore.saveIds(selectedIds)
        adapter.notifyDataSetChanged()
        updateBottomBar()
    }

    private fun selectedItems(): List<OrderCartListVo> =
        adapter.data.flatMap { it.items.orEmpty() }.filter { isPurchasable(it) && selectedIds.contains(it.trimmedId()) }

    private fun updateBottomBar() {
        val empty = adapter.data.isEmpty()
        binding.tvEmpty.visibilty(empty)
        binding.bottomBar.visibilty(!empty)
        val items = selectedItems()
        val allIds = purchasableIds(adapter.data)
        binding.cbAll.isChecked = allIds.isNotEmpty() && selectedIds.containsAll(allIds)
        // A null or non-positive buyCount counts as 1. For example, 2 × 9.90 and a null count at 5
        // give "已选3件" and 24.80.
        val count = items.sumOf { (it.buyCount ?: 1).coerceAtLeast(1) }
        val total = items.fold(BigDecimal.ZERO) { acc, item ->
            acc + item.sellPrice.toBigDecimalSafe() * BigDecimal((item.buyCount ?: 1).coerceAtLeast(1))
        }
        binding.tvSelectedInfo.text = "已选${count}件"
        binding.tvTotal.text = "合计：¥${formatPrice(total.toPlainString())}"
        // The number in brackets counts cart lines, not units.
        binding.tvCheckout.text = if (adapter.isManaging) "删除(${items.size})" else "结算(${items.size})"
    }

    private fun confirmDelete(ids: List<String>) {
        TUIKitDialog(this).builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setDialogWidth(0.75f)
            .setContent("确定删除所选商品？")
            .setPositiveButton(getString(R.string.sure)) {
                showProgress()
                // The delete observer then reloads the cart.
                viewModel.deleteOrderCart(ids)
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    private fun checkout(ids: List<String>) {
        // Setting these ids is what lets the next address reply continue the checkout.
        checkoutIds = ids
        showProgress()
        meViewModel.getAddressList()
    }

    private fun navigateToOrderList(paySuccess: Boolean) {
        if (didNavigateToOrderList) return
        didNavigateToOrderList = true
        payLaunchPending = false
        waitingPayReturn = false
        ToastUtil.toastShortMessage(if (paySuccess) "支付成功" else "请在订单列表查看支付结果")
        startActivity(Intent(this, MyOrderActivity::class.java))
        // Finishing keeps Back from returning to a cart that has already been checked out.
        finish()
    }

    override fun onPause() {
        super.onPause()
        // A pause while the launch is pending is taken as leaving for the payment app.
        if (payLaunchPending) waitingPayReturn = true
    }

    override fun onResume() {
        super.onResume()
        // Back from payment without a success event: this waits 800 ms for a late event, then
        // opens the order list without claiming success.
        if (waitingPayReturn && !didNavigateToOrderList) {
            binding.tvCheckout.postDelayed({
                if (waitingPayReturn && !didNavigateToOrderList) navigateToOrderList(false)
            }, 800)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TUICore.unRegisterEvent(notification)
    }
}
