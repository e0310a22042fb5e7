/*
 * Lets the user pick which areas to follow and saves that choice. onCreate shows progress and
 * requests the grouped area list and the render settings; when the grouped list arrives it fills
 * the adapter and only then requests the followed list. That second result marks matching children
 * selected and inserts a group with id -1 at index 0. The adapter's data, its openPosition and
 * each child's isSelect flag are the shared state. The top-bar button reads those flags, and
 * showAttentionHint checks the count against curAreaRender before saving; a successful save closes
 * the screen with RESULT_OK.
 */
package com.welvozo.lanma.buinessgroup

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.Area
import com.welvozo.lanma.bean.AreaRender
import com.welvozo.lanma.bean.NewArea

class ChooseCityActivity : BaseActivity() {

    private val adapter by lazy {
        AreaAdapter(this)
    }
    /**
     * Set by areaRenderLV. While it is still null, showAttentionHint treats the limit as 0, so any
     * non-empty selection asks for confirmation.
     */
    private var curAreaRender: AreaRender? = null

    override fun getContentLayoutId(): Int = R.layout.activity_choose_city_buiness_group

    private val viewModel by lazy { createViewModel(BusinessGroupViewModel::class.java) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("地区设置").setTopBgColor(Color.WHITE).setRightOnclickListener {
            val selectList = arrayListOf<Long>()
            // Skips the group with id -1, because its children repeat areas already listed in the
            // other groups and would add those ids a second time.
            adapter.data.forEach { parent ->
                if (parent.id != -1L) {
                    parent.children?.forEach { child ->
                        if (child.isSelect) {
                            selectList.add(child.id)
                        }
                    }
                }
            }
            showAttentionHint(selectList)
        }.setBackgroundColor(0)

        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter

        adapter.addChildClickViewIds(R.id.tvName)
        // Tapping a closed group opens it and closes the previous one, and both rows are rebound.
        // Example: if group 2 is open and the user taps 5, openPosition becomes 5 and rows 5 and 2
        // redraw; tapping 5 again sets it to -1 and redraws 5.
        adapter.setOnItemChildClickListener { _, _, position ->
            val preOpenPosition = adapter.openPosition
            if (preOpenPosition != position) {
                adapter.openPosition = position
                adapter.notifyItemChanged(position)
            } else {
                adapter.openPosition = -1
            }
            adapter.notifyItemChanged(preOpenPosition)
        }

        // Only a true result closes the screen; a false result just hides the progress.
        viewModel.saveAttentionCityLV.observe(this) {
            hideProgress()
            if (it) {
                ToastUtil.toastShortMessage("保存成功")
                setResult(RESULT_OK)
                finish()
            }
        }
        // Runs after cityDataLV has filled the adapter, since that observer is what requests this
        // list. return@run stops at the first match, so an area id found in several groups is
        // marked only in the first one.
        viewModel.attentionAreaListLV.observe(this) {
            hideProgress()
            val isOk = it.first
            val list = it.second
            if (isOk && !list.isNullOrEmpty()) {
                val list2 = arrayListOf<NewArea>()
                list.forEach { c ->
                    list2.add(NewArea(null, c.areaId, c.areaName, true))
                    run { // 设置选中状态
                        adapter.data.forEach { g ->
                            g.children?.forEach { count ->
                                if (count.id == c.areaId) {
                                    count.isSelect = true
                                    return@run
                                }
                            }
                        }
                    }
                }
                // Index 0 is where the click handler in AreaAdapter looks for this group. It is
                // expanded by default when no group is open.
                adapter.data.add(0, NewArea(list2, -1L, "已关注", false))
                if (adapter.openPosition == -1) {
                    adapter.openPosition = 0
                }
                adapter.notifyDataSetChanged()
            }
        }
        // A successful non-empty list replaces the adapter data and chains the followed-list
        // request. A failure hides the progress here, because no second request follows.
        viewModel.cityDataLV.observe(this) {
            val isOk = it.first
            val list = it.second
            if (isOk) {
                if (!list.isNullOrEmpty()) {
                    adapter.setList(list)
                    viewModel.getAttentionAreaList()
                }
            } else {
                hideProgress()
            }
        }
        viewModel.areaRenderLV.observe(this) {
            curAreaRender = it.second
        }

        // Both requests start together, so the render settings may arrive after the grouped list.
        showProgress()
        viewModel.getCityData()
        viewModel.areaRender()
    }

    private fun showAttentionHint(list: List<Long>) {
        val selectCount = list.size
        // Example: with maxCount 3, selecting 4 areas shows the confirmation with overPrice, while
        // selecting 3 saves at once.
        if (selectCount > (curAreaRender?.maxCount ?: 0)) {
            TUIKitDialog(this).builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle(getString(R.string.notify))
                    .setDialogWidth(0.75f)
                    .setContent("增加关注一个地区需要消耗${curAreaRender?.overPrice}钻石")
                    .setPositiveButton(getString(R.string.sure)) {
                        showProgress()
                        viewModel.saveAttentionCity(list)
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show()
        } else {
            showProgress()
            viewModel.saveAttentionCity(list)
        }
    }

    /**
     * Positive button has no action of its own.
     */
    private fun showEmptyHint() {
        TUIKitDialog(this).builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle(getString(R.string.notify))
                .setDialogWidth(0.75f)
                .setContent("请至少关注一个地区")
                .setPositiveButton(getString(R.string.sure)) {

                }
                .setNegativeButton(getString(R.string.cancel), null)
                .show()
    }

    private fun showRechargeHint() {
        TUIKitDialog(this).builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle(getString(R.string.notify))
                .setDialogWidth(0.75f)
                .setContent("增加关注一个地区需要消耗20钻石，您的钻石剩余10，请先充值！")
                .setPositiveButton("去充值") {

                }
                .setNegativeButton(getString(R.string.cancel), null)
                .show()
    }

    /**
     * Each group row holds a nested list of its children. The row is expanded only when its
     * position equals openPosition.
     */
    class AreaAdapter(private val activity: ChooseCityActivity) : BaseQuickAdapter<NewArea, BaseViewHolder>(R.layout.item_buiness_group_choose_city) {
        /**
         * Position of the expanded group, or -1 when none is open.
         */
        var openPosition = -1

        override fun convert(holder: BaseViewHolder, item: NewArea) {
            holder.setText(R.id.tvName, item.label)

            val open = openPosition == holder.absoluteAdapterPosition
            holder.itemView.findViewById<RecyclerView>(ViewIds.rvCity).visibilty(open)
            holder.itemView.findViewById<ImageView>(ViewIds.ivOpenTag).animate().rotation(if (open) 90f else 0f)
            // Every bind builds a new layout manager and a new child adapter for the nested list.
            holder.itemView.findViewById<RecyclerView>(ViewIds.rvCity).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

            val cityAdapter = ChildAreaAdapter()
            holder.itemView.findViewById<RecyclerView>(ViewIds.rvCity).adapter = cityAdapter
            // Keeps the two copies of an area in step. A tap in the id -1 group flips the first
            // real-group child with the same id. A tap in a real group flips the matching child of
            // the index-0 group if it exists; if there is no match, only the tapped item flips and
            // the handler returns early. The other row is not redrawn here, so it shows the change
            // only when it is rebound.
            cityAdapter.setOnItemClickListener { _, _, subPosition ->
                val subItem = cityAdapter.getItem(subPosition)
                val change = !subItem.isSelect
                if (item.id == -1L) { // 已关注
                    run {
                        data.forEach {
                            if (it.id != -1L) {
                                it.children?.firstOrNull { s -> s.id == subItem.id }?.let { o ->
                                    o.isSelect = change
                                    return@run
                                }
                            }
                        }
                    }
                } else {
                    if (data[0].id == -1L) {
                        data[0].children?.firstOrNull { s -> s.id == subItem.id }?.let { o ->
                            o.isSelect = change
                        } ?: let {
                            subItem.isSelect = change
                            cityAdapter.notifyDataSetChanged()
                            return@setOnItemClickListener
                        }
                    }
                }
                subItem.isSelect = change
                cityAdapter.notifyDataSetChanged()
            }
            // The child adapter gets the same NewArea objects that are held by the outer data, so
            // isSelect changes made here are read later by the top-bar button.
            cityAdapter.setNewInstance(item.children)
        }

        class ChildAreaAdapter : BaseQuickAdapter<NewArea, BaseViewHolder>(R.layout.item_buiness_group_choose_city_child) {
            override fun convert(holder: BaseViewHolder, item: NewArea) {
                holder.setText(R.id.tvCityName, item.label)
                // The check icon's selected state mirrors isSelect.
                holder.itemView.findViewById<ImageView>(ViewIds.ivCheck).isSelected = item.isSelect
            }
        }
    }
}
