/*
 * Shows the shop's customers in a paged, pull-to-refresh list. From it the user can edit a
 * customer, blacklist one, copy an account id with a long press, or delete customers in bulk. User
 * actions call StoreViewModel methods, and the results come back through LiveData observers
 * registered in onCreate, which update the adapter, the refresh layout and the delete button's
 * label. The listener and the list observer share pageNum, and the row checkboxes and the
 * bulk-delete button share ShopCustomer.isSelected. The list reloads from page one on every resume
 * and after a successful edit, add or delete.
 */
package com.welvozo.lanma.store

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.ShopCustomer

class CustomerListActivity : BaseActivity() {
    private val adapter: BaseQuickAdapter<ShopCustomer, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<ShopCustomer, BaseViewHolder>(R.layout.item_customer, null) {
            override fun convert(holder: BaseViewHolder, item: ShopCustomer) {
                // A row's mode follows isSelected: when set, only the checkbox shows; otherwise
                // the edit and blacklist actions show. Unchecking a box changes only the item, so
                // the row keeps its checkbox until it is bound again.
                if (item.isSelected) {
                    holder.getView<CheckBox>(R.id.checkbox).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tvEdit).visibility = View.GONE
                    holder.getView<TextView>(R.id.tvBlack).visibility = View.GONE
                } else {
                    holder.getView<CheckBox>(R.id.checkbox).visibility = View.GONE
                    holder.getView<TextView>(R.id.tvEdit).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tvBlack).visibility = View.VISIBLE
                }
                // The divider is hidden only on the row bound at the last position, so rows bound
                // earlier keep their divider after items are appended or removed.
                holder.setGone(R.id.vLine, holder.absoluteAdapterPosition == itemCount - 1)
                GlideEngine.loadImage(holder.getView<ImageView>(R.id.ivHead), item.headImage)
                holder.setText(R.id.tvName, item.customerName)
                    .setGone(R.id.tvName, item.customerName.isNullOrEmpty())
                val checkBox = holder.getView<CheckBox>(R.id.checkbox)
                // The old listener is cleared first because a recycled holder still carries the
                // previous item's listener, and setting isChecked would otherwise write into that
                // other item.
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = item.isSelected
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    item.isSelected = isChecked
                }
            }
        }
    }
    /**
     * Created on first use, which is inside onCreate, before any observer is registered.
     */
    private val viewModel by lazy { createViewModel(StoreViewModel::class.java) }

    private val pageSize = 20
    /**
     * One-based page index. onRefresh resets it, onLoadMore increments it, and the list observer
     * steps it back when a later page returns no data.
     */
    private var pageNum = 1

    override fun getContentLayoutId() = R.layout.activity_customer_list

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 127 matches the request code used when opening CustomerProfileActivity from a row's edit
        // action, so only a successful edit triggers a reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 127) {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
        }
    }

    /**
     * The customer whose blacklist request is in flight, kept so the result observer knows which
     * row to remove. Confirming a second customer before the first result arrives replaces it.
     */
    private var blackedCustomer: ShopCustomer? = null
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The right-hand icon opens the blacklist screen. Returning from it reloads the list via
        // onResume.
        topBar.setTitle("顾客列表").setRightIcon(R.drawable.bank_name_icon).setRightIconWord("黑名单").setRightOnclickListener {
            startActivity(Intent(this, BlackCustomerListActivity::class.java))
        }
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        adapter.addChildClickViewIds(R.id.tvEdit, R.id.tvBlack)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            when (view.id) {
                R.id.tvEdit -> {
                    startActivityForResult(Intent(this, CustomerProfileActivity::class.java).apply {
                        putExtra("bobData", item)
                    }, 127)
                }
                R.id.tvBlack -> {
                    TUIKitDialog(this).builder().setCancelable(true).setCancelOutside(true)
                        .setTitle(getString(R.string.notify))
                        .setDialogWidth(0.75f)
                        .setContent("确定将对方拉入黑名单？")
                        .setPositiveButton(getString(R.string.sure)) { v: View? ->
                            blackedCustomer = item
                            showProgress()
                            // The outcome arrives through shopBlcakLV, whose observer hides the
                            // progress and removes blackedCustomer from the adapter.
                            viewModel.updateUserShopCustomerBlack(item.id, 1)
                        }
                        .setNegativeButton(getString(R.string.cancel), null).show()
                }
            }
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            copy(adapter.getItem(position).accountId)
            // Returns false, so the long press is reported as not consumed.
            false
        }
        //添加顾客成功
        viewModel.addShopCustomerLV.observe(this){ b ->
            hideProgress()
            if (b) {
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
            }
        }
        //加入黑名单
        viewModel.shopBlcakLV.observe(this){ b ->
            hideProgress()
            if (b) {
                ToastUtil.toastShortMessage("添加成功")
                blackedCustomer?.let{
                    adapter.remove(it)
                    blackedCustomer = null
                }
            }
        }
        //获取顾客列表
        viewModel.getShopCustomerListLV.observe(this){ triple ->
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            // A type of 1 means the rows replace the list, as after a refresh; any other value
            // appends them as the next page.
            val type = triple.second
            val pageData: PageDataResult<ShopCustomer>? = triple.third
            pageData?.rows?.let{ rows ->
                if (type == 1) {
                    adapter.setList(rows)
                } else {
                    adapter.addData(rows)
                }
                // Load-more stays enabled only while the server total exceeds the loaded rows. For
                // example, with a total of 45, it stays on after pages of 20 and 40 rows and turns
                // off at 45.
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                    .setEnableLoadMore(pageData.total > adapter.data.size)
            }
            // A missing page undoes the increment from onLoadMore, so the next load-more asks for
            // the same page again.
            if (pageData == null && pageNum > 1) {
                pageNum--
            }
        }
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is switched off while page one loads, so it cannot run with a stale
                // pageNum. The list observer turns it back on only if rows arrive.
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                viewModel.getShopCustomerList(pageNum, pageSize)
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                viewModel.getShopCustomerList(pageNum, pageSize)
            }
        })

        findViewById<Button>(ViewIds.btnRemove).setOnClickListener {
            // The button label acts as a two-step state. The first tap marks every loaded customer
            // selected, which rebinds all rows into checkbox mode. The second tap deletes
            // whichever customers are still checked.
            if (findViewById<Button>(ViewIds.btnRemove).text == "清除顾客列表") {
                for (item in adapter.data) {
                    item.isSelected = true
                }
                adapter.notifyDataSetChanged()
                findViewById<Button>(ViewIds.btnRemove).text = "确定清除"
            } else if(findViewById<Button>(ViewIds.btnRemove).text == "确定清除") {
                val list = mutableListOf<String>()
                adapter.data.forEachIndexed { index, customer ->
                    if (customer.isSelected) {
                        // Selected customers with a null customerId are skipped. If none remain, a
                        // toast is shown and nothing is sent.
                        customer.customerId?.let {
                            list.add(it)
                        }
                    }
                }

                if (list.isNotEmpty()) {
                    viewModel.deleteUserShopCustomer(list)
                } else {
                    ToastUtil.toastShortMessage("请选择一个客户")
                }
            }

        }

        viewModel.deleteUserShopCustomerLV.observe(this) {
            if (it) {
                // Only on success does the list reload from page one and the label return to its
                // first state. On failure, the confirm label and the selections stay as they are.
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
                ToastUtil.toastShortMessage("操作成功")
                adapter.notifyDataSetChanged()
                findViewById<Button>(ViewIds.btnRemove).text = "清除顾客列表"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This reloads the list from the first page every time the screen resumes, including after
        // returning from the blacklist screen.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
    }

    private fun copy(text: String?) {
        //获取剪贴板管理器：
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData: ClipData = ClipData.newPlainText("message", text)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
        // The toast is shown after setPrimaryClip, even when the account id was null.
        ToastUtil.toastShortMessage(getString(R.string.copy_success_tip))
    }

}
