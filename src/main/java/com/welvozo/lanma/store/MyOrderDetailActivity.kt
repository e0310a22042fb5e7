/*
 * Shows one shop order on an Android screen, either loaded from the server by the "orderId" extra
 * or rebuilt from a JSON chat-message snapshot passed in the "orderMessageData" extra. Both paths
 * end in renderOrderDetail, which stores the order, sets up the header, the info rows and the
 * footer, and picks the labels and visibility of the three bottom buttons from the order status
 * and refund fields. The button click handlers then choose actions from that status and from the
 * label text, so their text comparisons must match the labels set during rendering. Server replies
 * arrive through LiveData observers that mostly hide the progress indicator and call
 * loadOrderDetail again. TUICore events for a successful payment and for switching after-sale
 * service can also trigger a state check or a customer-service request. A message snapshot is
 * read-only: it never reloads on resume and hides the buttons, address, express summary, countdown
 * and footer.
 */
package com.welvozo.lanma.store

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.PayUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.toHttpStr
import com.welvozo.common.util.visibilty
import com.welvozo.common.util.net.core.CoreViewModel
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.Address
import com.welvozo.lanma.bean.ExpressLatest
import com.welvozo.lanma.bean.OrderAfterSaleCustomerServiceModel
import com.welvozo.lanma.bean.OrderDetail
import com.welvozo.lanma.bean.OrderStatus
import com.welvozo.lanma.store.viewmodel.TimeCountViewModel
import com.welvozo.lanma.utils.ActivityRouter
import kotlin.properties.Delegates
import org.json.JSONObject

/**
 * Activity that hosts the order detail screen; onCreate must set orderId before anything calls
 * loadOrderDetail.
 */
class MyOrderDetailActivity : BaseActivity() {

    /**
     * Internal rather than private, so other code in the module can reach it; it handles order
     * detail, pay, cancel, confirm-receipt and customer-service requests.
     */
    internal val viewModel: StoreViewModel by lazy { createViewModel(StoreViewModel::class.java) }
    private val coreViewModel: CoreViewModel by lazy { createViewModel(CoreViewModel::class.java) }
    private val timeCountViewModel: TimeCountViewModel by lazy { createViewModel(TimeCountViewModel::class.java) }
    /**
     * Delegates.notNull throws if read before the first assignment; onCreate assigns it from the
     * intent before any load or click can read it.
     */
    private var orderId: Long by Delegates.notNull()
    /**
     * Last rendered order, from the server or from a message snapshot; every click handler does
     * nothing while it is null.
     */
    private var orderDetail: OrderDetail? = null
    /**
     * Set when a server detail request starts and cleared by the getOrderDetailLV observer, so
     * overlapping triggers such as onResume, a timer end and a payment event send only one
     * request.
     */
    private var detailIsLoading: Boolean = false
    /**
     * Stays false through the first onResume, because onCreate has already started a load; every
     * later resume reloads the detail.
     */
    private var refreshDetailOnResume: Boolean = false

    /**
     * Each of these getters calls findViewById on every access; nothing is cached.
     */
    private val rvList: RecyclerView
        get() = findViewById(ViewIds.rvList)
    private val tvBlueBtn: TextView
        get() = findViewById(ViewIds.tvBlueBtn)
    private val tvGrayBtn: TextView
        get() = findViewById(ViewIds.tvGrayBtn)
    private val tvGrayBtn1: TextView
        get() = findViewById(ViewIds.tvGrayBtn1)
    private val vBottomBg: View
        get() = findViewById(ViewIds.vBottomBg)

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_order_detail
    }

    /**
     * Lazily built adapter for the label/value rows of renderOrderDetail's info list, with
     * headView and footerView attached around them in onCreate.
     */
    private val adapter: BaseQuickAdapter<Pair<String, String>, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.item_order_detail_item) {
            override fun convert(holder: BaseViewHolder, item: Pair<String, String>) {
                // Only the "订单编号" (order number) row gets a visible copy button; the comparison is
                // on the row label, so it must match the label added in renderOrderDetail.
                val isCopyOrder = item.first == "订单编号"
                // The header view takes adapter position 0, so position 1 is the first data row;
                // its divider is hidden.
                holder.setGone(R.id.vLine, holder.absoluteAdapterPosition - 1 == 0)
                    .setText(R.id.tvName, item.first)
                    .setText(R.id.tvValue, item.second)
                    .setGone(R.id.tvCopy, !isCopyOrder)
                // A listener is set on every bind, including rows where the copy view is gone;
                // copyOrderNo ignores an empty value.
                holder.getView<View>(R.id.tvCopy).setOnClickListener {
                    copyOrderNo(item.second)
                }
                // The first data row gets the top-rounded white background. The row at position
                // itemCount - 1 gets the bottom-rounded one, and every other row gets plain white.
                if (holder.absoluteAdapterPosition - 1 == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.color_ffffff_top_r5)
                } else if (holder.absoluteAdapterPosition == itemCount - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.color_ffffff_bottom_r5)
                } else {
                    holder.itemView.setBackgroundColor(Color.WHITE)
                }
            }

        }
    }

    /**
     * Built on first access, which may happen inside renderOrderDetail or the countdown observer
     * before onCreate adds it to the adapter.
     */
    private val headView: View by lazy { buildHeadView() }
    /**
     * Starts as GONE; renderOrderDetail shows it only when after-sale customer service is enabled
     * and the screen is not a message snapshot.
     */
    private val footerView: View by lazy { buildFooterView() }
    /**
     * A single listener shared by both TUICore registrations in onCreate. It tells the events
     * apart by key and subKey and does nothing on a message snapshot.
     */
    private val notification: ITUINotification by lazy {
        ITUINotification { key, subKey, param ->
            if (!isMessageOrderDetail()) {
                when {
                    key == "orderPay" && subKey == "orderPaySuccess" -> {
                        val orderNo = param?.get("orderNo")?.toString()
                        // The payment event is acted on only when its "orderNo" matches the loaded
                        // order's number, so payments for other orders do not refresh this one.
                        // queryOrderStateLV then reloads the detail.
                        if (!orderNo.isNullOrEmpty() && orderNo == orderDetail?.orderNo) {
                            showProgress()
                            viewModel.queryOrderState(orderNo)
                        }
                    }

                    // The notification asks to change the agent, so the request passes
                    // switchService = true; handleAfterSaleCustomerService then avoids asking the
                    // chat to switch again.
                    key == "afterSaleCustomerService" && subKey == "switchAfterSaleCustomerService" -> {
                        requestAfterSaleCustomerService(switchService = true)
                    }
                }
            }
        }
    }

    /**
     * The header holds the address, express summary, pay countdown, goods card and price rows
     * filled by renderOrderDetail. Tapping the express area opens the express page once an order
     * is loaded.
     */
    private fun buildHeadView(): View {
        val head =
            layoutInflater.inflate(R.layout.layout_order_head, null, false).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
        // startToExpress itself checks for a loaded order, so an early tap does nothing.
        head.findViewById<View>(ViewIds.vExpressBg).setOnClickListener {
            startToExpress()
        }
        return head
    }

    /**
     * The footer holds the after-sale chat entry; tapping it asks for an agent without forcing a
     * switch.
     */
    private fun buildFooterView(): View {
        val footer = layoutInflater.inflate(R.layout.layout_my_order_footer, null, false).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // Hidden until renderOrderDetail decides that after-sale service applies.
            visibility = View.GONE
        }
        footer
            .findViewById<TextView>(ViewIds.tagLineChat)
            .setOnClickListener {
                requestAfterSaleCustomerService(switchService = false)
            }
        return footer
    }

    /**
     * Registers TUICore events, reads the order id, wires every LiveData observer, starts the
     * first load, attaches the adapter and sets the three button click handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These registrations pair with the single unRegisterEvent call in onDestroy, which uses
        // the same notification object.
        TUICore.registerEvent(
            "orderPay",
            "orderPaySuccess",
            notification
        )
        TUICore.registerEvent(
            "afterSaleCustomerService",
            "switchAfterSaleCustomerService",
            notification
        )
        // Defaults to -1 when the extra is missing; loadOrderDetail skips the server request for
        // any id of 0 or less.
        orderId = intent.getLongExtra("orderId", -1L)
        // The Triple holds success, the switchService flag and the customer-service model. A
        // failed request shows the missing-service toast; a successful one is checked further in
        // handleAfterSaleCustomerService.
        viewModel.afterSaleCustomerServiceLV.observe(this) { result ->
            hideProgress()
            if (result.first) {
                handleAfterSaleCustomerService(result.third, result.second)
            } else {
                ToastUtil.toastShortMessage("客服信息缺失")
            }
        }
        // Each emission from the countdown rewrites the header text. A null value instead triggers
        // a fresh detail load, so the screen picks up whatever state the server now reports.
        timeCountViewModel.waitPayTimeLV.observe(this) { time ->
            if (time == null) {
                loadOrderDetail()
            } else {
                // The text reads "请在 <time>  内支付，…" and asks the user to pay within the remaining
                // time.
                val builder = SpannableStringBuilder()
                builder.append("请在 ").append(time).append("  内支付，预期订单将自动取消")
                // The red span runs from index 2, the space after "请在", to time.length + 3, just
                // past the time. For example, "09:59" has length 5, so characters 2 to 8
                // (exclusive) are colored: the space plus the five time characters.
                builder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this,
                            R.color.color_FA3333
                        )
                    ),
                    2,
                    time.length + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                headView.findViewById<TextView>(ViewIds.tvCountPayTime).text = builder
            }
        }
        // On a successful delete, the activity returns RESULT_OK with "isDelete" = true so the
        // caller can drop the order, then closes.
        viewModel.deleteGoodOrderLV.observe(this) {
            hideProgress()
            if (it.first) {
                val intent = Intent().apply {
                    putExtra("isDelete", true)
                }
                setResult(Activity.RESULT_OK, intent)
                ToastUtil.toastShortMessage("订单删除成功")
                finish()
            }
        }
        // Clears the loading guard before rendering, so a later trigger can request again. A null
        // result only hides the progress indicator and leaves the old order on screen.
        viewModel.getOrderDetailLV.observe(this) {
            detailIsLoading = false
            hideProgress()
            it?.let { renderOrderDetail(it, false) }
        }

        // A successful pay request with non-null data is handed to PayUtil together with the
        // chosen pay type.
        viewModel.payOrderLV.observe(this) {
            hideProgress()
            val isSuccess = it.first
            val data = it.third
            val payType = it.second
            // The pay flow starts only when the request succeeded and returned data; otherwise the
            // observer just hides progress.
            if (isSuccess && data != null) {
                PayUtil.payOrder(data, this, payType)
            }
        }

        // Follows the payment-success event. A non-null second value triggers a reload so the new
        // order state is shown.
        viewModel.queryOrderStateLV.observe(this) {
            hideProgress()
            val isPay = it.first
            if (it.second != null) {
                loadOrderDetail()
            }
        }
        // A message snapshot is rendered at once from the intent; otherwise the server request is
        // sent.
        if (isMessageOrderDetail()) {
            loadMessageOrderData()
        } else {
            loadOrderDetail()
        }
        rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvList.adapter = adapter
        // Position 0 is the header, which is why the adapter's row checks subtract 1.
        adapter.addHeaderView(headView)
        adapter.addFooterView(footerView)
        // Answers getComplaintTypes("order_refund_reason"), sent by the cancel button. Each
        // dictionary entry's dictLabel becomes a sheet option, and a null list shows an empty
        // sheet. The chosen label is sent as the cancel reason.
        coreViewModel.complaintTypeLV.observe(this) {

            val typeList = arrayListOf<String>()
            if (it != null) {
                for (dic in it) {
                    typeList.add(dic.dictLabel)
                }
            }
            // The sheet index points into typeList, so the reason is the exact label the user
            // tapped.
            CustomDialogUtils.getInstance().showSheetDialog("取消订单", this, typeList) { index ->
                val reason = typeList[index]
                orderDetail?.let { it1 -> viewModel.cancelOrder(it1.orderNo, reason) }
            }
        }
        // After a successful cancel the detail reloads; a failure leaves the screen as it is.
        viewModel.cancelOrderLV.observe(this) {
            val isSuccess = it.first
            if (isSuccess) {
                loadOrderDetail()
            }
        }
        // After confirming receipt the detail reloads so the new status and buttons show.
        viewModel.confirmRevicerLV.observe(this) {
            hideProgress()
            val isSuccess = it.first
            if (isSuccess) {
                loadOrderDetail()
            }
        }
        // The blue button's action depends on the status and, where one status has several labels,
        // on the text renderOrderDetail set.
        tvBlueBtn.setOnClickListener {
            orderDetail?.let {

                // OrderStatus.convert maps the raw int; statuses not listed here, including CLOSE,
                // do nothing.
                when (OrderStatus.convert(it.orderStatus)) {
                    OrderStatus.STATUS_DELIVERED -> {
                        // A delivered order with an active refund shows "查看售后" (view after-sale).
                        // Otherwise the label is "确认收货" (confirm receipt), which opens the
                        // confirmation dialog.
                        if (tvBlueBtn.text.toString() == "查看售后") {
                            startToApplyRefund(true)
                        } else {
                            showReciverHint()
                        }
                    }
                    OrderStatus.STATUS_REFUND -> {
                        startToApplyRefund(viewAfterSale = true)
                    }
                    // Shows the pay-method dialog with the total amount; picking a method sends a
                    // pay request for this single order number.
                    OrderStatus.STATUS_WAIT_PAY -> {
                        orderDetail?.let { detail ->
                            CustomDialogUtils.getInstance().showChoosePayDialog(
                                this,
                                "¥${formatPrice(detail.totalAmount)}"
                            ) { it1 ->
                                showProgress()
                                viewModel.payOrders(listOf(detail.orderNo), it1.type)
                            }
                        }

                    }
                    // For FINISH the label can be "查看物流" (view logistics), "查看售后" or "申请退款" (apply
                    // for refund); WAIT_DELIVER always shows "申请退款", so it falls to the else
                    // branch.
                    OrderStatus.STATUS_FINISH, OrderStatus.STATUS_WAIT_DELIVER -> {
                        when {
                            tvBlueBtn.text.toString() == "查看物流" -> {
                                startToExpress()
                            }
                            tvBlueBtn.text.toString() == "查看售后" -> {
                                startToApplyRefund(viewAfterSale = true)
                            }
                            else -> {
                                startToApplyRefund(viewAfterSale = false)
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
        // The gray button is shown for DELIVERED and FINISH only; the REFUND branch is reached
        // only if the button is still visible from earlier rendering.
        tvGrayBtn.setOnClickListener {
            orderDetail?.let {
                when (OrderStatus.convert(it.orderStatus)) {
                    OrderStatus.STATUS_DELIVERED -> {
                        // Rendering sets either "申请退款" or "查看物流" for a delivered order; the else
                        // branch covers "申请退款".
                        if (tvGrayBtn.text.toString() == "查看物流") {
                            startToExpress()
                        } else if (tvGrayBtn.text.toString() == "查看售后") {
                            startToApplyRefund(viewAfterSale = true)
                        } else {
                            startToApplyRefund(viewAfterSale = false)
                        }
                    }

                    OrderStatus.STATUS_FINISH -> {
                        startToExpress()
                    }
                    OrderStatus.STATUS_REFUND -> {
                        startToApplyRefund(viewAfterSale = true)
                    }

                    else -> {

                    }

                }
            }
        }
        // The second gray button shows "查看物流" for a delivered order and "取消订单" (cancel order)
        // while waiting for payment.
        tvGrayBtn1.setOnClickListener {
            orderDetail?.let {
                when (OrderStatus.convert(it.orderStatus)) {
                    OrderStatus.STATUS_DELIVERED -> {

                        startToExpress()

                    }
                    OrderStatus.STATUS_FINISH -> {
                        startToExpress()
                    }


                    // Cancelling first loads the reason list; the complaintTypeLV observer shows
                    // the sheet and sends the cancel request.
                    OrderStatus.STATUS_WAIT_PAY -> {
                        coreViewModel.getComplaintTypes("order_refund_reason")

                    }
                    else -> {

                    }
                }
            }

        }
    }

    /**
     * Removes the shared notification listener so TUICore events stop reaching this finished
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        TUICore.unRegisterEvent(notification)
    }

    /**
     * Central reload path used by observers, onResume and onActivityResult. A message snapshot is
     * simply rendered again from the intent instead of being fetched.
     */
    private fun loadOrderDetail() {
        if (isMessageOrderDetail()) {
            loadMessageOrderData()
            return
        }
        // Skips the request when no valid id was passed or a request is already in flight.
        if (orderId <= 0 || detailIsLoading) return
        detailIsLoading = true
        viewModel.getOrderDetail(orderId)
    }

    /**
     * Message mode is on whenever the "orderMessageData" extra holds a non-empty string, even one
     * that does not parse.
     */
    private fun isMessageOrderDetail(): Boolean {
        return !orderMessageData.isNullOrEmpty()
    }

    /**
     * If the extra cannot be parsed into a JSON object, nothing is rendered and orderDetail stays
     * null.
     */
    private fun loadMessageOrderData() {
        val payload = normalizedMessageOrderPayload() ?: return
        renderOrderDetail(orderDetailFromMessagePayload(payload), true)
    }

    /**
     * Read from the intent on every access.
     */
    private val orderMessageData: String?
        get() = intent.getStringExtra("orderMessageData")

    /**
     * Delivered and finished orders always show the express summary; a refunding order shows it
     * only when there is express text to display.
     */
    private fun shouldShowExpressSummary(
        status: OrderStatus?,
        expressLatest: ExpressLatest?
    ): Boolean {
        return when (status) {
            OrderStatus.STATUS_DELIVERED, OrderStatus.STATUS_FINISH -> true
            // Uses the receiver-nullable extension below, so a null expressLatest counts as having
            // no text.
            OrderStatus.STATUS_REFUND -> expressLatest.hasDisplayText()
            else -> false
        }
    }

    /**
     * True when either content or time has a non-blank value; null or whitespace-only fields count
     * as empty.
     */
    private fun ExpressLatest?.hasDisplayText(): Boolean {
        return this?.content?.trim()?.isNotEmpty() == true || this?.time?.trim()?.isNotEmpty() == true
    }

    /**
     * Refund is allowed only while the refund time has not passed and there is no refund request,
     * or the request's status equals 5. For example, id 42 with status 5 and the time not over
     * gives true.
     */
    private fun canApplyRefund(
        refundRequestId: Long?,
        refundRequestStatus: Int?,
        hasOverRefundTime: Boolean
    ): Boolean {
        // A status of null with a non-null id makes this false.
        return !hasOverRefundTime && (refundRequestId == null || (refundRequestStatus != null && refundRequestStatus == 5))
    }

    /**
     * The complement of the request part of canApplyRefund: an existing request whose status is
     * null or anything but 5.
     */
    private fun hasActiveRefund(refundRequestId: Long?, refundRequestStatus: Int?): Boolean {
        return refundRequestId != null && (refundRequestStatus == null || refundRequestStatus != 5)
    }

    /**
     * Walks down wrapper layers: at each level the first key in the list whose value is a JSON
     * object, or a string that parses as one, is followed. The walk stops at the first level that
     * has none of these keys.
     */
    private fun unwrapMessageOrderPayload(payload: JSONObject): JSONObject {
        val nestedKeys = listOf("Data", "data", "Text", "text", "msg", "message", "content")
        for (key in nestedKeys) {
            val nested = jsonObjectValue(payload.opt(key))
            if (nested != null) {
                // For example, {"data":"{\"msg\":{\"orderNo\":\"7\"}}"} unwraps first to the
                // parsed string and then to {"orderNo":"7"}.
                return unwrapMessageOrderPayload(nested)
            }
        }
        return payload
    }

    /**
     * Parses the extra, unwraps it and then flattens "order" and then "Order" onto the top level,
     * so later merges overwrite same-named keys.
     */
    private fun normalizedMessageOrderPayload(): JSONObject? {
        val root = jsonObjectValue(orderMessageData) ?: return null
        val unwrapped = unwrapMessageOrderPayload(root)
        // Copying through toString gives a separate object, so the merges below do not change the
        // parsed root.
        val payload = JSONObject(unwrapped.toString())
        // Fields of a nested "order" override top-level fields with the same name, and "Order"
        // fields override both. The nested objects themselves stay in the payload.
        jsonObjectValue(payload.opt("order"))?.let { mergeJson(payload, it) }
        jsonObjectValue(payload.opt("Order"))?.let { mergeJson(payload, it) }
        return payload
    }

    /**
     * Copies every key of source into target and replaces existing values; a JSON null in source
     * is copied as is.
     */
    private fun mergeJson(target: JSONObject, source: JSONObject) {
        val keys = source.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            target.put(key, source.opt(key))
        }
    }

    /**
     * Builds an OrderDetail from loose message JSON. Each field tries several candidate keys in
     * order, and a missing field gets "", 0, false or null, depending on the reader used.
     */
    private fun orderDetailFromMessagePayload(payload: JSONObject): OrderDetail {
        val address = jsonObjectValue(payload.opt("deliveryAddress")) ?: JSONObject()
        val expressLatest = jsonObjectValue(payload.opt("expressLatest"))
        // The first key with a usable value wins. For example, a payload with only "price": 19.9
        // gives totalAmount "19.9", which also fills actualPayAmount and goodsAmount when those
        // are absent.
        val totalAmount = stringValue(
            payload,
            "totalAmount",
            "actualPayAmount",
            "orderPrice",
            "price",
            "money",
            "amount",
            "sellPrice"
        )
        // Stays null when neither key holds a number, which the render shows as free shipping.
        val postFeeAmountValue = doubleObject(payload, "postFeeAmount", "postFee")
        // buyCount falls back to 1 for a missing, zero or negative count. orderNo falls back to
        // the intent's "orderNo" extra when the payload has none.
        return OrderDetail(
            actualPayAmount = stringValue(payload, "actualPayAmount").ifEmpty { totalAmount },
            buyCount = intValue(payload, "buyCount", "goodsCount", "count").takeIf { it > 0 } ?: 1,
            closeBy = intValue(payload, "closeBy"),
            closeReason = stringValue(payload, "closeReason"),
            createTime = stringValue(payload, "createTime"),
            deliveryAddress = addressFromMessagePayload(address),
            deliveryTime = nullableStringValue(payload, "deliveryTime"),
            expressLatest = expressLatest?.let { expressFromMessagePayload(it) },
            finishTime = nullableStringValue(payload, "finishTime"),
            goodsAmount = stringValue(payload, "goodsAmount").ifEmpty { totalAmount },
            false,
            hasOverRefundTime = boolValue(payload, "hasOverRefundTime"),
            id = longValue(payload, "id", "orderId"),
            orderNo = stringValue(payload, "orderNo", "orderNumber").ifEmpty {
                // The intent extra is used only when both payload keys are missing or empty.
                intent.getStringExtra("orderNo").orEmpty()
            },
            orderStatus = intValue(payload, "orderStatus"),
            payTime = nullableStringValue(payload, "payTime", "PayTime"),
            paymentType = intValue(payload, "paymentType"),
            postFeeAmount = postFeeAmountValue,
            refundRequestId = longObject(payload, "refundRequestId", "refundId"),
            refundRequestStatus = intObject(payload, "refundRequestStatus", "refundStatus"),
            sellPrice = stringValue(payload, "sellPrice", "price", "orderPrice", "amount"),
            skuId = longValue(payload, "skuId"),
            skuName = stringValue(payload, "skuName", "sku", "spec"),
            skuPicUrl = stringValue(
                payload,
                "skuPicUrl",
                "imageUrl",
                "orderImage",
                "img",
                "goodsImage",
                "mainPicUrl",
                "cover"
            ),
            spuId = longValue(payload, "spuId", "goodsId", "goodId"),
            spuName = stringValue(payload, "spuName", "title", "orderName", "goodsName", "name", "productName"),
            totalAmount = totalAmount,
            waitPayOverTime = stringValue(payload, "waitPayOverTime"),
            currentTime = stringValue(payload, "currentTime")
        )
    }

    /**
     * A missing "deliveryAddress" arrives here as an empty object, so every field gets its empty
     * default; the address group is hidden for snapshots anyway.
     */
    private fun addressFromMessagePayload(payload: JSONObject): Address {
        return Address(
            address = nullableStringValue(payload, "address"),
            areaId = longValue(payload, "areaId", "districtId"),
            cityId = longValue(payload, "cityId"),
            createTime = stringValue(payload, "createTime"),
            delFlag = intValue(payload, "delFlag"),
            id = longValue(payload, "id"),
            name = stringValue(payload, "name"),
            phone = stringValue(payload, "phone"),
            provinceId = longValue(payload, "provinceId"),
            streetId = longValue(payload, "streetId"),
            userId = longValue(payload, "userId"),
            isDefault = boolValue(payload, "isDefault"),
            provinceName = stringValue(payload, "provinceName"),
            streetName = stringValue(payload, "streetName"),
            cityName = stringValue(payload, "cityName"),
            areaName = stringValue(payload, "areaName", "districtName"),
            detailAddress = nullableStringValue(payload, "detailAddress")
        )
    }

    /**
     * Called only when "expressLatest" holds an object, so a snapshot without one keeps
     * expressLatest null.
     */
    private fun expressFromMessagePayload(payload: JSONObject): ExpressLatest {
        return ExpressLatest(
            companyCode = stringValue(payload, "companyCode"),
            companyName = stringValue(payload, "companyName"),
            content = stringValue(payload, "content"),
            isCheck = boolValue(payload, "isCheck"),
            postId = stringValue(payload, "postId"),
            status = stringValue(payload, "status"),
            time = stringValue(payload, "time")
        )
    }

    /**
     * Accepts a JSONObject or a non-empty string holding one. Any other type, or a string that
     * fails to parse, gives null instead of throwing.
     */
    private fun jsonObjectValue(value: Any?): JSONObject? {
        return try {
            when (value) {
                is JSONObject -> value
                is String -> value.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Returns the first key whose value is a non-empty string, a number or a boolean; empty
     * strings, JSON null, objects and arrays move on to the next key. If no key matches, the
     * result is "".
     */
    private fun stringValue(payload: JSONObject, vararg keys: String): String {
        for (key in keys) {
            val value = payload.opt(key)
            // opt returns JSONObject.NULL for an explicit JSON null, which is not Kotlin null, so
            // both are checked.
            if (value == null || value == JSONObject.NULL) continue
            when (value) {
                is String -> if (value.isNotEmpty()) return value
                is Number -> {
                    // Whole numbers lose their decimal part in text: 12.0 becomes "12", while 12.5
                    // stays "12.5". This lets the int and long readers parse them.
                    val number = value.toDouble()
                    return if (number == number.toLong().toDouble()) number.toLong().toString() else value.toString()
                }

                is Boolean -> return value.toString()
            }
        }
        // The empty string is the "not found" value that callers test with ifEmpty or toIntOrNull.
        return ""
    }

    /**
     * Turns the empty result into null, so missing time fields are left out of the info rows.
     */
    private fun nullableStringValue(payload: JSONObject, vararg keys: String): String? {
        val value = stringValue(payload, *keys)
        return value.ifEmpty { null }
    }

    /**
     * Missing or unparsable values become 0.
     */
    private fun intValue(payload: JSONObject, vararg keys: String): Int {
        return intObject(payload, *keys) ?: 0
    }

    /**
     * Parses the first usable value found. A decimal is truncated, so "3.7" gives 3. Text such as
     * "abc" gives null, and later keys are not tried.
     */
    private fun intObject(payload: JSONObject, vararg keys: String): Int? {
        val value = stringValue(payload, *keys)
        // toIntOrNull fails on decimals, so they are retried as a double and truncated.
        return value.toIntOrNull() ?: value.toDoubleOrNull()?.toInt()
    }

    private fun longValue(payload: JSONObject, vararg keys: String): Long {
        return longObject(payload, *keys) ?: 0L
    }

    /**
     * Same rules as intObject, for Long values.
     */
    private fun longObject(payload: JSONObject, vararg keys: String): Long? {
        val value = stringValue(payload, *keys)
        return value.toLongOrNull() ?: value.toDoubleOrNull()?.toLong()
    }

    private fun doubleObject(payload: JSONObject, vararg keys: String): Double? {
        val value = stringValue(payload, *keys)
        return value.toDoubleOrNull()
    }

    /**
     * Unlike stringValue, each key is checked until one gives a clear boolean. Numbers are true
     * when their integer part is nonzero, so 0.5 is false. Strings accept "true"/"false" in any
     * case, or an integer; other text moves on to the next key.
     */
    private fun boolValue(payload: JSONObject, vararg keys: String): Boolean {
        for (key in keys) {
            when (val value = payload.opt(key)) {
                is Boolean -> return value
                is Number -> return value.toInt() != 0
                is String -> {
                    when {
                        value.equals("true", ignoreCase = true) -> return true
                        value.equals("false", ignoreCase = true) -> return false
                        // For example, "2" gives true and "0" gives false. "yes" matches nothing
                        // and falls through.
                        value.toIntOrNull() != null -> return value.toInt() != 0
                    }
                }
            }
        }
        // Missing keys and unreadable values all count as false.
        return false
    }

    /**
     * Stores the order and redraws the whole screen from it. isMessageOrderSnapshot suppresses the
     * countdown, the address and express sections, the footer, the bottom bar and all buttons.
     */
    private fun renderOrderDetail(orderDetail: OrderDetail, isMessageOrderSnapshot: Boolean) {
        this.orderDetail = orderDetail
        val status = OrderStatus.convert(orderDetail.orderStatus)
        when (status) {
            OrderStatus.STATUS_WAIT_PAY -> {
                // The countdown runs only for server data; its null emission later triggers a
                // reload.
                if (!isMessageOrderSnapshot) {
                    timeCountViewModel.startCountDownPayTimer(
                        orderDetail.currentTime,
                        orderDetail.waitPayOverTime
                    )
                }
                tvGrayBtn.visibilty(false)
                tvBlueBtn.visibilty(true)
                tvGrayBtn1.visibilty(true)
                tvGrayBtn1.text = "取消订单"
                tvBlueBtn.text = "付款"
            }
            OrderStatus.STATUS_WAIT_DELIVER -> {
                tvGrayBtn.visibilty(false)
                tvGrayBtn1.visibilty(false)
                tvBlueBtn.visibilty(true)
                tvBlueBtn.text = "申请退款"
            }
            OrderStatus.STATUS_FINISH -> {
                tvGrayBtn.visibilty(false)
                tvBlueBtn.visibilty(false)
                tvGrayBtn1.visibilty(false)
                // All buttons are hidden first, so an order that matches none of the three refund
                // cases ends with no buttons.
                if (canApplyRefund(
                        orderDetail.refundRequestId,
                        orderDetail.refundRequestStatus,
                        orderDetail.hasOverRefundTime
                    )
                ) {
                    tvGrayBtn.visibilty(true)
                    tvGrayBtn.text = "查看物流"
                    tvBlueBtn.visibilty(true)
                    tvBlueBtn.text = "申请退款"
                } else if (hasActiveRefund(
                        orderDetail.refundRequestId,
                        orderDetail.refundRequestStatus
                    )
                ) {
                    tvGrayBtn.visibilty(true)
                    tvGrayBtn.text = "查看物流"

                    tvBlueBtn.visibilty(true)
                    tvBlueBtn.text = "查看售后"
                } else if (orderDetail.hasOverRefundTime && orderDetail.refundRequestId == null) {
                    tvBlueBtn.visibilty(true)
                    tvBlueBtn.text = "查看物流"
                }
            }
            OrderStatus.STATUS_CLOSE -> {
                tvGrayBtn.visibilty(false)
                tvBlueBtn.visibilty(false)
                tvGrayBtn1.visibilty(false)
            }
            OrderStatus.STATUS_DELIVERED -> {
                tvGrayBtn.visibilty(false)
                tvBlueBtn.visibilty(false)
                tvGrayBtn1.visibilty(false)
                if (canApplyRefund(
                        orderDetail.refundRequestId,
                        orderDetail.refundRequestStatus,
                        orderDetail.hasOverRefundTime
                    )
                ) {
                    tvGrayBtn.visibilty(true)
                    tvGrayBtn.text = "申请退款"
                    tvGrayBtn1.visibilty(true)
                    tvGrayBtn1.text = "查看物流"
                    tvBlueBtn.visibilty(true)
                    tvBlueBtn.text = "确认收货"
                } else if (hasActiveRefund(
                        orderDetail.refundRequestId,
                        orderDetail.refundRequestStatus
                    )
                ) {
                    tvGrayBtn.visibilty(true)
                    tvGrayBtn.text = "查看物流"
                    tvBlueBtn.visibilty(true)
                    tvBlueBtn.text = "查看售后"
                } else if (orderDetail.hasOverRefundTime && orderDetail.refundRequestId == null) {
                    tvGrayBtn.visibilty(true)
                    tvGrayBtn.text = "查看物流"
                    tvBlueBtn.visibilty(true)
                    tvBlueBtn.text = "确认收货"
                }
            }
            OrderStatus.STATUS_REFUND -> {
                tvGrayBtn.visibilty(false)
                // The after-sale button appears only when a refund request id exists.
                tvBlueBtn.visibilty(orderDetail.refundRequestId != null)
                tvGrayBtn1.visibilty(false)
                tvBlueBtn.text = "查看售后"
            }

            else -> {

            }
        }
        topBar.setTitle("订单详情")
        // Both the footer and its chat entry follow the same condition, so a snapshot never offers
        // customer service.
        footerView.visibilty(orderDetail.afterSaleCustomerServiceEnabled && !isMessageOrderSnapshot)
        footerView
            .findViewById<TextView>(ViewIds.tagLineChat)
            .visibilty(orderDetail.afterSaleCustomerServiceEnabled && !isMessageOrderSnapshot)
        // Snapshot data may lack a real address, so the address section is hidden for it.
        headView.findViewById<Group>(ViewIds.groupAddress).visibilty(!isMessageOrderSnapshot)
        // Name and phone are joined with five spaces; an empty part is dropped, so a lone phone
        // number shows without padding.
        headView.findViewById<TextView>(ViewIds.tvName).text =
            listOf(
                safeAddressText(orderDetail.deliveryAddress.name),
                safeAddressText(orderDetail.deliveryAddress.phone)
            )
                .filter { it.isNotEmpty() }
                .joinToString("     ")
        headView.findViewById<TextView>(ViewIds.tvAddress).text = buildFullDeliveryAddress(orderDetail.deliveryAddress)
        headView.findViewById<Group>(ViewIds.groupExpress).visibilty(
            !isMessageOrderSnapshot && shouldShowExpressSummary(status, orderDetail.expressLatest)
        )
        headView.findViewById<TextView>(ViewIds.tvCountPayTime).visibilty(
            !isMessageOrderSnapshot && orderDetail.orderStatus == OrderStatus.STATUS_WAIT_PAY.value
        )
        headView.findViewById<TextView>(ViewIds.tvExpress).text = orderDetail.expressLatest?.content ?: ""
        headView.findViewById<TextView>(ViewIds.tvExpressTime).text = orderDetail.expressLatest?.time ?: ""
        GlideEngine.loadImage(headView.findViewById<ShadeImageView>(ViewIds.ivHead), toHttpStr(orderDetail.skuPicUrl))
        headView.findViewById<TextView>(ViewIds.tvGoodName).text = orderDetail.spuName
        headView.findViewById<TextView>(ViewIds.tvDimension).text = orderDetail.skuName
        // Unpaid and closed orders show the total labeled "商品金额" (goods amount). Other statuses
        // show the actual paid amount labeled "实付款" (amount paid), or the total when the paid
        // amount is empty.
        val isShowTotalPrice = orderDetail.orderStatus == OrderStatus.STATUS_WAIT_PAY.value || orderDetail.orderStatus == OrderStatus.STATUS_CLOSE.value
        val displayPrice = when {
            isShowTotalPrice -> orderDetail.totalAmount
            orderDetail.actualPayAmount.isNotEmpty() -> orderDetail.actualPayAmount
            else -> orderDetail.totalAmount
        }
        headView.findViewById<TagLayout>(ViewIds.tagMoney).setLeftText(if (isShowTotalPrice) "商品金额" else "实付款")
        headView.findViewById<TagLayout>(ViewIds.tagMoney).setRightText("¥${formatPrice(displayPrice)}")
        // A null, zero or negative fee shows "免运费" (free shipping); a positive fee is shown as a
        // price.
        val postFeeAmountValue = orderDetail.postFeeAmount
        headView.findViewById<TagLayout>(ViewIds.tagExpressFee)
            .setRightText(
                if (postFeeAmountValue == null || postFeeAmountValue <= 0.0) {
                    "免运费"
                } else {
                    "¥${formatPrice(postFeeAmountValue.toString())}"
                }
            )
        headView.findViewById<TextView>(ViewIds.tvNum).text = "x" + orderDetail.buyCount.toString()
        // Only the order number and creation time are always listed; pay, delivery and receipt
        // times are added only when present and non-empty.
        val infoList = arrayListOf<Pair<String, String>>()
        infoList.add(Pair("订单编号", orderDetail.orderNo))
        infoList.add(Pair("下单时间", orderDetail.createTime))
        orderDetail.payTime?.let {
            if (it.isNotEmpty())
                infoList.add(Pair("支付时间", it))
        }
        orderDetail.deliveryTime?.let {
            if (it.isNotEmpty())
                infoList.add(Pair("发货时间", it))
        }
        orderDetail.finishTime?.let {
            if (it.isNotEmpty())
                infoList.add(Pair("收货时间", it))
        }
        // Replacing the list rebinds all rows, so the first-row and last-row backgrounds are
        // recomputed.
        adapter.setNewInstance(infoList)
        vBottomBg.visibilty(!isMessageOrderSnapshot)
        // Runs after the status branches, so it overrides any buttons they made visible.
        if (isMessageOrderSnapshot) {
            tvGrayBtn.visibilty(false)
            tvBlueBtn.visibilty(false)
            tvGrayBtn1.visibilty(false)
        }
    }

    /**
     * Empty order numbers are ignored. A null clipboard service only skips the copy, but the
     * success toast is still shown.
     */
    private fun copyOrderNo(orderNo: String) {
        if (orderNo.isEmpty()) return
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboardManager?.setPrimaryClip(ClipData.newPlainText("orderNo", orderNo))
        ToastUtil.toastShortMessage("复制成功")
    }
    private fun safeAddressText(value: String?): String {
        return value ?: ""
    }
    /**
     * Joins the region names with no separator, skipping empty ones, then adds the detail. For
     * example, "Guangdong" + "" + "Tianhe" with detail "Road 1" gives "GuangdongTianheRoad 1".
     */
    private fun buildFullDeliveryAddress(address: Address): String {
        val region = listOf(
            safeAddressText(address.provinceName),
            safeAddressText(address.cityName),
            safeAddressText(address.areaName),
            safeAddressText(address.streetName)
        )
            .filter { it.isNotEmpty() }
            .joinToString("")
        // detailAddress is preferred; the plain address field is used only when the detail is null
        // or empty.
        val detail = safeAddressText(address.detailAddress).ifEmpty { safeAddressText(address.address) }
        return region + detail
    }

    /**
     * Uses orderId from the intent, not orderDetail; the afterSaleCustomerServiceLV observer
     * handles the reply.
     */
    private fun requestAfterSaleCustomerService(switchService: Boolean) {
        showProgress()
        viewModel.getAfterSaleCustomerService(orderId, switchService)
    }

    /**
     * Needs a non-empty serviceUserId to open a chat; otherwise it shows a toast that tells "no
     * online agent" apart from "service info missing".
     */
    private fun handleAfterSaleCustomerService(
        data: OrderAfterSaleCustomerServiceModel?,
        switchService: Boolean
    ) {
        val serviceUserId = data?.serviceUserId.orEmpty()
        if (serviceUserId.isEmpty()) {
            ToastUtil.toastShortMessage(if (data?.noWorkingStaff == true) "暂无在线客服" else "客服信息缺失")
            return
        }
        // The chat is asked to switch agents only when the server says a switch is needed and this
        // request was not itself a switch.
        ActivityRouter.startChat(
            serviceUserId,
            "在线客服",
            data?.needSwitchService == true && !switchService
        )
    }

    /**
     * Confirmation dialog for receipt; confirming sends the order's id, and the confirmRevicerLV
     * observer reloads the detail.
     */
    private fun showReciverHint() {
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setDialogWidth(0.75f)
            .setContent("确认收货后，将打款给商家，您确认已收到货物吗？")
            .setPositiveButton(getString(R.string.sure)) {
                orderDetail?.let {
                    showProgress()
                    viewModel.confirmReciver(it.id)
                }
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    /**
     * Opens the express page with the loaded order's id; nothing happens before an order is
     * loaded.
     */
    private fun startToExpress() {
        orderDetail?.let {
            val intent = Intent(this, ExpressDetailActivity::class.java).apply {
                putExtra("orderId", it.id)
            }
            startActivity(intent)
        }
    }

    /**
     * One refund page serves two modes chosen by viewAfterSale; the result code 129 leads back to
     * onActivityResult.
     */
    private fun startToApplyRefund(viewAfterSale: Boolean) {
        orderDetail?.let {
            val intent = Intent(this, ApplyRefundActivity::class.java).apply {
                putExtra("orderId", it.id)
                putExtra(
                    "extra_refund_entry_mode",
                    if (viewAfterSale) "view_after_sale" else "apply_refund"
                )
            }
            // 129 must match the requestCode check in onActivityResult, or the refresh after the
            // refund page will not run.
            startActivityForResult(intent, 129)
        }
    }

    /**
     * Reloads server data on every resume except the first, so changes made on other screens show
     * up here.
     */
    override fun onResume() {
        super.onResume()
        // Snapshots are never refreshed on resume.
        if (isMessageOrderDetail()) return
        if (refreshDetailOnResume) {
            loadOrderDetail()
        } else {
            refreshDetailOnResume = true
        }
    }

    /**
     * Only an OK result from the refund page reloads, and only once an order has been shown;
     * loadOrderDetail's guard still drops overlapping requests.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Matches the code used in startToApplyRefund.
            if (requestCode == 129) {
                if (orderDetail != null) {
                    loadOrderDetail()
                }
            }
        }
    }

}
