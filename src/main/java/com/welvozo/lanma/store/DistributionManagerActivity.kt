/*
 * Shows a paged list of distribution orders filtered by order number, status and creation-time
 * range, fetched through StoreViewModel. initData requests the first page; the observer registered
 * in initView fills the adapter and decides whether load-more stays enabled. Pull-to-refresh
 * resets to page 1, and load-more advances pageNum before requesting. The filter fields are the
 * state shared by every request. They are handed to the search screen and replaced from its
 * result, after which autoRefresh reloads from page 1.
 */
package com.welvozo.lanma.store

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.DistributionOrder
import com.welvozo.lanma.bean.OrderStatus
import com.welvozo.lanma.databinding.ActivityDistributionManagerBinding

class DistributionManagerActivity : BaseVBActivity<ActivityDistributionManagerBinding>() {

    private val distributionOrderAdapter by lazy {
        // Binds one order card, mapping the numeric status to a label, with an empty label for
        // unmatched values.
        object : BaseQuickAdapter<DistributionOrder, BaseViewHolder>(R.layout.item_distribution_order) {
            override fun convert(holder: BaseViewHolder, item: DistributionOrder) {
                val status = when (OrderStatus.convert(item.orderStatus)) {
                    OrderStatus.STATUS_WAIT_PAY -> "待付款"
                    OrderStatus.STATUS_WAIT_DELIVER -> "待发货"
                    OrderStatus.STATUS_DELIVERED -> "待收货"
                    OrderStatus.STATUS_FINISH -> "已完成"
                    OrderStatus.STATUS_CLOSE -> "交易关闭"
                    else -> ""
                }

                // Unpaid orders show the order total; all other statuses show the amount actually
                // paid.
                val money = if (item.orderStatus == OrderStatus.STATUS_WAIT_PAY.value) {
                    "订单金额:¥" + item.totalAmount
                }else{
                    "实付款:¥" + item.actualPayAmount
                }
                val builder = SpannableStringBuilder(money)
                val colorSpan = ForegroundColorSpan(Color.RED)
                if (item.orderStatus == OrderStatus.STATUS_WAIT_PAY.value) {
                    // Colors only the trailing amount red. For example, totalAmount "12.50" makes
                    // money "订单金额:¥12.50" (length 11), so the span covers indices 6 to 11.
                    builder.setSpan(colorSpan,money.length - item.totalAmount.length, money.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }else{
                    builder.setSpan(colorSpan,money.length - item.actualPayAmount.length, money.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                holder.setText(R.id.tvOrderNo,"订单编号:"+item.orderNo)
                    .setText(R.id.tvStatus,status)
                    .setText(R.id.tvName,item.spuName)
                    .setText(R.id.tvDimension,item.skuName)
                    .setText(R.id.tvNum,"x"+item.buyCount)
                    .setText(R.id.tvMoney,builder)
                    .setText(R.id.tvTotal,"共"+item.buyCount+"件 合计获得：积分"+item.pointsAmount)

                val view: ShadeImageView = holder.itemView.findViewById(ViewIds.ivHead)
                GlideEngine.loadImage(view,item.skuPicUrl)
            }
        }
    }
    private val viewModel: StoreViewModel by lazy {
        createViewModel(StoreViewModel::class.java)
    }
    private val pageSize = 20
    /**
     * One-based page index, changed by the refresh and load-more listeners and rolled back by the
     * observer when a page fails.
     */
    private var pageNum = 1
    private var beginCreateTime:String? = null
    private var endCreateTime:String? = null
    private var orderNo:String? = null
    /**
     * -1 is what gets sent when no status filter has been set, and it is also the default read
     * back from the search result.
     */
    private var orderStatus = -1

    override fun initData() {
        viewModel.getDistributionOrderList(pageSize, pageNum, beginCreateTime, endCreateTime, orderNo, orderStatus)
    }

    override fun getViewBinding(): ActivityDistributionManagerBinding {
        return ActivityDistributionManagerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        titleBar?.configRightImage(R.drawable.icon_class)?.setRightIconWord("搜索")?.setRightOnclickListener {
            val intent = Intent(this,DistributionOrderSearchActivity::class.java)
            intent.putExtra("orderNo",orderNo)
            intent.putExtra("orderState",orderStatus)
            intent.putExtra("orderStartTime",beginCreateTime)
            intent.putExtra("orderEndTime",endCreateTime)
            // The request code 131 must match the check in onActivityResult, or the returned
            // filters are ignored.
            this.startActivityForResult(intent,131)
        }
        mViewBinding?.rvList?.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        mViewBinding?.rvList?.adapter = distributionOrderAdapter

        distributionOrderAdapter.setEmptyView(R.layout.layout_distribution_empty)
        // The emitted triple's second item is the page index of the response, and its third is the
        // page result, which is null on failure.
        viewModel.distributionOrderListLV.observe(this) {
            // Ends whichever refresh or load-more animation is running, whether the response
            // succeeded or failed.
            mViewBinding?.refreshLayout?.closeHeaderOrFooter()
            val pageIndex = it.second
            val data1 = it.third
            val data: List<DistributionOrder>? = data1?.rows
            if (data != null) {
                // Page 1 replaces the list so a refresh drops stale rows; later pages append.
                if (pageIndex == 1) {
                    distributionOrderAdapter.setList(data)
                } else {
                    distributionOrderAdapter.addData(data)
                }
                // 判断是否还有下一页数据
                mViewBinding?.refreshLayout?.setEnableLoadMore(data1!!.total > distributionOrderAdapter.data.size)
            }
            // A failed load-more has already incremented pageNum, so it is decremented and the
            // next load-more asks for the same page again. Page 1 is never decremented.
            if (data1 == null) {
                if (pageNum > 1) {
                    pageNum--
                }
            }
        }
        mViewBinding?.refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Increments before requesting, so the request asks for the next page. The
                // observer undoes this if the result is null.
                pageNum++
                viewModel.getDistributionOrderList(pageSize, pageNum, beginCreateTime, endCreateTime, orderNo, orderStatus)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more stays off until the page-1 result arrives and the observer re-enables
                // it from total versus loaded count.
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                viewModel.getDistributionOrderList(pageSize, pageNum, beginCreateTime, endCreateTime, orderNo, orderStatus)
            }

        })

        distributionOrderAdapter.setOnItemClickListener { _, _, position ->
            val item = distributionOrderAdapter.getItem(position)
            val intent = Intent(this,DistributionOrderDetailActivity::class.java)
            // Only the order id is passed; the detail screen loads the rest itself.
            intent.putExtra("orderId",item.id)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 131 && data != null){
            // Overwrites all four filters, so a filter the search screen leaves out of the result
            // becomes -1 or null.
            orderStatus = data.getIntExtra("orderState",-1)
            orderNo = data.getStringExtra("orderNo")
            beginCreateTime = data.getStringExtra("orderStartTime")
            endCreateTime = data.getStringExtra("orderEndTime")
            // Triggers onRefresh, which resets pageNum to 1 and requests the list again with the
            // new filters.
            mViewBinding?.refreshLayout?.autoRefresh()
        }
    }
}
