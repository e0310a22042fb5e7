/*
 * Runs an order confirmation screen that shows product, quantity, price and delivery address, asks
 * StoreViewModel to re-price the order whenever quantity or address changes, then creates the
 * order and launches payment with the chosen pay type. Results come back through LiveData
 * observers registered in onCreate, which update the views and the shared goodOrder,
 * renderGoodOrder and curAddress fields. Addresses are picked in a bottom dialog fed by
 * MeViewModel's address list, with add and edit screens returning under request code 126. Payment
 * completion is detected either by a TUICore orderPay event or by the screen resuming after
 * payment was launched, and both paths end in navigateToOrderList.
 */
package com.welvozo.lanma.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.component.bean.PayType
import com.welvozo.common.component.dialog.CustomDialog
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.PayUtil
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.toHttpStr
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.Address
import com.welvozo.lanma.bean.GoodsOrderBean
import com.welvozo.lanma.bean.OrderParam
import com.welvozo.lanma.bean.RenderGoodOrder
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.me.activity.AddAddressActivity
import java.math.BigDecimal

class SureGoodOrderActivity : BaseActivity() {

    private val viewModel by lazy { createViewModel(StoreViewModel::class.java) }
    private val meViewModel by lazy { createViewModel(MeViewModel::class.java) }
    private val modifyViewModel by lazy { createViewModel(MeViewModel::class.java) }
    /**
     * Read from the bobData intent extra in onCreate; it supplies the distributor, sku and goods
     * ids for every render and create request.
     */
    private var orderParam: OrderParam? = null
    private var curAddress: Address? = null
    private var allAddress: List<Address>? = null
    private var renderGoodOrder: RenderGoodOrder? = null
    /**
     * Order already created on the server; a non-empty orderNo makes the pay button pay this order
     * again instead of creating a new one. It is cleared after each successful render and after a
     * failed pay request.
     */
    private var goodOrder: GoodsOrderBean? = null
    private var deliveryAddressDialog: CustomDialog? = null
    private var addressAdapter: DelieryAddressAdapter? = null
    /**
     * True from the moment PayUtil launches payment until 1500 ms later or the next onResume; a
     * pause inside that window is taken as the user leaving for payment.
     */
    private var payLaunchPending = false
    /**
     * Set in onPause when payment was just launched; onResume uses it to move to the order list
     * once the user comes back.
     */
    private var waitingPayReturn = false
    /**
     * Makes navigateToOrderList run once, so the event and the resume fallback cannot both open
     * the order list.
     */
    private var didNavigateToOrderList = false

    private val payAdapter: PayTypeAdapter by lazy {
        PayTypeAdapter()
    }

    /**
     * Acts only while a created order with a number exists, and an event without an orderNo counts
     * as a match: with current order A1, events carrying A1 or no number navigate, one carrying B2
     * is ignored.
     */
    private val notification = ITUINotification { _, _, param ->
        val payOrderNo = goodOrder?.orderNo ?: return@ITUINotification
        if (payOrderNo.isEmpty()) {
            return@ITUINotification
        }
        val notifiedOrderNo = param?.get("orderNo")?.toString().orEmpty()
        if (notifiedOrderNo.isEmpty() || notifiedOrderNo == payOrderNo) {
            navigateToOrderList(true)
        }

    }

    /**
     * Clears both payment flags, shows a success toast or a check-the-order-list toast depending
     * on paySuccess, opens MyOrderActivity and closes this screen.
     */
    private fun navigateToOrderList(paySuccess: Boolean) {
        if (didNavigateToOrderList) {
            return
        }
        didNavigateToOrderList = true
        payLaunchPending = false
        waitingPayReturn = false
        hideProgress()
        ToastUtil.toastShortMessage(if (paySuccess) "支付成功" else "请在订单列表查看支付结果")
        startActivity(Intent(this, MyOrderActivity::class.java))
        finish()
    }

    private fun showDeliveryAddressDialog() {

        // A new dialog is built on every call, full screen width and anchored to the bottom; the
        // field is overwritten, so later callbacks use the newest one.
        deliveryAddressDialog = CustomDialog.Builder(this)
            .setContentView(R.layout.dialog_delivery_address)
            .setWidth(ScreenUtil.getScreenWidth(this))
            .setGravity(Gravity.BOTTOM)
            .build()

        deliveryAddressDialog?.getContentView()?.findViewById<ImageView>(ViewIds.ivClosez)
            ?.setOnClickListener {
                deliveryAddressDialog?.dismiss()
            }

        deliveryAddressDialog?.getContentView()?.findViewById<RecyclerView>(ViewIds.rvAddressList)
            ?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        deliveryAddressDialog?.getContentView()?.findViewById<View>(ViewIds.vBottomBg)
            ?.setOnClickListener {
                startActivityForResult(
                    Intent(this, AddAddressActivity::class.java),
                    126
                )
            }

        addressAdapter = DelieryAddressAdapter()
        addressAdapter?.selectAddress = curAddress
        addressAdapter?.addChildClickViewIds(R.id.ivEdit, R.id.tvUse, R.id.ivCheck)
        addressAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val address = addressAdapter?.getItem(position)
            if (address != null) {
                when (view.id) {
                    R.id.ivCheck -> {
                        // Re-sends the tapped row's own fields with the trailing flag set to true;
                        // the list requested next comes back through the addressListLV observer,
                        // which refills this dialog while it is showing.
                        modifyViewModel.modifyAddress(
                            addressAdapter!!.data[position].name,
                            addressAdapter!!.data[position].phone,
                            "${addressAdapter!!.data[position].address}",
                            addressAdapter!!.data[position].areaId,
                            addressAdapter!!.data[position].cityId,
                            addressAdapter!!.data[position].provinceId,
                            addressAdapter!!.data[position].streetId,
                            addressAdapter?.data!![position].id,
                            true
                        )

                        meViewModel.getAddressList()
                    }

                    R.id.ivEdit -> {
                        val intent = Intent(this, AddAddressActivity::class.java)
                        // Editing passes the address id and shares request code 126 with adding,
                        // so either one reloads the address list when it returns RESULT_OK.
                        intent.putExtra("addressId", address.id)
                        startActivityForResult(intent, 126)
                    }

                    R.id.tvUse -> {
                        deliveryAddressDialog?.dismiss()
                        // Choosing an address updates the header views at once, then asks the
                        // server to re-price using the quantity currently shown in tvNum; the
                        // render result may replace curAddress again.
                        curAddress = address
                        findViewById<TextView>(ViewIds.tvName).let {
                            it.text = curAddress?.name
                            it.hint = ""
                        }
                        findViewById<TextView>(ViewIds.tvPhone).text = curAddress?.phone
                        findViewById<TextView>(ViewIds.tvAddress).text = curAddress?.detailAddress

                        orderParam?.let {
                            showProgress()
                            viewModel.renderOrder(
                                findViewById<TextView>(ViewIds.tvNum).text.toString().toInt(),
                                it.distributionUserId,
                                it.sku.id,
                                it.goodId,
                                curAddress!!.id,
                                0
                            )
                        }
                    }
                }
            }
        }
        deliveryAddressDialog?.getContentView()?.findViewById<RecyclerView>(ViewIds.rvAddressList)
            ?.adapter = addressAdapter
        // More than two addresses fix the list at 300dp so the dialog stops growing with the list;
        // two or fewer keep the layout's own height. For example three addresses give a 300dp
        // list.
        allAddress?.let {
            if (it.size > 2) {
                val layoutParams =
                    deliveryAddressDialog?.getContentView()?.findViewById<RecyclerView>(ViewIds.rvAddressList)?.layoutParams!!
                layoutParams.height = ScreenUtil.dip2px(300f)
                deliveryAddressDialog?.getContentView()?.findViewById<RecyclerView>(ViewIds.rvAddressList)?.layoutParams =
                    layoutParams
            }
            addressAdapter?.setList(it)
        }

        deliveryAddressDialog?.show()

    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_sure_good_order
    }

    /**
     * RESULT_OK under request code 126 comes from adding or editing an address; the reload reopens
     * or refreshes the address dialog through the addressListLV observer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 126) {
            showProgress()
            meViewModel.getAddressList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered here and removed in onDestroy, so the payment event can reach this screen
        // only while it exists.
        TUICore.registerEvent(
            "orderPay",
            "orderPaySuccess",
            notification
        )

        topBar.setTitle("确认订单").setBackgroundResource(R.drawable.color_fcdea1_to_ffffff)

        setTopBarHeight(248f)

        findViewById<RecyclerView>(ViewIds.rvPayList).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvPayList).adapter = payAdapter
        // Stores the tapped position and redraws every row, so only that row's check image is
        // selected.
        payAdapter.setOnItemClickListener { adapter, view, position ->
            payAdapter.selectPosition = position
            payAdapter.notifyDataSetChanged()
        }

        // If the extra is missing, orderParam and curAddress stay null and no render, create or
        // pay request is made from this screen.
        orderParam = intent.getSerializableExtra("bobData") as OrderParam?
        curAddress = orderParam?.address

        // On success with an order, payment is requested at once with the selected pay type, so a
        // single tap on pay both creates and pays.
        viewModel.createOrderLV.observe(this) {
            goodOrder = it.second
            if (it.first) {
                if (goodOrder != null) {
                    showProgress()
                    viewModel.payOrder(
                        // 订单号
                        goodOrder?.orderNo ?: "",
                        payAdapter.getItem(payAdapter.selectPosition).type
                    )
                } else {
                    hideProgress()
                }
            } else {
                hideProgress()
            }
        }

        // A payStatus of 2 shows the success toast and closes the screen, 3 shows the failure
        // toast, any other status asks to check later, and a missing result counts as failure.
        viewModel.queryOrderStateLV.observe(this) {
            hideProgress()
            if (it.second != null) {
                if (it.second?.payStatus == 2) {
                    ToastUtil.toastShortMessage("支付成功")
                    finish()
                } else if (it.second?.payStatus == 3) {
                    ToastUtil.toastShortMessage("支付失败")
                } else {
                    ToastUtil.toastShortMessage("请稍后查询支付结果")
                }
            } else {
                ToastUtil.toastShortMessage("支付失败")
            }
        }

        // A successful response with pay info hands it and the second value to PayUtil and opens
        // the 1500 ms window in which onPause counts as leaving for payment. A failure drops
        // goodOrder, so the next pay tap creates a new order.
        viewModel.payOrderLV.observe(this) {
            hideProgress()
            if (it.first) {
                if (it.third != null) {
                    payLaunchPending = true
                    PayUtil.payOrder(it.third as PayInfo, this, it.second)
                    findViewById<TextView>(ViewIds.tvPay).postDelayed({
                        payLaunchPending = false
                    }, 1500)
                }
            } else {
                goodOrder = null
            }
        }

        // Each successful render discards any created order, since quantity or address may have
        // changed, and redraws address, shipping, product, quantity and prices from the server's
        // result.
        viewModel.renderGoodOrderLV.observe(this) {
            val success = it.first
            val order = it.second
            hideProgress()
            if (success) {
                goodOrder = null
                renderGoodOrder = order
                if (renderGoodOrder != null) {
                    // Only a non-null delivery address from the server replaces curAddress; the
                    // address line falls back to the plain address when detailAddress is null.
                    renderGoodOrder!!.deliveryAddress?.let {
                        curAddress = it
                        findViewById<TextView>(ViewIds.tvName).let {
                            it.text = curAddress!!.name
                            it.hint = ""
                        }
                        findViewById<TextView>(ViewIds.tvPhone).text = curAddress?.phone
                        findViewById<TextView>(ViewIds.tvAddress).text =
                            curAddress?.detailAddress ?: curAddress?.address
                    }

                    // Positive postage is shown as the number, while zero shows the free-shipping
                    // text; a postFee of 0 shows free shipping, 8 shows 8.
                    findViewById<TextView>(ViewIds.tvExpressValue).text =
                        if (order!!.postFee.toBigDecimal() > BigDecimal.ZERO) order!!.postFee.toString() else "快递包邮"
                    GlideEngine.loadImage(
                        findViewById<ShadeImageView>(ViewIds.ivCover),
                        toHttpStr(order!!.skuPicUrl)
                    )
                    findViewById<TextView>(ViewIds.tvGoodName).text = order!!.spuName
                    findViewById<TextView>(ViewIds.tvGoodSku).text = order!!.skuName
                    findViewById<TextView>(ViewIds.tvNum).text = order!!.buyCount.toString()
                    // The colour span starts at index 2, so the two label characters keep the
                    // default colour and the currency sign plus amount turn color_ff4545; with a
                    // total of 99.5 the coloured part is ¥99.5.
                    findViewById<TextView>(ViewIds.tvTotalMoney).text =
                        SpannableString("总计¥" + order!!.totalAmount).apply {
                            // 设置 color_ff4545 颜色
                            setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        this@SureGoodOrderActivity,
                                        R.color.color_ff4545
                                    )
                                ),
                                2,
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                    // Only the currency sign at index 0 shrinks to 12dp, converted to pixels,
                    // leaving the digits at the view's own text size.
                    findViewById<TextView>(ViewIds.tvMoney).text =
                        SpannableString("¥" + order!!.sellPrice).apply {
                            setSpan(
                                AbsoluteSizeSpan(ScreenUtil.dip2px(12f)),
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                }
            }
        }

        // The old rows are cleared first; a showing dialog is refilled in place, otherwise a new
        // dialog is built and shown, so every address list load ends with the dialog visible.
        meViewModel.addressListLV.observe(this) {
            hideProgress()
            // 先清空地址列表
            addressAdapter?.data?.clear()
            addressAdapter?.notifyDataSetChanged()
            allAddress = it
            if (deliveryAddressDialog != null && deliveryAddressDialog!!.isShowing) {
                addressAdapter?.setList(allAddress)
            } else {
                showDeliveryAddressDialog()
            }
        }

        findViewById<View>(ViewIds.vAddress).setOnClickListener {
            meViewModel.getAddressList()
        }

        // The shown quantity rises first; a re-price is requested only when both an address and
        // orderParam exist, otherwise only the number on screen changes.
        findViewById<ImageView>(ViewIds.ivAdd).setOnClickListener {
            val num = findViewById<TextView>(ViewIds.tvNum).text.toString().toInt() + 1
            findViewById<TextView>(ViewIds.tvNum).text = num.toString()
            curAddress?.let { address ->
                orderParam?.let {
                    showProgress()
                    viewModel.renderOrder(
                        num,
                        it.distributionUserId,
                        it.sku.id,
                        it.goodId,
                        address.id,
                        0
                    )
                }
            }
        }

        // Quantity never drops below 1: at 1 a tap does nothing, at 3 it shows 2 and renders with
        // 2.
        findViewById<ImageView>(ViewIds.ivReduce).setOnClickListener {
            val num = findViewById<TextView>(ViewIds.tvNum).text.toString().toInt()
            if (num > 1) {
                findViewById<TextView>(ViewIds.tvNum).text = (num - 1).toString()
                curAddress?.let { address ->
                    orderParam?.let {
                        showProgress()
                        viewModel.renderOrder(
                            (num - 1),
                            it.distributionUserId,
                            it.sku.id,
                            it.goodId,
                            address.id,
                            0
                        )
                    }
                }
            }
        }

        // An existing order number means the order was created but not paid, so payment is retried
        // with the current pay type. Otherwise an address is required, and a new order is created
        // only when a render result exists and reports the item sellable; with no render result
        // the tap does nothing.
        findViewById<TextView>(ViewIds.tvPay)?.setOnClickListener {
            if (goodOrder?.orderNo?.isNotEmpty() == true) {
                showProgress()
                viewModel.payOrder(
                    // 订单号
                    goodOrder?.orderNo ?: "",
                    payAdapter.getItem(payAdapter.selectPosition).type
                )
            } else {
                if (curAddress == null) {
                    ToastUtil.toastShortMessage("请选择收货地址")
                    return@setOnClickListener
                }
                renderGoodOrder?.let {
                    if (it.isCanSell) {
                        val num = findViewById<TextView>(ViewIds.tvNum).text.toString().toInt()
                        orderParam?.let { orderParam ->
                            showProgress()
                            viewModel.createOrder(
                                num,
                                orderParam.distributionUserId,
                                orderParam.sku.id,
                                orderParam.goodId,
                                curAddress!!.id
                            )
                        }
                    } else {
                        ToastUtil.toastShortMessage(it.message)
                    }
                }
            }
        }

        // With isHideWechat set, only the entry with the alipay icon is listed; otherwise the
        // wxpay entry sits at position 0 and alipay at 1. selectPosition starts at 0, so the first
        // listed entry is preselected.
        payAdapter.setList(
            if (AppSPUtils.getInstance()
                    .getBoolean("isHideWechat", false)
            ) mutableListOf(
                PayType(
                    R.drawable.icon_alipay,
                    "支付宝支付",
                    1,
                    isHide = AppSPUtils.getInstance().getBoolean("isHideAliPay", false)
                )
            ) else
                mutableListOf(
                    PayType(
                        R.drawable.icon_wxpay,
                        "微信支付",
                        0,
                        isHide = AppSPUtils.getInstance().getBoolean("isHideWechat", false)
                    ),
                    PayType(
                        R.drawable.icon_alipay,
                        "支付宝支付",
                        1,
                        isHide = AppSPUtils.getInstance().getBoolean("isHideAliPay", false)
                    )
                )
        )

        // Without a starting address no render is requested, so the screen is filled from
        // orderParam alone: free-shipping text, the sku price and an empty total until an address
        // is chosen.
        if (curAddress == null) {
            orderParam?.let {
                findViewById<TextView>(ViewIds.tvExpressValue).text = "快递包邮"
                GlideEngine.loadImage(
                    findViewById<ShadeImageView>(ViewIds.ivCover),
                    toHttpStr(it.goodPic)
                )
                findViewById<TextView>(ViewIds.tvGoodName).text = it.goodName
                findViewById<TextView>(ViewIds.tvGoodSku).text = it.sku.skuName
                findViewById<TextView>(ViewIds.tvNum).text = it.num.toString()
                findViewById<TextView>(ViewIds.tvTotalMoney).text = ""
                findViewById<TextView>(ViewIds.tvMoney).text =
                    SpannableString("¥" + it.sku.sellPrice).apply {
                        setSpan(
                            AbsoluteSizeSpan(ScreenUtil.dip2px(12f)),
                            0,
                            1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
            }
        } else {
            orderParam?.let {
                showProgress()
                viewModel.renderOrder(
                    it.num,
                    it.distributionUserId,
                    it.sku.id,
                    it.goodId,
                    curAddress!!.id,
                    0
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TUICore.unRegisterEvent(notification)
    }

    override fun onPause() {
        super.onPause()
        // Only a pause inside the launch window, with a created order, counts as going to payment.
        if (payLaunchPending && goodOrder?.orderNo?.isNotEmpty() == true) {
            waitingPayReturn = true
        }
    }

    /**
     * Returning always ends the launch window. If the user left for payment, the order list opens
     * after 800 ms unless the success event has already navigated, which lets that event report
     * success first when it arrives in time.
     */
    override fun onResume() {
        super.onResume()
        hideProgress()
        payLaunchPending = false
        if (waitingPayReturn && !didNavigateToOrderList) {
            findViewById<TextView>(ViewIds.tvPay).postDelayed({
                if (waitingPayReturn && !didNavigateToOrderList) {
                    navigateToOrderList(false)
                }
            }, 800)
        }
    }

}
