/*
 * Lists blacklisted shop customers page by page and lets the user remove one from the blacklist.
 * Every load goes through loadData, which asks StoreViewModel for the current pageNum. The list
 * LiveData answers with a page number and its items, and that page number decides whether the
 * adapter contents are replaced or appended to. Pull-to-refresh, a confirmed removal and a
 * matching OK activity result all reset pageNum to 1 before loading.
 */
package com.welvozo.lanma.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.ShopCustomer

/**
 * 顾客黑名单列表
 */
class BlackCustomerListActivity : BaseActivity() {

    companion object {
        private const val TAG = "BlackCustomerList"
    }

    private val provider = ContactProvider()
    private val adapter by lazy {
        object : BaseQuickAdapter<ShopCustomer, BaseViewHolder>(
            R.layout.item_black_customer
        ) {

            override fun convert(holder: BaseViewHolder, item: ShopCustomer) {
                // Hides the divider on the last row only; for example, with 5 items, position 4
                // has no line.
                holder.setGone(
                    R.id.vLine,
                    holder.absoluteAdapterPosition == itemCount - 1
                )

                GlideEngine.loadImage(holder.getView<ImageView>(R.id.ivHead), item.headImage)
                holder.setText(R.id.tvName, item.customerName)
                    .setGone(R.id.tvName, item.customerName.isNullOrEmpty())
            }
        }
    }

    /**
     * The page requested by the next loadData call; the refresh, load-more and removal paths all
     * set it before loading.
     */
    private var pageNum = 1
    private val pageSize = 20

    override fun getContentLayoutId(): Int {
        return R.layout.activity_black_customer_list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 127 triggers a reload from the first page.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                127 -> {
                    pageNum = 1
                    loadData()
                }
            }
        }
    }

    private fun loadData() {
        viewModel.getBlackUserShopCustomerList(pageNum)
    }

    private val viewModel by lazy { createViewModel(StoreViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("顾客黑名单列表")

        findViewById<RecyclerView>(ViewIds.rvList).apply {
            layoutManager = LinearLayoutManager(this@BlackCustomerListActivity)
            adapter = this@BlackCustomerListActivity.adapter
        }

        adapter.addChildClickViewIds(R.id.tvEdit, R.id.tvCopy)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            when (view.id) {
                R.id.tvEdit -> {
                    TUIKitDialog(this).builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle(getString(R.string.notify))
                        .setDialogWidth(0.75f)
                        .setContent("确定要移除黑名单吗?")
                        .setPositiveButton(getString(R.string.sure)) {
                            showProgress()
                            // Uses the id of the row at the clicked position. The progress shown
                            // above is hidden by the shopBlcakLV observer, whether or not the
                            // removal succeeded.
                            viewModel.updateUserShopCustomerBlack(adapter.data[position].id, 0)
                        }
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show()
                }
            }
        }

        adapter.setOnItemLongClickListener { _, _, _ ->
            return@setOnItemLongClickListener false
        }

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Load-more stays off while a refresh runs; the list observer turns it back on
                    // when a full page arrives.
                    refreshLayout.setEnableLoadMore(false)
                    pageNum = 1
                    loadData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // pageNum advances before the request, so the response for page 2 is appended
                    // rather than replacing the list.
                    pageNum += 1
                    loadData()
                }
            })
        }

        viewModel.blackUserShopCustomerListLV.observe(this) {
            // Closes whichever of the header or footer is spinning, even when the result carries
            // no list.
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.closeHeaderOrFooter()

            val curPageNum = it.first
            val dataList = it.second

            if (dataList != null) {
                // Page 1 replaces the adapter contents; later pages are appended.
                if (curPageNum == 1) {
                    adapter.setList(dataList)
                } else {
                    adapter.addData(dataList)
                }

                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.apply {
                    // A full page means more rows may exist. With pageSize 20, a page of 20 items
                    // keeps load-more on, and a page of 12 turns it off.
                    setEnableLoadMore(dataList.size >= pageSize)
                }
            }
        }

        viewModel.shopBlcakLV.observe(this@BlackCustomerListActivity) {
            hideProgress()
            // On failure, only the progress is hidden and the list is left unchanged.
            if (it) {
                ToastUtil.toastShortMessage("移除成功")
                pageNum = 1
                loadData()
            }
        }

        // The first load uses the initial pageNum of 1.
        loadData()
    }

}
