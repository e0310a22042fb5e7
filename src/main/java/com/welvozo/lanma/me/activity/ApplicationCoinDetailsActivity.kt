/*
 * Shows a paged list of coin records loaded through MeViewModel, with pull-to-refresh, load-more
 * and long-press delete. Paging state lives in pageNum: refresh resets it to 1, load-more
 * increments it before requesting, and the coinHistoryLV observer either replaces the list for
 * page 1 or appends to it. Load-more then stays enabled only while the reported total exceeds the
 * rows shown. Deletion runs from the dialog to deleteCoinHistory to the deleteCoinHistoryLV
 * observer, which removes the matching row locally instead of reloading.
 */
package com.welvozo.lanma.me.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.bean.CoinRecord
import com.welvozo.lanma.databinding.ActivityApplicationCoinDetailBinding
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.me.adapter.CoinDetailAdapter

/**申请金币明细*/
class ApplicationCoinDetailsActivity : BaseVBActivity<ActivityApplicationCoinDetailBinding>() {

    private val adapter = CoinDetailAdapter()

    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }

    private val pageSize = 20
    /**
     * Page last requested, starting at 1; the refresh, load-more and result handlers all change it
     * and must keep it in step with what the adapter holds.
     */
    private var pageNum = 1

    /**
     * Only the positive button calls the view model; the list itself is updated later by the
     * deleteCoinHistoryLV observer, not here.
     */
    private fun showDeleteDialog(item: CoinRecord) {
        val dialog = TUIKitDialog(this)
        dialog.builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("提示")
            .setContent("确定删除该明细？")
            .setNegativeButton("取消") {
            }
            .setPositiveButton("确定") {
                viewModel.deleteCoinHistory(item.id)
            }
            .show()
    }

    override fun initView() {
        mViewBinding?.rvList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mViewBinding?.rvList?.adapter = adapter

        // 长按删除
        adapter.setOnItemLongClickListener { _, _, position ->
            showDeleteDialog(adapter.getItem(position))
            // Returning true consumes the long press so it is not also handled as a click.
            return@setOnItemLongClickListener true
        }

        // 观察
        viewModel.coinHistoryLV.observe(this) {
            // Ends the refresh or load-more animation on every result, failures included, so the
            // layout never stays spinning.
            mViewBinding?.refreshLayout?.closeHeaderOrFooter()
            val data = it.third?.rows
            // With no page data, page 1 clears the list, load-more is switched off and pageNum is
            // rolled back, e.g. a failed page 3 leaves pageNum at 2, the last page that loaded.
            if (it.third == null || data == null) {
                if (it.second == 1) {
                    adapter.setList(emptyList())
                }
                mViewBinding?.refreshLayout?.setEnableLoadMore(false)
                if (pageNum > 1) {
                    pageNum--
                }
                return@observe
            }
            // The page number carried in the result, not pageNum, decides between replacing and
            // appending.
            if (it.second == 1) {
                adapter.setList(data)
            } else {
                adapter.addData(data)
            }

            // Example: with a total of 45 and 40 rows shown, load-more stays on; once page 3 adds
            // 5 rows, 45 > 45 is false and it turns off.
            mViewBinding?.refreshLayout?.setEnableLoadMore(it.third?.total!! > adapter.itemCount)
        }

        viewModel.deleteCoinHistoryLV.observe(this) {
            if (it.first) {
                // Matches by record id rather than position; if the row is already gone, only the
                // toast is shown.
                val index = adapter.data.indexOfFirst { item -> item.id == it.second.toLong() }
                if (index >= 0) {
                    adapter.removeAt(index)
                    adapter.notifyDataSetChanged()
                }
                ToastUtil.toastShortMessage("删除成功")
            }else{
                ToastUtil.toastShortMessage("删除失败")
            }
        }

        mViewBinding?.refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum += 1
                viewModel.getCoinHistory(pageNum, pageSize)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is disabled during a refresh so it cannot fire for a stale page
                // number; the result handler turns it back on when more rows remain.
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                viewModel.getCoinHistory(pageNum, pageSize)
            }

        })

        // 网络请求
        viewModel.getCoinHistory(pageNum, pageSize)

        mViewBinding?.ivBack?.setOnClickListener {
            finish()
        }
        // The tvLeftBack view is found outside the binding and reuses the back icon's handler by
        // simulating a click on it.
        findViewById<View>(R.id.tvLeftBack).setOnClickListener { mViewBinding?.ivBack?.performClick() }
    }

    override fun getViewBinding() = ActivityApplicationCoinDetailBinding.inflate(layoutInflater)
}
