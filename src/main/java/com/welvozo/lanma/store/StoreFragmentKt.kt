/*
 * Runs the store screen: it loads goods categories through StoreViewModel and builds a ViewPager2
 * of StoreTypeFragmentKt pages. Recommend is page 0, All is page 1, and each category follows in
 * list order. A horizontal RecyclerView of category tabs and two fixed text tabs drive the pager,
 * and a page-change callback keeps tab selection and header styling in step. The `categorys` field
 * is filled by initTab and later used to map returned category ids to pages. The screen also keeps
 * a cart badge updated and opens the filter, cart and search screens.
 */
package com.welvozo.lanma.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melmezo.lanma.R
import com.welvozo.common.base.BaseVBFragment
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.LazyFragmentStateAdapter
import com.welvozo.lanma.bean.GoodCategory
import com.welvozo.lanma.databinding.FragmentStoreBinding
import com.welvozo.lanma.store.adapter.TabAdapter

class StoreFragmentKt : BaseVBFragment<FragmentStoreBinding>() {
    private lateinit var tabAdapter: TabAdapter
    private val viewModel by lazy { createViewModel(StoreViewModel::class.java) }
    /**
     * Pages are registered by position key with a factory lambda, so the keys must follow the
     * companion's layout of two fixed pages and then categories starting at CATEGORY_PAGE_OFFSET.
     */
    private val adapter: LazyFragmentStateAdapter by lazy { LazyFragmentStateAdapter(activity as FragmentActivity) }
    /**
     * Stays null until the first successful category load reaches initTab; getGoodCategory and
     * onActivityResult both depend on it.
     */
    private var categorys: List<GoodCategory>? = null

    /**
     * Posting delays centering until after the pending layout pass, so a newly selected tab has a
     * measured position.
     */
    private fun centerCategoryTab(position: Int) {
        mViewBinding?.tabRecyclerView?.let { recyclerView ->
            recyclerView.post { centerTab(recyclerView, position) }
        }
    }

    /**
     * A negative index means no category tab and is ignored.
     */
    private fun centerTab(recyclerView: RecyclerView, position: Int) {
        if (position < 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemView = layoutManager.findViewByPosition(position)
        if (itemView == null) {
            // Item not laid out yet: scroll it into range, then retry centering.
            layoutManager.scrollToPositionWithOffset(position, recyclerView.width / 2)
            recyclerView.post { centerTab(recyclerView, position) }
            return
        }

        // Example: if the RecyclerView is 1080 px wide and the item spans 900 to 1100, the centers
        // are 1000 and 540, so it scrolls right by 460.
        val childCenter = (itemView.left + itemView.right) / 2
        val containerCenter = recyclerView.width / 2
        recyclerView.smoothScrollBy(childCenter - containerCenter, 0)
    }

    /**
     * Rounds to the nearest pixel: 14 dp at density 2.625 is 36.75, plus 0.5 gives 37.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Swiping is turned off, so pages change only through tab clicks or code. Two pages are kept
     * alive on each side of the current one.
     */
    private fun setupFragmentAdapter() {
        adapter.addFragment(PAGE_RECOMMEND) {
            StoreTypeFragmentKt().apply {
                isRecommend = true
                storeFragment = this@StoreFragmentKt
            }
        }
        adapter.addFragment(PAGE_ALL) {
            StoreTypeFragmentKt().apply {
                storeFragment = this@StoreFragmentKt
            }
        }
        // Category i goes on page i + 2; for example, the third category (index 2) is page 4.
        categorys?.forEachIndexed { index, category ->
            adapter.addFragment(index + CATEGORY_PAGE_OFFSET) {
                StoreTypeFragmentKt().apply {
                    this.category = category
                    storeFragment = this@StoreFragmentKt
                }
            }
        }
        mViewBinding?.viewpager2?.adapter = adapter
        mViewBinding?.viewpager2?.offscreenPageLimit = 2
        mViewBinding?.viewpager2?.isUserInputEnabled = false
    }

    /**
     * Stores the list before building the pager, because the page factories and later id lookups
     * read `categorys`.
     */
    private fun initTab(categorys: List<GoodCategory>) {
        this.categorys = categorys
        setupFragmentAdapter()
        mViewBinding?.tabRecyclerView?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Clicking a tab gives its list index, which is shifted by the offset to find the pager
        // page.
        tabAdapter = TabAdapter(categorys) { position ->
            centerCategoryTab(position)
            mViewBinding?.viewpager2?.currentItem = position + CATEGORY_PAGE_OFFSET
        }
        mViewBinding?.tabRecyclerView?.adapter = tabAdapter
        // Starts with no category highlighted, because the Recommend page is shown first.
        tabAdapter.clearSelection()
        mViewBinding?.tvTabRecommend?.setOnClickListener {
            tabAdapter.clearSelection()
            mViewBinding?.viewpager2?.currentItem = PAGE_RECOMMEND
        }
        mViewBinding?.tvTabAll?.setOnClickListener {
            tabAdapter.clearSelection()
            mViewBinding?.viewpager2?.currentItem = PAGE_ALL
        }
        // Any page change, including ones set from code in onActivityResult, runs through here, so
        // tab highlight and centering follow the pager.
        mViewBinding?.viewpager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updatePageChrome(position)
                when (position) {
                    PAGE_RECOMMEND, PAGE_ALL -> tabAdapter.clearSelection()
                    else -> {
                        val index = position - CATEGORY_PAGE_OFFSET
                        tabAdapter.setSelectedPosition(index)
                        centerCategoryTab(index)
                    }
                }
            }
        })
        // updatePageChrome is also called directly, so the Recommend and All styling is applied
        // even without a callback for the first page.
        mViewBinding?.viewpager2?.currentItem = PAGE_RECOMMEND
        updatePageChrome(PAGE_RECOMMEND)
    }

    override fun getViewBinding(): FragmentStoreBinding = FragmentStoreBinding.inflate(layoutInflater)

    override fun getTitleBar(): View? = null

    fun getSearchKey(): String? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Only the success flag and the list are read; a null list counts as empty. Building is
        // posted to the pager so it runs after the view is ready.
        viewModel.goodCategoryLV.observe(this) { result ->
            val success = result.first
            val data = result.third ?: arrayListOf()
            if (success) {
                mViewBinding?.viewpager2?.post {
                    initTab(data)
                }
            }
        }
        // The count is used only when the flag is true; otherwise the badge is hidden.
        viewModel.orderCartCountLV.observe(this) { count ->
            updateCartBadge(if (count.first) count.second else 0)
        }
        mViewBinding?.ivFilter?.apply {
            isClickable = true
            setOnClickListener {
                val intent = Intent(requireContext(), GoodTypeActivity::class.java)
                intent.putExtra("extra_open_second_level", true)
                startActivity(intent)
            }
        }
        mViewBinding?.ivCart?.apply {
            isClickable = true
            setOnClickListener { startActivity(Intent(requireContext(), OrderCartActivity::class.java)) }
        }
        val searchClick = View.OnClickListener { openSearchInput() }
        mViewBinding?.searchContainer?.apply {
            isClickable = true
            setOnClickListener(searchClick)
        }
        mViewBinding?.tvStoreSearch?.apply {
            isClickable = true
            setOnClickListener(searchClick)
        }
        // The field cannot take input; any tap opens the search screen instead.
        mViewBinding?.editSearch?.apply {
            setText("")
            isFocusable = false
            isFocusableInTouchMode = false
            isCursorVisible = false
            isClickable = false
            isLongClickable = false
            keyListener = null
            setOnClickListener(searchClick)
        }
        viewModel.getGoodCategory()
        requestCartCount()
    }

    /**
     * Refreshes the badge every time the screen resumes, so changes made in the cart screen show
     * up.
     */
    override fun onResume() {
        super.onResume()
        requestCartCount()
    }

    /**
     * Without a stored user token the badge is cleared and no request is made.
     */
    private fun requestCartCount() {
        val token = AppSPUtils.getInstance().getString("userToken", "")
        if (token.isNullOrEmpty()) {
            updateCartBadge(0)
            return
        }
        viewModel.getOrderCartCount()
    }

    /**
     * Width depends on the label: 5 shows "5" at 14 dp, 42 shows "42" at 20 dp, and 150 shows
     * "99+" at 24 dp.
     */
    private fun updateCartBadge(count: Int) {
        val badge = mViewBinding?.tvCartBadge ?: return
        if (count <= 0) {
            badge.visibility = View.GONE
            badge.text = ""
            return
        }
        val text = if (count > 99) "99+" else count.toString()
        val widthDp = when {
            text.length >= 3 -> 24
            text.length == 2 -> 20
            else -> 14
        }
        badge.text = text
        badge.visibility = View.VISIBLE
        badge.layoutParams = badge.layoutParams.apply {
            width = dp(widthDp)
        }
    }

    private fun openSearchInput() {
        startActivity(Intent(requireContext(), GoodSearchActivity::class.java).apply {
            putExtra("extra_open_second_level_on_search", true)
        })
    }

    /**
     * Both tabs stay at 14sp; only the bold style and the color mark the selected one.
     */
    private fun setTabStyle(tab: TextView?, isSelected: Boolean) {
        tab?.apply {
            textSize = 14f
            paint.isFakeBoldText = isSelected
            setTextColor(resources.getColor(if (isSelected) R.color.mall_home_tab_selected else R.color.color_333333, null))
            invalidate()
        }
    }

    private fun updatePageChrome(position: Int) {
        setTabStyle(mViewBinding?.tvTabRecommend, position == PAGE_RECOMMEND)
        setTabStyle(mViewBinding?.tvTabAll, position == PAGE_ALL)
        mViewBinding?.searchContainer?.visibility = View.VISIBLE
    }

    /**
     * For a top-level category (parentId 0), its own id picks the page and there is no child
     * filter. Otherwise the parent picks the page and the category becomes the child filter; for
     * example, parentId 7 and categoryId 12 open category 7's page filtered to 12.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 128) {
            val selectedCategory = data?.getSerializableExtra("bobData") as GoodCategory? ?: return
            val categoryId = if (selectedCategory.parentId == 0L) selectedCategory.categoryId else selectedCategory.parentId
            val childCategoryId = if (selectedCategory.parentId == 0L) null else selectedCategory.categoryId
            categorys?.forEachIndexed { index, item ->
                if (item.categoryId == categoryId) {
                    val targetPosition = index + CATEGORY_PAGE_OFFSET
                    (adapter.getFragment(targetPosition) as StoreTypeFragmentKt).childCategoryId = childCategoryId
                    // If no loaded category matches, nothing changes.
                    mViewBinding?.viewpager2?.currentItem = targetPosition
                    return
                }
            }
        }
    }

    fun dismissProgress() {
        hideProgress()
    }

    /**
     * Only false has an effect; passing true leaves the current setting as it is.
     */
    fun setStorePagerUserInputEnabled(enabled: Boolean) {
        if (!enabled) {
            mViewBinding?.viewpager2?.isUserInputEnabled = false
        }
    }

    fun getCurrentFragment(): StoreTypeFragmentKt? {
        // Checks the index against the adapter count before asking for the fragment.
        val currentItem = mViewBinding?.viewpager2?.currentItem ?: return null
        return if (currentItem < adapter.itemCount) {
            adapter.getFragment(currentItem) as StoreTypeFragmentKt
        } else {
            null
        }
    }

    /**
     * Asks for categories again only if none were loaded, or the list came back empty.
     */
    fun getGoodCategory() {
        if (categorys.isNullOrEmpty()) {
            viewModel.getGoodCategory()
        }
    }

    /**
     * Fixed page layout: 0 is Recommend, 1 is All, and category pages start at 2.
     */
    companion object {
        private const val TAG = "MallDebug"
        private const val PAGE_RECOMMEND = 0
        private const val PAGE_ALL = 1
        private const val CATEGORY_PAGE_OFFSET = 2
    }
}
