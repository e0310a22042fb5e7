/*
 * Shows a paged list of blacklisted shop customers and lets the user remove one after confirming
 * in a dialog. Pages are requested through the view model using pageNum and pageSize. Results come
 * back in a LiveData triple, and its second value decides whether the list is replaced or
 * appended. Pull-down resets to page one and pull-up advances the page. A confirmed removal goes
 * through the view model, and the row leaves the adapter only when that LiveData reports true.
 */
package com.welvozo.lanma.store

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.ShopCustomer
import com.melmezo.lanma.R

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CustomerBlackListActivity:BaseActivity() {
    private val adapter by lazy {
        CustomerBlackListAdapter()
    }
    private val viewModel:StoreViewModel by lazy {
        createViewModel(StoreViewModel::class.java)
    }

    private val pageSize = 20
    /**
     * Next page to request: set to 1 on refresh, incremented before each load-more, and rolled
     * back on a null result.
     */
    private var pageNum = 1

    override fun getContentLayoutId(): Int = R.layout.activity_customer_blacklist

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("顾客黑名单")
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        // Registers tvDelete so its taps reach the child-click listener below; without this the
        // listener never fires.
        adapter.addChildClickViewIds(R.id.tvDelete)
        adapter.setOnItemChildClickListener{_,_,position->
            val item = adapter.getItem(position)
            showDeleteHint(item)
        }

        viewModel.getShopBlcakListLV.observe(this){ triple->
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            val fromTag = triple.second
            triple.third?.let {
                val rows = it.rows
                if (rows != null) {
                    // A second value of 1 replaces the list and any other value appends, so one
                    // observer serves both refresh and load-more.
                    if(fromTag==1){
                        adapter.setList(rows)
                    }else{
                        adapter.addData(rows)
                    }
                    // Load-more stays on only while total exceeds the rows shown; with total 45,
                    // 40 loaded keeps it on and 45 turns it off.
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(it.total>adapter.data.size)
                }
            }
            // A failed page load rolls the page counter back
            if(triple.third==null){
                // Never goes below 1, so a failed first page leaves the counter at 1.
                if(pageNum>1)pageNum--
            }
        }
        viewModel.modifyShopBlackListLV.observe(this){
            val result = it.first
            val item = it.second
            // Only an explicit true removes the row; false or null leaves it.
            if(result==true)adapter.remove(item)
        }
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Kept off until the result observer recomputes it; a result with null rows leaves
                // it off.
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                loadData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                loadData()
            }

        })
        // Initial load runs after the observers and listeners are attached.
        loadData()
    }

    private fun showDeleteHint(item: ShopCustomer){
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setDialogWidth(0.75f)
            .setContent("确定将对方移除黑名单？移除后，将接收到对方的消息")
            .setPositiveButton(getString(R.string.sure)) { v: View? -> viewModel.modifyShopBlackList(item) }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    private fun loadData(){
        viewModel.getShopBlackList(pageNum,pageSize)
    }
}
