/*
 * Lists the user's delivery addresses in a pull-to-refresh list, lets each one be edited or
 * deleted, and opens the add screen. Loading and deleting run through MeViewModel: getAddressList
 * fills addressListLV, and deleteAddress reports a success flag with the address on
 * deleteAddressLV. The observers apply both results to the adapter. Adding and editing both start
 * AddAddressActivity with request code 126, and an OK result triggers a refresh that reloads the
 * list.
 */
package com.welvozo.lanma.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.Address
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.me.activity.AddAddressActivity

class MyDeliveryAddressActivity : BaseActivity() {
    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }
    private val adapter by lazy {
        // Each row shows name, phone and address, and the default badge is shown only for the
        // default address.
        object : BaseQuickAdapter<Address, BaseViewHolder>(R.layout.item_my_delivery_address, null) {
            override fun convert(holder: BaseViewHolder, item: Address) {
                holder.setText(R.id.tvName, item.name)
                    .setText(R.id.tvPhone, item.phone)
                    .setText(R.id.tvAddress, item.address)
                    .setGone(R.id.tvDefalut, !item.isDefault)
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_dellvery_address
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // autoRefresh runs the refresh listener, which calls getAddressList, so a saved add or
        // edit reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 126) {
            val refreshLayout = findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
            refreshLayout.autoRefresh()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        topBar.setTitle("收货地址")

        val rvList = findViewById<RecyclerView>(ViewIds.rvList)
        rvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvList.adapter = adapter
        adapter.setEmptyView(R.layout.layout_my_delivery_address_empty)

        viewModel.addressListLV.observe(this) {
            val refreshLayout = findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
            // The refresh spinner is stopped on every emission, including empty ones.
            refreshLayout.finishRefresh()
            // Only a non-empty list replaces the adapter data; a null or empty result leaves the
            // current rows in place.
            if (!it.isNullOrEmpty()) {
                adapter.setList(it)
            }
        }



        viewModel.deleteAddressLV.observe(this) {
            val res = it.first
            val address = it.second
            if (res) {
                // The row to remove is matched by the Address object that was sent with the delete
                // request.
                adapter.remove(address)
            }
        }


        val refreshLayout = findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
        // Only pull-down refresh is used, and getAddressList takes no paging argument.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            viewModel.getAddressList()
        }
        viewModel.getAddressList()
        findViewById<TextView>(ViewIds.tvAdd).setOnClickListener {
            startActivityForResult(Intent(this, AddAddressActivity::class.java), 126)
        }

        adapter.addChildClickViewIds(R.id.tvModify, R.id.tvDelete)

        adapter.setOnItemChildClickListener { _, view, position ->

            val address = adapter.getItem(position)
            when (view.id) {
                R.id.tvModify -> {
                    val intent = Intent(this, AddAddressActivity::class.java)
                    // Passing addressId tells AddAddressActivity which address to edit, and the
                    // shared code 126 means its OK result refreshes the list.
                    intent.putExtra("addressId", address.id)
                    startActivityForResult(intent, 126)
                }
                R.id.tvDelete -> {


                    TUIKitDialog(this)
                        .builder()
                        .setTitle("确定要删除地址？？")
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton(getString(R.string.sure)) { dlg -> viewModel.deleteAddress(address) }
                        .show()
                }
            }
        }
    }
}
