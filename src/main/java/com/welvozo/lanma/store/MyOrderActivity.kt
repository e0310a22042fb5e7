/*
 * Shows the user's paged order list, filtered by a status tab, and lets them pay, cancel, confirm
 * receipt, ask for a refund or open the details of each row. It also lets them select several
 * pending-payment orders and pay for them in one go. Actions call StoreViewModel or CoreViewModel,
 * and initView observes their LiveData results, which either patch matching rows in place or
 * reload page 1. The selection state lives in selectedOrderNos, and each change to it is followed
 * by updateMergePayBar so the select-all button, the merge bar and the adapter stay consistent.
 * After a payment starts, the list reloads either on the "orderPaySuccess" event or on the next
 * onResume.
 */
package com.welvozo.lanma.store

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.PayUtil
import com.welvozo.common.util.net.core.CoreViewModel
import com.welvozo.lanma.bean.Order
import com.welvozo.lanma.bean.OrderStatus
import com.welvozo.lanma.databinding.ActivityMyOrderBinding
import com.welvozo.lanma.store.adapter.MyOrderAdapter
import com.welvozo.lanma.store.adapter.TopStateAdapter
import java.math.BigDecimal

class MyOrderActivity:BaseVBActivity<ActivityMyOrderBinding>() {

    /**
     * Id of the row last opened in the detail screen, read back when request 132 returns so only
     * that row is removed or re-fetched.
     */
    private var openDetailOrderId: Long? = null
    /**
     * Set on every child click, because the cancel reasons arrive later through complaintTypeLV
     * and the sheet callback must still know which order to cancel.
     */
    var curOrder:Order? = null
    // 发起支付后等待返回页面时刷新列表
    private var waitingPayReturnRefresh = false
    private val adapter = MyOrderAdapter()
    val viewModel by lazy { createViewModel(StoreViewModel::class.java) }
    private val coreViewModel by lazy { createViewModel(CoreViewModel::class.java) }
    /**
     * A linked set keeps insertion order and ignores repeated order numbers; its size is the count
     * shown on the merge bar.
     */
    private val selectedOrderNos = linkedSetOf<String>()

    private fun clearSelectedOrders() {
        selectedOrderNos.clear()
        updateMergePayBar()
    }

    /**
     * Maps the tab position to a status filter for getOrderList; position 0 and any position
     * outside 0..5 give null, meaning no status filter.
     */
    private fun getCurState():Int?{
        var state:Int?=null
        when(topStateAdapter.selectedPosition){
            0->state = null
            1->state=OrderStatus.STATUS_WAIT_PAY.value
            2->state=OrderStatus.STATUS_WAIT_DELIVER.value
            3->state=OrderStatus.STATUS_DELIVERED.value
            4->state=OrderStatus.STATUS_FINISH.value
            5->{
                state=OrderStatus.STATUS_REFUND.value
            }
        }
        return state
    }
    /**
     * Rows and selection are cleared before the fetch so rows from the previous tab cannot be
     * shown or paid; pageNum 1 makes the response replace the list.
     */
    internal fun handleTopTabClick(position: Int) {
        topStateAdapter.selectedPosition = position
        selectedOrderNos.clear()
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        updateMergePayBar()
        pageNum = 1
        viewModel.getOrderList(pageNum, pageSize, getCurState())
    }
    /**
     * The label order must match the positions used by getCurState and isPendingPaymentList, where
     * index 1 is the pending-payment tab.
     */
    private val topStateAdapter by lazy {
        TopStateAdapter(listOf("全部","待付款","待发货","待收货","已完成","退款/售后"),
            onTabSelected = { handleTopTabClick(it) })
    }

    private val pageSize = 20
    private var pageNum = 1

    //支付成功回调
    private val notification by lazy {
        // Clearing the flag here stops onResume from reloading a second time after this event has
        // already refreshed the list.
        ITUINotification { key, subKey, ext ->
            waitingPayReturnRefresh = false
            refreshOrderListAfterPayment()
        }
    }

    override fun getViewBinding(): ActivityMyOrderBinding? {
        return ActivityMyOrderBinding.inflate(layoutInflater)
    }

    private fun initListener(){
        adapter.setOnItemClickListener { adapter, view, position ->
            var item = adapter.getItem(position) as Order
            openDetailOrderId = item.id
            val intent = Intent(this, MyOrderDetailActivity::class.java)
            intent.putExtra("orderId", item.id)
            // Request code 132 is handled in onActivityResult using openDetailOrderId.
            startActivityForResult(intent, 132)
        }
        // Child clicks are only delivered for these registered view ids.
        adapter.addChildClickViewIds(R.id.tvGrayBtn, R.id.tvBlueBtn, R.id.cbSelect)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            var item = adapter.getItem(position) as Order
            curOrder = item
            val status = OrderStatus.convert(item.orderStatus)
            when(view.id){
                R.id.cbSelect->{
                    toggleOrderSelection(item)
                }
                R.id.tvGrayBtn->{
                    when(status){
                        OrderStatus.STATUS_WAIT_PAY->{
                            //待付款
                            //取消订单
                            coreViewModel.getComplaintTypes("order_refund_reason")
                        }
                        OrderStatus.STATUS_WAIT_DELIVER,OrderStatus.STATUS_DELIVERED->{
                            //待发货
                            //待收货
                            startToRefund(item, false)
                        }
                        else->{
                        }
                    }
                }
                R.id.tvBlueBtn->{
                    when(status){
                        OrderStatus.STATUS_WAIT_PAY->{
                            //待付款
                            //支付
                            CustomDialogUtils.getInstance().showChoosePayDialog(this,"¥${item.totalAmount}"){
                                showProgress()
                                // A single payment goes through the same payOrders call as a
                                // merged payment, with a one-element list.
                                viewModel.payOrders(listOf(item.orderNo),it.type)
                            }
                        }
                        OrderStatus.STATUS_WAIT_DELIVER->{
                            //待发货
                        }
                        OrderStatus.STATUS_DELIVERED->{
                            //待收货
                            val refundId = item.refundRequestId
                            val refundRequestStatus = item.refundRequestStatus
                            // refundRequestId 非空且 refundRequestStatus 不是 5 时查看售后
                            val viewAfterSale = refundId != null && (refundRequestStatus == null || refundRequestStatus != 5)
                            if (viewAfterSale) {
                                // 查看售后
                                startToRefund(item, true)
                            } else {
                                // 确认收货
                                showReciverHint(item)
                            }
                        }
                        OrderStatus.STATUS_FINISH,OrderStatus.STATUS_REFUND->{
                            //已完成
                            //退款
                            // refundRequestId 非空且 refundRequestStatus 不是 5，或状态为 STATUS_REFUND 时查看售后
                            val refundId = item.refundRequestId
                            val refundRequestStatus = item.refundRequestStatus
                            // Example: a STATUS_REFUND order with a null refundRequestId still
                            // opens the after-sale view, because the second condition alone is
                            // enough.
                            val isAfterSale = (refundId != null && (refundRequestStatus == null || refundRequestStatus != 5))
                                || status == OrderStatus.STATUS_REFUND
                            startToRefund(item, isAfterSale)
                        }
                        else->{
                        }
                    }
                }
            }
        }
    }

    /**
     * All selection and merge-pay logic is enabled only while tab index 1 is selected.
     */
    private fun isPendingPaymentList(): Boolean {
        return topStateAdapter.selectedPosition == 1
    }

    /**
     * Clears the selection first because paid orders are no longer pending, then reloads page 1 of
     * the current tab.
     */
    private fun refreshOrderListAfterPayment() {
        clearSelectedOrders()
        showProgress()
        pageNum = 1
        viewModel.getOrderList(pageNum, pageSize, getCurState())
    }

    // 获取当前页面顺序内可合并支付的有效订单号
    private fun requestMergePay() {
        // Uses only the selected numbers that are present in the loaded rows, in list order, so
        // the amount and the order numbers sent come from the same rows.
        val orderNos = selectedOrdersInDisplayOrder()
            .map { it.orderNo }
            .filter { it.isNotEmpty() }
        if (orderNos.isEmpty()) {
            return
        }
        val totalAmountText = formatPrice(selectedTotalAmount().toPlainString())
        // 选择支付方式后合并支付
        CustomDialogUtils.getInstance().showChoosePayDialog(this, "¥$totalAmountText") {
            showProgress()
            viewModel.payOrders(orderNos, it.type)
        }
    }

    // 当前列表内可用于合并支付的待付款订单
    private fun selectablePendingOrders(): List<Order> {
        // Select-all and the button label consider only pending rows with a non-empty order
        // number, matching what toggleOrderSelection accepts.
        return adapter.data.filter {
            OrderStatus.convert(it.orderStatus) == OrderStatus.STATUS_WAIT_PAY &&
                it.orderNo.isNotEmpty()
        }
    }

    // 按当前列表展示顺序返回已选订单
    private fun selectedOrdersInDisplayOrder(): List<Order> {
        // Only selected numbers present in the loaded rows count, in list order, and a row
        // repeated with the same order number is counted once.
        return adapter.data.filter { selectedOrderNos.contains(it.orderNo) }.distinctBy { it.orderNo }
    }

    // 已选订单金额合计
    private fun selectedTotalAmount(): BigDecimal {
        // Example: selected rows with totalAmount 12.50 and 3.00 add up to 15.50; numbers not in
        // the loaded rows add nothing.
        return selectedOrdersInDisplayOrder().fold(BigDecimal.ZERO) { acc, order ->
            acc + order.totalAmount.toBigDecimalSafe()
        }
    }

    // 确认收货提示
    private fun showReciverHint(item: Order) {
        // A positive click sends confirmReciver; the two confirmRevicerLV observers then mark the
        // row finished and reload the list.
        val dialog = TUIKitDialog(this)
        dialog.builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setDialogWidth(0.75f)
            .setContent("确认收货后，将打款给商家，您确认已收到货物吗？")
            .setPositiveButton(getString(R.string.sure)) {
                showProgress()
                viewModel.confirmReciver(item.id)
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    /**
     * The mode extra tells ApplyRefundActivity whether to show the existing after-sale request or
     * a new refund form; the result returns as request 129.
     */
    private fun startToRefund(item:Order, viewAfterSale: Boolean){
        val intent = Intent(this, ApplyRefundActivity::class.java)
        intent.putExtra("orderId", item.id)
        intent.putExtra("extra_refund_entry_mode", if (viewAfterSale) "view_after_sale" else "apply_refund")
        startActivityForResult(intent,129)
    }

    /**
     * Run after each list response: on other tabs the selection is dropped, and on the pending tab
     * numbers no longer loaded are removed, e.g. {A, B} with rows [B, C] leaves {B}.
     */
    private fun syncSelectedOrdersWithCurrentData() {
        if (!isPendingPaymentList()) {
            clearSelectedOrders()
            return
        }

        val currentOrderNos = adapter.data.map { it.orderNo }.toSet()
        selectedOrderNos.retainAll(currentOrderNos)
        updateMergePayBar()
    }

    private fun toggleOrderSelection(item: Order) {
        // The checkbox can be clicked on any tab, but the selection only changes on the
        // pending-payment tab and only for rows with an order number.
        if (!isPendingPaymentList() || item.orderNo.isEmpty()) {
            return
        }
        if (selectedOrderNos.contains(item.orderNo)) {
            selectedOrderNos.remove(item.orderNo)
        } else {
            selectedOrderNos.add(item.orderNo)
        }
        updateMergePayBar()
    }

    // 全选/取消全选当前列表中的待付款订单
    private fun toggleSelectAllPendingOrders() {
        if (!isPendingPaymentList()) {
            return
        }
        val pendingOrders = selectablePendingOrders()
        if (pendingOrders.isEmpty()) {
            return
        }
        // Example: three pending rows with two selected selects all three; with all three
        // selected, it deselects exactly those three.
        val hasUnselected = pendingOrders.any { !selectedOrderNos.contains(it.orderNo) }
        if (hasUnselected) {
            pendingOrders.forEach { selectedOrderNos.add(it.orderNo) }
        } else {
            pendingOrders.forEach { selectedOrderNos.remove(it.orderNo) }
        }
        updateMergePayBar()
    }

    private fun updateMergePayBar() {
        updateSelectAllButton()
        // The bar is hidden with nothing selected, so an empty merge payment cannot be started
        // from it; the label count is the set size, and the amount comes from the loaded rows.
        val shouldShow = isPendingPaymentList() && selectedOrderNos.isNotEmpty()
        mViewBinding?.mergePayBar?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        if (shouldShow) {
            val totalAmountText = formatPrice(selectedTotalAmount().toPlainString())
            mViewBinding?.tvMergePay?.text = "合并付款(${selectedOrderNos.size})  ¥$totalAmountText"
        }
        // The adapter is told whether this is the pending-payment tab and which numbers are
        // selected.
        adapter.setMergePayState(isPendingPaymentList(), selectedOrderNos)
    }

    // 全选按钮只在待付款列表展示，文案随当前选择状态切换
    private fun updateSelectAllButton() {
        val pendingOrders = selectablePendingOrders()
        val shouldShow = isPendingPaymentList() && pendingOrders.isNotEmpty()
        mViewBinding?.tvSelectAll?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        if (shouldShow) {
            val allSelected = pendingOrders.all { selectedOrderNos.contains(it.orderNo) }
            mViewBinding?.tvSelectAll?.text = if (allSelected) "取消全选" else "全选"
        }
    }

    override fun initView() {

        //注册支付成功回调
        TUICore.registerEvent("orderPay", "orderPaySuccess", notification)
        mViewBinding?.ivBack?.setOnClickListener {
            //退出界面
            finish()
        }
        // The second back control forwards to ivBack so both controls share the finish behaviour.
        findViewById<View>(R.id.tvLeftBack).setOnClickListener { mViewBinding?.ivBack?.performClick() }
        mViewBinding?.tvMergePay?.setOnClickListener {
            requestMergePay()
        }
        mViewBinding?.tvSelectAll?.setOnClickListener {
            toggleSelectAllPendingOrders()
        }

        mViewBinding?.rvList?.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        mViewBinding?.rvList?.adapter = adapter

        mViewBinding?.rvTopList?.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        mViewBinding?.rvTopList?.adapter = topStateAdapter
        initListener()
        // second is the requested page and third carries rows and total; page 1 replaces the list
        // and later pages append. Load more stays enabled while total exceeds the loaded count,
        // e.g. total 45 with 40 rows.
        viewModel.orderListLV.observe(this){
            hideProgress()
            mViewBinding?.refreshLayout?.closeHeaderOrFooter()
            if (it.third!=null&&it.third?.rows!=null){
                if (it.second==1){
                    adapter.setList(it.third?.rows)
                }else{
                    adapter.addData(it?.third?.rows ?: mutableListOf<Order>())
                }
                mViewBinding?.refreshLayout?.setEnableLoadMore((it.third?.total ?: 0) > adapter.data.size)
            }
            // Called even when the response carries no data, so the merge bar always reflects the
            // rows now shown.
            syncSelectedOrdersWithCurrentData()
            // A failed load-more page is undone so the next pull requests the same page again.
            if (it.third == null && pageNum > 1) {
                pageNum -= 1
            }
        }

        // 只刷新当前列表中目标订单的状态字段
        viewModel.queryOrderStateLV.observe(this) {
            hideProgress()
            val orderNo = it.first
            val orderState = it.second
            if (orderState != null) {
                for ((index, order) in adapter.data.withIndex()) {
                    if (order.orderNo == orderNo) {
                        order.orderStatus = orderState.orderStatus
                        adapter.notifyItemChanged(index)
                        return@observe
                    }
                }
            }
        }

        // The flag is set before PayUtil starts payment so that returning to this screen reloads
        // the list even if no success event arrives.
        viewModel.payOrderLV.observe(this){
            hideProgress()
            val success = it.first
            val payType = it.second
            val payInfo = it.third
            if (success&&payInfo!=null){
                waitingPayReturnRefresh = true
                PayUtil.payOrder(payInfo,this,payType)
            }
        }

        // 只同步当前列表中的目标订单
        viewModel.getOrderDetailLV.observe(this) { detail ->
            if (detail == null) return@observe
            for ((index, order) in adapter.data.withIndex()) {
                if (order.id == detail.id) {
                    order.orderStatus = detail.orderStatus
                    order.refundRequestId = detail.refundRequestId
                    order.refundRequestStatus = detail.refundRequestStatus
                    selectedOrderNos.remove(order.orderNo)
                    updateMergePayBar()
                    adapter.notifyItemChanged(index)
                    break
                }
            }
        }

        // A second observer on confirmRevicerLV below also runs for each result: this one patches
        // the row and the other hides progress and reloads page 1.
        viewModel.confirmRevicerLV.observe(this) {
            val success = it.first
            val orderId = it.second
            if (!success) return@observe
            // 将列表中的目标订单更新为“已完成”状态
            for ((index, order) in adapter.data.withIndex()) {
                if (order.id == orderId) {
                    order.orderStatus = OrderStatus.STATUS_FINISH.value
                    selectedOrderNos.remove(order.orderNo)
                    updateMergePayBar()
                    adapter.notifyItemChanged(index)
                    break
                }
            }
        }

        // The cancelled row is set to STATUS_CLOSE in place instead of reloading the list.
        viewModel.cancelOrderLV.observe(this) {
            val success = it.first
            val orderNo = it.second
            if (!success) return@observe
            // 取消订单成功后只更新目标订单状态
            for ((index, order) in adapter.data.withIndex()) {
                if (order.orderNo == orderNo) {
                    order.orderStatus = OrderStatus.STATUS_CLOSE.value
                    selectedOrderNos.remove(order.orderNo)
                    updateMergePayBar()
                    adapter.notifyItemChanged(index)
                    break
                }
            }
        }

        // A null result gives an empty sheet; the picked index selects the matching label as the
        // cancel reason.
        coreViewModel.complaintTypeLV.observe(this){
            var strList = arrayListOf<String>()
            it?.forEach {
                strList.add(it.dictLabel)
            }
            CustomDialogUtils.getInstance()
                .showSheetDialog("取消订单",this,strList){
                    //取消订单
                    var reason = strList[it]
                    curOrder?.apply {
                        viewModel.cancelOrder(this.orderNo,reason)
                    }
                }
        }
        // Runs for failures too, so the progress shown by the receipt dialog is always hidden.
        viewModel.confirmRevicerLV.observe(this){
            hideProgress()
            if (it.first){
                pageNum=1
                viewModel.getOrderList(pageNum,pageSize,getCurState())
            }
        }

        mViewBinding?.refreshLayout?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            // pageNum is increased before the request and lowered again by the orderListLV
            // observer if the page fails.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                viewModel.getOrderList(pageNum,pageSize,getCurState())
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load more stays off until the page-1 response recomputes it from total and the
                // loaded rows.
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                clearSelectedOrders()
                viewModel.getOrderList(pageNum,pageSize,getCurState())
            }
        })

        //获取订单列表
        viewModel.getOrderList(pageNum,pageSize,getCurState())
    }

    /**
     * Results arrive from the refund screen (129) and the detail screen (132).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 申请退款/查看售后成功返回，重新拉取当前订单详情
            129 -> {
                if (resultCode == RESULT_OK) {
                    // -1 is the marker for a missing orderId extra, in which case no detail is
                    // fetched.
                    val orderId = data?.getLongExtra("orderId", -1L) ?: -1L
                    if (orderId != -1L) {
                        viewModel.getOrderDetail(orderId)
                    }
                }
            }
            // Handled for any result code; a missing intent counts as not deleted.
            132 -> {
                // 详情页返回后，如果订单已删除，则只移除当前 item；
                // 未删除时只刷新当前详情订单
                val isDelete = data?.getBooleanExtra("isDelete", false) == true
                val orderId = openDetailOrderId
                if (orderId == null) return
                // The deleted order is also removed from the selection so the merge total excludes
                // it.
                if (isDelete) {
                    for ((index, order) in adapter.data.withIndex()) {
                        if (order.id == orderId) {
                            selectedOrderNos.remove(order.orderNo)
                            updateMergePayBar()
                            adapter.removeAt(index)
                            break
                        }
                    }
                } else {
                    viewModel.getOrderDetail(orderId)
                }
            }
        }
    }

    /**
     * Removes the payment-success callback registered in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        TUICore.unRegisterEvent(notification)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing so a later resume does not reload again.
        if (waitingPayReturnRefresh) {
            waitingPayReturnRefresh = false
            refreshOrderListAfterPayment()
        }
    }
}
