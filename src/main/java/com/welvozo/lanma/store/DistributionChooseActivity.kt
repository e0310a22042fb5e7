/*
 * Product-picking screen: it loads goods categories from StoreViewModel and builds one list
 * fragment per category plus a leading fragment with a null category, pairing them with tabs
 * through TabLayoutMediator. Pull-to-refresh and load-more on the shared SmartRefreshLayout are
 * forwarded to whichever fragment is showing. The four sort labels act as a single-choice group
 * through isSelected, and picking one triggers a refresh. Public getters expose the search text
 * and the price and sales-volume choices.
 */
package com.welvozo.lanma.store

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.FragmentViewpager2Adapter
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.GoodCategory

class DistributionChooseActivity : BaseActivity(), View.OnClickListener {
    private val viewModel: StoreViewModel by lazy {
        createViewModel(StoreViewModel::class.java)
    }
    /**
     * Indexes line up with pager positions: index 0 holds the null-category fragment and index n
     * holds the fragment for categorys[n - 1].
     */
    private val fragments = ArrayList<Fragment>()
    override fun getContentLayoutId(): Int {
        return R.layout.activity_distribution_choose
    }

    private fun initTab(categorys: List<GoodCategory>) {
        // Cleared first so a repeated category result rebuilds the list instead of appending to
        // it.
        fragments.clear()
        fragments.add(DistributionChooseItemFragmentKt(null))
        categorys.forEach { fragments.add(DistributionChooseItemFragmentKt(it)) }
        findViewById<ViewPager2>(ViewIds.viewpager2).adapter =
            FragmentViewpager2Adapter(this, fragments)
        findViewById<ViewPager2>(ViewIds.viewpager2).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                }
            })
        // Keeps up to four pages on each side of the current one alive.
        findViewById<ViewPager2>(ViewIds.viewpager2).offscreenPageLimit = 4
        findViewById<TabLayout>(ViewIds.topTabLayout).tabMode =
            TabLayout.MODE_SCROLLABLE
        // With autoRefresh true the tabs are rebuilt if the adapter changes; position 2, for
        // example, takes its label from categorys[1].
        TabLayoutMediator(
            findViewById<TabLayout>(ViewIds.topTabLayout),
            findViewById<ViewPager2>(ViewIds.viewpager2),
            true, true
        ) { tab: TabLayout.Tab, position: Int ->
            // the first tab shows all categories
            if (position == 0) {
                tab.setText("全部")
            } else
                tab.setText(categorys[position - 1].name)
        }.attach()

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                currentFragment?.onLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is switched off as each refresh starts, before the current page
                // reloads.
                refreshLayout.setEnableLoadMore(false)
                currentFragment?.onrefresh()
            }

        })
    }

    val currentFragment: DistributionChooseItemFragmentKt?
        get() {
            // Before initTab the list is empty, so position 0 fails this check and the getter
            // returns null instead of throwing; every entry is the fragment type cast below.
            if (findViewById<ViewPager2>(ViewIds.viewpager2).currentItem < fragments.size)
                return fragments[findViewById<ViewPager2>(ViewIds.viewpager2).currentItem] as DistributionChooseItemFragmentKt
            return null
        }
    val refreshLayout: SmartRefreshLayout
        get() = findViewById<SmartRefreshLayout>(
            ViewIds.refreshLayout
        )

    /**
     * The nullable lookup makes this null when the search field is absent.
     */
    val searchKey: String?
        get() = findViewById<EditText>(ViewIds.editSearch)?.text?.toString()
    val isPriceOrder: Boolean
        get() = findViewById<TextView>(ViewIds.tvPrice).isSelected

    val isSalesVolumeOrder: Boolean
        get() = findViewById<TextView>(ViewIds.tvSalesVolume).isSelected

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTopBar().setTitle("进货选品")
        // The synthesize option starts selected as the default sort.
        findViewById<TextView>(ViewIds.tvSynthesize).isSelected = true
        viewModel.goodCategoryLV.observe(this) {
            val state = it.first
            val data = it.third
            // A failed or empty result builds no tabs, so currentFragment stays null and search
            // and refresh do nothing.
            if (state && data?.isNotEmpty() == true) {
                initTab(data)
            }
        }
        // Requested after the observer is attached, so the result is received.
        viewModel.getGoodCategory()
        // Search reloads only the visible page, using the text read from searchKey.
        findViewById<TextView>(ViewIds.tvSearch).setOnClickListener {
            currentFragment?.apply {
                showProgress()
                onrefresh()
            }
        }
        findViewById<TextView>(ViewIds.tvSynthesize).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvSalesVolume).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvIntegral).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvPrice).setOnClickListener(this)
    }

    /**
     * Each branch compares the clicked view with a label, selects that one alone, and calls
     * autoRefresh, which fires onRefresh and reloads the current fragment.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<TextView>(ViewIds.tvSynthesize) -> {
                findViewById<TextView>(ViewIds.tvSynthesize).isSelected = true
                findViewById<TextView>(ViewIds.tvSalesVolume).isSelected = false
                findViewById<TextView>(ViewIds.tvIntegral).isSelected = false
                findViewById<TextView>(ViewIds.tvPrice).isSelected = false
                findViewById<SmartRefreshLayout>(
                    ViewIds.refreshLayout
                ).autoRefresh()
            }
            findViewById<TextView>(ViewIds.tvSalesVolume) -> {
                findViewById<TextView>(ViewIds.tvSynthesize).isSelected = false
                findViewById<TextView>(ViewIds.tvSalesVolume).isSelected = true
                findViewById<TextView>(ViewIds.tvIntegral).isSelected = false
                findViewById<TextView>(ViewIds.tvPrice).isSelected = false
                findViewById<SmartRefreshLayout>(
                    ViewIds.refreshLayout
                ).autoRefresh()
            }
            // Unlike price and sales volume, this choice has no getter here.
            findViewById<TextView>(ViewIds.tvIntegral) -> {
                findViewById<TextView>(ViewIds.tvSynthesize).isSelected = false
                findViewById<TextView>(ViewIds.tvSalesVolume).isSelected = false
                findViewById<TextView>(ViewIds.tvIntegral).isSelected = true
                findViewById<TextView>(ViewIds.tvPrice).isSelected = false
                findViewById<SmartRefreshLayout>(
                    ViewIds.refreshLayout
                ).autoRefresh()
            }
            findViewById<TextView>(ViewIds.tvPrice) -> {
                findViewById<TextView>(ViewIds.tvSynthesize).isSelected = false
                findViewById<TextView>(ViewIds.tvSalesVolume).isSelected = false
                findViewById<TextView>(ViewIds.tvIntegral).isSelected = false
                findViewById<TextView>(ViewIds.tvPrice).isSelected = true
                findViewById<SmartRefreshLayout>(
                    ViewIds.refreshLayout
                ).autoRefresh()
            }
        }
    }
}
