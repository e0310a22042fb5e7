/*
 * Shows the details of one distribution order. onCreate sets up a vertical list whose adapter
 * holds a header built once, observes the view model's order-detail data, then shows a progress
 * indicator and requests the order by the id taken from the launching intent. When a value
 * arrives, the observer hides the progress and fills the header's status, tracking, address, goods
 * and amount views. It then gives the adapter a fresh list of label/value rows. The same header
 * and adapter are reused, so each new value overwrites those views and replaces the rows.
 */
package com.welvozo.lanma.store

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds.groupExpress
import com.welvozo.lanma.ViewIds.groupExpress2
import com.welvozo.lanma.ViewIds.ivHead
import com.welvozo.lanma.ViewIds.ivState
import com.welvozo.lanma.ViewIds.rvList
import com.welvozo.lanma.ViewIds.tagExpressCompany
import com.welvozo.lanma.ViewIds.tagExpressNo
import com.welvozo.lanma.ViewIds.tvAddress
import com.welvozo.lanma.ViewIds.tvDimension
import com.welvozo.lanma.ViewIds.tvExpress
import com.welvozo.lanma.ViewIds.tvExpressTime
import com.welvozo.lanma.ViewIds.tvGoodName
import com.welvozo.lanma.ViewIds.tvMoney
import com.welvozo.lanma.ViewIds.tvName
import com.welvozo.lanma.ViewIds.tvNum
import com.welvozo.lanma.ViewIds.tvState
import com.welvozo.lanma.ViewIds.tvTotal
import com.welvozo.lanma.ViewIds.vExpressBg
import com.welvozo.lanma.bean.OrderStatus

class DistributionOrderDetailActivity : BaseActivity() {

    /**
     * Created on first use in onCreate; this one instance receives the header and every later row
     * list.
     */
    private val adapter: OrderDetailAdapter by lazy {
        OrderDetailAdapter()
    }
    /**
     * Built once by buildHeadView; the observer looks up its children by id on each value, so all
     * order fields land in this single header.
     */
    private val headView: View by lazy {
        buildHeadView()
    }

    /**
     * Inflates with no parent and sets RecyclerView params by hand (full width, content height),
     * because inflating without a parent drops the XML root's params. Tapping the tracking
     * background opens the tracking screen with this activity's extras copied in, so the same
     * order id reaches it.
     */
    private fun buildHeadView(): View {
        val view = layoutInflater.inflate(R.layout.layout_disturition_order_head, null, false)
        view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        view.findViewById<View>(vExpressBg)
            .setOnClickListener {
                startActivity(Intent(this, ExpressDetailActivity::class.java).apply { putExtras(intent) })
            }
        return view
    }

    /**
     * Obtained through the base class helper the first time onCreate touches it.
     */
    private val viewModel: StoreViewModel by lazy {
        createViewModel(StoreViewModel::class.java)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_distribution_order_detail
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTopBar().setTitle("订单详情")
        findViewById<RecyclerView>(rvList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(rvList).adapter = adapter
        // Puts the header above the rows, which is why OrderDetailAdapter subtracts one from
        // adapter positions.
        adapter.addHeaderView(headView)

        // Runs for each order-detail value; a null value only hides the progress and leaves the
        // screen as it was.
        viewModel.distributionOrderDetailLV.observe(this) {
            hideProgress()
            it?.let {
                // Wait-pay, wait-deliver, delivered and finish each set their own icon; closed
                // sets only the label and keeps whatever icon the view already shows, and any
                // other status gives an empty label.
                val stateTxt: String = when (OrderStatus.convert(it.orderStatus)) {
                    OrderStatus.STATUS_WAIT_PAY -> {
                        headView.findViewById<ImageView>(ivState).setImageResource(R.drawable.icon_order_state_4)
                        "待付款"
                    }
                    OrderStatus.STATUS_WAIT_DELIVER -> {
                        headView.findViewById<ImageView>(ivState).setImageResource(R.drawable.icon_order_state_1)
                        "待发货"
                    }
                    OrderStatus.STATUS_DELIVERED -> {
                        headView.findViewById<ImageView>(ivState).setImageResource(R.drawable.icon_order_state_2)
                        "待收货"
                    }
                    OrderStatus.STATUS_FINISH -> {
                        headView.findViewById<ImageView>(ivState).setImageResource(R.drawable.icon_order_state_3)
                        "已完成"
                    }
                    OrderStatus.STATUS_CLOSE -> "已关闭"
                    else -> ""
                }
                headView.findViewById<TextView>(tvState).text = stateTxt
                // At most one tracking block shows, and only when a latest tracking entry exists:
                // the second block for finished orders, the first for any other status; with no
                // entry both are hidden.
                headView.findViewById<Group>(groupExpress).visibilty(it.expressLatest != null && it.orderStatus != OrderStatus.STATUS_FINISH.value)
                headView.findViewById<Group>(groupExpress2).visibilty(it.expressLatest != null && it.orderStatus == OrderStatus.STATUS_FINISH.value)
                // Texts are set only when an entry exists, so a later value without one keeps the
                // old texts, hidden by the groups above.
                it.expressLatest?.let { expressLatest ->
                    headView.findViewById<TextView>(tvExpress).text = expressLatest.content
                    headView.findViewById<TextView>(tvExpressTime).text = expressLatest.time
                    headView.findViewById<TagLayout>(tagExpressCompany).setRightText(expressLatest.companyName)
                    headView.findViewById<TagLayout>(tagExpressNo).setRightText(expressLatest.postId)
                }

                headView.findViewById<TextView>(tvName).text = "${it.deliveryAddress.name}  ${it.deliveryAddress.phone}"
                headView.findViewById<TextView>(tvAddress).text = it.deliveryAddress.detailAddress

                GlideEngine.loadImage(headView.findViewById<ShadeImageView>(ivHead), it.skuPicUrl)
                headView.findViewById<TextView>(tvGoodName).text = it.spuName
                headView.findViewById<TextView>(tvDimension).text = it.skuName
                headView.findViewById<TextView>(tvNum).text = "x${it.buyCount}"
                headView.findViewById<TextView>(tvMoney).text = when (it.orderStatus) {
                    // Unpaid and closed orders show the goods total, and every other status the
                    // amount paid; for example a total of 99 paid as 90 shows "实付款:¥90".
                    OrderStatus.STATUS_WAIT_PAY.value, OrderStatus.STATUS_CLOSE.value -> {
                        "商品金额:¥" + it.totalAmount
                    }
                    else -> {
                        "实付款:¥" + it.actualPayAmount
                    }
                }
                headView.findViewById<TextView>(tvTotal).text = "共${it.buyCount}件 合计获得：积分${it.pointsAmount}"

                // Rows in display order: order number, shipping and creation time always, then
                // payment, delivery and receipt times only when non-null and non-empty.
                val items = mutableListOf<Pair<String, String?>>().apply {
                    add(Pair("订单编号", it.orderNo))
                    // A null or non-positive post fee reads as free shipping; for example 0.0
                    // gives 快递(免运费) and 8.5 gives 快递(¥8.5).
                    add(
                        Pair(
                            "发货方式", "快递(${
                                when {
                                    it.postFeeAmount== null || it.postFeeAmount!! <= 0.0 -> {
                                        "免运费"
                                    }
                                    else -> {
                                        "¥${it.postFeeAmount}"
                                    }
                                }
                            })"
                        )
                    )
                    add(Pair("下单时间", it.createTime))
                    // Inside these lets, it is the time string, not the order.
                    it.payTime?.let {
                        if (it.isNotEmpty()) {
                            add(Pair("付款时间", it))
                        }
                    }
                    it.deliveryTime?.let {
                        if (it.isNotEmpty()) {
                            add(Pair("发货时间", it))
                        }
                    }
                    it.finishTime?.let {
                        if (it.isNotEmpty()) {
                            add(Pair("收货时间", it))
                        }
                    }
                }
                // Replaces the whole row list, so rows from an earlier value do not linger.
                adapter.setNewInstance(items)
            }
        }
        // A missing orderId extra becomes -1, and the request is still made with it.
        val id = intent.getLongExtra("orderId", -1)
        // Hidden again by the observer when the result arrives.
        showProgress()
        viewModel.getDistributionOrderDetail(id)
    }
}
