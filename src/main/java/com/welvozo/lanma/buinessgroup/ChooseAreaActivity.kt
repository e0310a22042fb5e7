/*
 * Shows a pull-to-refresh list of areas, each expandable to show its child areas, and returns one
 * chosen child area to the caller. The view model's city data fills the adapter. Tapping an area
 * name expands that row and collapses the one that was open. Selection is stored on the child
 * NewArea objects themselves. The confirm button scans the adapter data for the first selected
 * child and finishes with it as the result.
 */
package com.welvozo.lanma.buinessgroup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.NewArea

/**
 * 选择地区
 */
class ChooseAreaActivity : BaseActivity() {
    private val viewModel: BusinessGroupViewModel by lazy {
        createViewModel(BusinessGroupViewModel::class.java)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_choose_buiness_group_area

    private val adapter:ChooseAreaAdapter by lazy { ChooseAreaAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("选择地区")
            .setTopBgColor(Color.WHITE)
            .setBackgroundColor(Color.TRANSPARENT)
        resetRootContairTopMargin(98f)
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter

        adapter.addChildClickViewIds(R.id.tvName)
        // Keeps at most one row expanded. With row 2 open, tapping row 5 sets openPosition to 5
        // and redraws rows 5 and 2. Tapping row 5 again sets openPosition to -1 and redraws only
        // row 5, through lastPosition.
        adapter.setOnItemChildClickListener{_,_,position->
            val lastPosition = adapter.openPosition
            if (lastPosition != position){
                adapter.openPosition = position
                adapter.notifyItemChanged(position)
            }else{
                adapter.openPosition = -1
            }
            adapter.notifyItemChanged(lastPosition)
        }

        viewModel.cityDataLV.observe(this) {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh()
            // The list is replaced only when the flag is true and the list is non-empty. Otherwise
            // the refresh spinner stops and the current rows stay.
            if (it.first == true && !it.second.isNullOrEmpty()) {
                adapter.setList(it.second)
            }
        }

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener {
            viewModel.getCityData()
        }
        // Fires the refresh listener, so the first load also goes through getCityData.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()

        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            // Returns the first selected child found in area order. If nothing is selected, the
            // button does nothing and the screen stays open.
            for (data in adapter.data){
                if (!data.children.isNullOrEmpty()){
                    val firstSelect = data.children.firstOrNull { select->select.isSelect }
                    if (firstSelect != null){
                        val intent = Intent()
                        intent.putExtra("areas",firstSelect)
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                        break
                    }
                }
            }
        }
    }
}
