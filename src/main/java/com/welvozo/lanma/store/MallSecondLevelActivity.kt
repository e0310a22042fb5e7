/*
 * Shows a two-column, paged product grid in one of four modes taken from the launching Intent:
 * free search, a category with child-category tabs, a tag with an optional image/video carousel
 * header, or a single shop. Free-shipping, sales/price sort and delivery-city filters sit on top
 * of the grid. Every keyword or filter change follows the same path: update the field, redraw the
 * filter bar or search text, call showProgress, then call onRefresh. onRefresh clears paging state
 * and calls requestMallGoods (cursor paging) or, in tag mode, requestTagGoods (page-number
 * paging). StoreViewModel LiveData observers drop any result whose echoed request parameters no
 * longer match the current fields, then replace or append list rows and toggle load-more. The
 * carousel auto-advances through a Handler runnable that runs between onResume and onPause.
 */
package com.welvozo.lanma.store

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melmezo.lanma.R
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.PermissionHelper
import com.welvozo.common.util.PermissionUtil
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.startPreview
import com.welvozo.common.util.toHttpStr
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.GoodCategory
import com.welvozo.lanma.friendgroup.activity.ChooseMapAddressActivity
import com.welvozo.lanma.store.adapter.MallTagCarouselAdapter
import com.welvozo.lanma.store.adapter.TabAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MallSecondLevelActivity : BaseActivity() {

    companion object {
        private const val TAG = "MallDebug"

        /**
         * Sort codes sent as sortType; the sales and price buttons each toggle only within their
         * own ascending/descending pair, and updateFilterBar highlights arrows by these exact
         * values.
         */
        private const val SORT_SALES_ASC = 1
        private const val SORT_SALES_DESC = 2
        private const val SORT_PRICE_ASC = 3
        private const val SORT_PRICE_DESC = 4

        /**
         * Values for EXTRA_MODE; a missing extra falls back to MODE_SEARCH in readIntent, and any
         * value outside these four gets the generic title from setupChrome's else branch.
         */
        const val MODE_SEARCH = 0
        const val MODE_CATEGORY = 1
        const val MODE_TAG = 2
        const val MODE_SHOP = 3

        /**
         * Keys read once in readIntent; numeric extras default to -1 there, so a category ID
         * counts as set only when positive and source only when non-negative.
         */
        const val EXTRA_MODE = "extra_mode"
        const val EXTRA_KEYWORD = "extra_keyword"
        const val EXTRA_CATEGORY_ID = "extra_category_id"
        const val EXTRA_CATEGORY_NAME = "extra_category_name"
        const val EXTRA_PARENT_CATEGORY_ID = "extra_parent_category_id"
        const val EXTRA_PARENT_CATEGORY_NAME = "extra_parent_category_name"
        const val EXTRA_TAG_ID = "extra_tag_id"
        const val EXTRA_TAG_NAME = "extra_tag_name"
        const val EXTRA_CAROUSEL_URLS = "extra_carousel_urls"
        const val EXTRA_SHOP_NAME = "extra_shop_name"
        const val EXTRA_SOURCE = "extra_source"
        const val EXTRA_SUPPLIER_ID = "extra_supplier_id"
        const val EXTRA_SELLER_OPEN_UID = "extra_seller_open_uid"

        /**
         * REQUEST_SEARCH_INPUT is matched in onActivityResult, while REQUEST_LOCATION_PERMISSION
         * goes through permissionUtil and returns via PermissionListener.onSuccess.
         */
        private const val REQUEST_SEARCH_INPUT = 2001
        private const val REQUEST_LOCATION_PERMISSION = 2003
        private const val CAROUSEL_DELAY_MS = 3000L
    }

    /**
     * Number of grid columns; the item decoration also uses it to decide whether a data index sits
     * in the left or right column.
     */
    private val spanCount = 2

    /**
     * Highlight color for active filters; normalTextColor is used whenever a filter is off.
     */
    private val selectedColor = Color.parseColor("#00C8FF")
    private val normalTextColor = Color.parseColor("#333333")

    /**
     * Shared by both paging paths; tag and store results are written into this same adapter, and
     * setupCarousel may insert a header row before the goods.
     */
    private val adapter by lazy { GoodAdapter() }
    private val viewModel by lazy { createViewModel(StoreViewModel::class.java) }
    /**
     * Tapping a carousel page opens a full-screen preview that starts at that page's index.
     */
    private val carouselAdapter by lazy {
        MallTagCarouselAdapter { position ->
            openCarouselPreview(position)
        }
    }
    /**
     * Receives runtime permission results forwarded from onRequestPermissionsResult and reports
     * them to PermissionListener.
     */
    private val permissionUtil by lazy { PermissionUtil(PermissionListener(this)) }
    /**
     * Advances one page and then reposts itself, so the carousel keeps cycling until stopCarousel
     * removes the pending callback.
     */
    private val carouselRunnable = Runnable {
        showNextCarouselItem()
        scheduleCarousel()
    }

    /**
     * Query state filled by readIntent; afterwards only keyword, selectedCategoryId, freeShipping,
     * sortType and deliveryCity change through user actions.
     */
    private var mode = MODE_SEARCH
    private var keyword: String? = null
    private var selectedCategoryId: Long? = null
    private var parentCategoryId: Long? = null
    private var parentCategoryName: String? = null
    private var tagId: String? = null
    private var tagName: String? = null
    private var shopName: String? = null
    private var source: Int? = null
    private var supplierId: String? = null
    private var sellerOpenUid: String? = null
    private var carouselUrls = ArrayList<String>()

    /**
     * Cursor paging for non-tag modes: currentCursor is the cursor sent with the latest request
     * (null for the first page) and nextCursor is what the server returned for the following page.
     * Tag mode pages with pageNum instead, and isLoadEnable records whether load-more is allowed.
     */
    private var nextCursor: String? = null
    private var currentCursor: String? = null
    private var pageNum = 1
    private val pageSize = 20
    private var isLoadEnable = false
    /**
     * 1 while the free-shipping filter is on, otherwise null so no value is applied.
     */
    private var freeShipping: Int? = null
    private var sortType: Int? = null
    private var deliveryCity: String? = null

    /**
     * Backs the child-category tab strip; index 0 is always the synthetic "all" entry that
     * bindChildCategories inserts.
     */
    private val childCategories = mutableListOf<GoodCategory>()
    private var childCategoryAdapter: TabAdapter? = null
    /**
     * Both stay null unless setupCarousel builds a header; a non-null carouselHeaderView is what
     * shifts goods rows down by one adapter position.
     */
    private var vpTagCarouselView: ViewPager2? = null
    private var carouselHeaderView: View? = null

    override fun getContentLayoutId() = R.layout.activity_mall_second_level

    /**
     * readIntent must run first because every setup step branches on mode, and observeData must
     * register before onRefresh fires the first request so its result is not missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntent()
        setupChrome()
        setupSearchEntry()
        setupCategoryHeader()
        setupFilterBar()
        setupList()
        setupCarousel()
        observeData()
        showProgress()
        onRefresh()
    }

    /**
     * Only RESULT_OK is handled. A search result replaces the keyword (blank becomes null) and
     * clears all filters; a map pick sets the delivery city. Both then reload from the first page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        if (requestCode == REQUEST_SEARCH_INPUT) {
            keyword = data?.getStringExtra("extra_result_keyword")
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
            // A new keyword starts unfiltered, unlike the reset button in setupSearchEntry, which
            // keeps the filters.
            resetFiltersAfterSearch()
            updateSearchText()
            showProgress()
            onRefresh()
        } else if (requestCode == 121) {
            val location = data?.getSerializableExtra("mapLocation") as? MapLocation
            // The city name is preferred and the province is used only if the city is missing or
            // empty; when both are empty, deliveryCity becomes null and the city filter is
            // cleared.
            val city = location?.cityName?.takeIf { it.isNotEmpty() }
            val province = location?.provinceName?.takeIf { it.isNotEmpty() }
            deliveryCity = city ?: province
            updateFilterBar()
            showProgress()
            onRefresh()
        }
    }

    override fun onDestroy() {
        stopCarousel()
        super.onDestroy()
    }

    /**
     * Stopping here and rescheduling in onResume keeps the carousel from advancing while the
     * screen is not in the foreground.
     */
    override fun onPause() {
        stopCarousel()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so PermissionUtil can match the request code and call PermissionListener.
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        scheduleCarousel()
    }

    /**
     * Rebuilds the tab strip with a leading "all" entry whose ID is the parent ID, so choosing it
     * filters by the parent category itself. The initially selected tab is the one matching
     * selectedCategoryId. If nothing matches, for example when selectedCategoryId is null,
     * indexOfFirst returns -1 and coerceAtLeast(0) selects the "all" tab.
     */
    private fun bindChildCategories(parentId: Long, categories: List<GoodCategory>) {
        childCategories.clear()
        // Leading "all" tab that stands for the parent category itself
        childCategories.add(GoodCategory(parentId, "", false, "全部", 0L, 0))
        childCategories.addAll(categories)
        // Tapping a tab makes its ID the category filter, recenters the strip and reloads from
        // page one.
        childCategoryAdapter = TabAdapter(childCategories) { position ->
            selectedCategoryId = childCategories[position].categoryId
            centerChildCategoryTab(position)
            showProgress()
            onRefresh()
        }
        findViewById<RecyclerView>(ViewIds.rvChildCategory).adapter = childCategoryAdapter
        val selectedPosition = childCategories.indexOfFirst { it.categoryId == selectedCategoryId }.coerceAtLeast(0)
        childCategoryAdapter?.setSelectedPosition(selectedPosition)
        centerChildCategoryTab(selectedPosition)
    }

    private fun centerChildCategoryTab(position: Int) {
        // Posted so the scroll runs after the RecyclerView has laid out the items of the newly set
        // adapter.
        findViewById<RecyclerView>(ViewIds.rvChildCategory).post {
            centerTab(findViewById(ViewIds.rvChildCategory), position, keepFirstAtStart = true)
        }
    }

    /**
     * Scrolls so the tab's center lines up with the strip's center. Example: a tab spanning
     * 300..500 px in a 1000 px strip has center 400, so the strip scrolls by 400 - 500 = -100 px.
     * With keepFirstAtStart, the first tab simply scrolls to the start instead of being centered.
     * A negative position is ignored.
     */
    private fun centerTab(recyclerView: RecyclerView, position: Int, keepFirstAtStart: Boolean = false) {
        if (position < 0) return
        if (keepFirstAtStart && position == 0) {
            recyclerView.smoothScrollToPosition(0)
            return
        }
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val target = layoutManager.findViewByPosition(position)
        if (target != null) {
            val targetCenter = (target.left + target.right) / 2
            recyclerView.smoothScrollBy(targetCenter - recyclerView.width / 2, 0)
        } else {
            // Item not laid out yet: jump near it, then center once it is attached
            layoutManager.scrollToPositionWithOffset(position, recyclerView.width / 2)
            // Retries on the next frame, when the item targeted by scrollToPositionWithOffset may
            // now be attached and measurable.
            recyclerView.post { centerTab(recyclerView, position, keepFirstAtStart) }
        }
    }

    /**
     * Maps a RecyclerView adapter position to an index into the goods list by skipping the
     * carousel header when it exists; for example, position 3 with a header is data index 2.
     */
    private fun getDataAdapterPosition(adapterPosition: Int): Int {
        return if (carouselHeaderView != null) adapterPosition - 1 else adapterPosition
    }

    /**
     * True only for row 0, and only when a carousel header was added.
     */
    private fun isCarouselHeaderPosition(position: Int) = carouselHeaderView != null && position == 0

    // Ignores responses whose request parameters no longer match the current filters
    private fun isStoreResultForCurrentRequest(result: StoreViewModel.StoreGoodsResult): Boolean {
        // Expected values repeat the mode gating that requestMallGoods uses for its arguments. A
        // result is kept only if its cursor, category, name, shop identifiers, free shipping, city
        // and sort all equal the current state; any mismatch drops it silently.
        val expectedCategoryId = if (mode == MODE_CATEGORY) selectedCategoryId else null
        val expectedName = keyword?.trim()?.takeIf { it.isNotEmpty() }
        val expectedSource = if (mode == MODE_SHOP) source else null
        val expectedSupplierId = if (mode == MODE_SHOP && source == 1) supplierId else null
        val expectedSellerOpenUid = if (mode == MODE_SHOP && source == 0) sellerOpenUid else null
        val expectedCity = deliveryCity?.trim()?.takeIf { it.isNotEmpty() }
        return result.requestCursor == currentCursor &&
            result.categoryId == expectedCategoryId &&
            result.name == expectedName &&
            result.source == expectedSource &&
            result.supplierId == expectedSupplierId &&
            result.sellerOpenUid == expectedSellerOpenUid &&
            result.freeShipping == freeShipping &&
            result.deliveryCity == expectedCity &&
            result.sortType == sortType
    }

    /**
     * The same staleness check for tag mode, keyed on tagId and pageNum instead of a cursor.
     */
    private fun isTagResultForCurrentRequest(result: StoreViewModel.TagGoodsResult): Boolean {
        val expectedName = keyword?.trim()?.takeIf { it.isNotEmpty() }
        val expectedCity = deliveryCity?.trim()?.takeIf { it.isNotEmpty() }
        return result.tagId == tagId &&
            result.pageNum == pageNum &&
            result.name == expectedName &&
            result.freeShipping == freeShipping &&
            result.deliveryCity == expectedCity &&
            result.sortType == sortType
    }

    /**
     * Each observer first drops results that belong to the other paging mode or to superseded
     * parameters, so a late response from an earlier filter set never touches the list or the
     * spinner.
     */
    private fun observeData() {
        viewModel.storeGoodsLV.observe(this) { result ->
            if (mode == MODE_TAG) return@observe
            if (!isStoreResultForCurrentRequest(result)) return@observe
            hideProgress()
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            val data = result.data
            val goodList = data?.goodsList()
            // A null payload or goods list keeps the current rows and only disables load-more.
            if (data == null || goodList == null) {
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
                return@observe
            }
            // An empty cursor marks a first-page request, so the rows are replaced; otherwise the
            // page is appended after the existing rows.
            if (currentCursor.isNullOrEmpty()) {
                adapter.setList(goodList)
            } else {
                adapter.addData(goodList)
            }
            nextCursor = data.nextPageCursor()
            // Load-more stays enabled only while the server returns a non-empty next cursor.
            isLoadEnable = !nextCursor.isNullOrEmpty()
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(isLoadEnable)
        }
        viewModel.tagGoodsLV.observe(this) { result ->
            if (mode != MODE_TAG || !isTagResultForCurrentRequest(result)) return@observe
            hideProgress()
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            val goodList = result.data
            if (goodList == null) {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again.
                if (pageNum > 1) pageNum--
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
                return@observe
            }
            if (result.pageNum == 1) {
                adapter.setList(goodList)
            } else {
                adapter.addData(goodList)
            }
            // With no total count, a full page is taken to mean more may follow: 20 items enable
            // load-more, while 13 disable it.
            isLoadEnable = goodList.size >= pageSize
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(isLoadEnable)
        }
        // Only a successful response for the current parent category in category mode builds the
        // strip; a null list still produces the lone "all" tab.
        viewModel.goodCategoryLV.observe(this) { (isSuccess, cateId, categories) ->
            if (mode == MODE_CATEGORY && cateId == parentCategoryId && isSuccess) {
                bindChildCategories(cateId, categories ?: emptyList())
            }
        }
    }

    /**
     * Tag mode advances pageNum; other modes promote nextCursor to currentCursor so the store
     * observer appends the page. When nothing more is available, it only closes the footer.
     */
    private fun onLoadMore() {
        if (mode == MODE_TAG) {
            if (!isLoadEnable) {
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
                return
            }
            pageNum++
            requestTagGoods()
            return
        }
        if (nextCursor.isNullOrEmpty()) {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            return
        }
        currentCursor = nextCursor
        requestMallGoods()
    }

    /**
     * Resets both paging schemes and disables load-more until the first page arrives, then
     * dispatches by mode. Callers show the progress indicator first, and the observers or
     * requestTagGoods hide it.
     */
    private fun onRefresh() {
        currentCursor = null
        nextCursor = null
        pageNum = 1
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
        if (mode == MODE_TAG) {
            requestTagGoods()
        } else {
            requestMallGoods()
        }
    }

    /**
     * Builds preview media from every carousel URL; URLs that MallTagCarouselAdapter.isVideoUrl
     * accepts become videos with a snapshot thumbnail. position is passed through unchanged, so it
     * must index this same list.
     */
    private fun openCarouselPreview(position: Int) {
        val items = ArrayList<LocalMedia>()
        carouselAdapter.data.forEach { url ->
            items.add(LocalMedia().apply {
                if (MallTagCarouselAdapter.isVideoUrl(url)) {
                    path = toHttpStr(url)
                    videoThumbnailPath = MallTagCarouselAdapter.toSnapshotUrl(url)
                    mimeType = "video/mp4"
                } else {
                    path = toHttpStr(url)
                    mimeType = "image/jpeg"
                }
            })
        }
        if (items.isNotEmpty()) {
            startPreview(this, items, position)
        }
    }

    private fun openMapAddress() {
        // The picked location comes back to onActivityResult under request code 121.
        startActivityForResult(Intent(this, ChooseMapAddressActivity::class.java), 121)
    }

    /**
     * Normalizes extras so later code only tests for null. Keyword, shop name, supplier and seller
     * IDs are trimmed with blanks turned into null, an empty tag ID becomes null, and -1 numeric
     * defaults become null.
     */
    private fun readIntent() {
        mode = intent.getIntExtra(EXTRA_MODE, MODE_SEARCH)
        keyword = intent.getStringExtra(EXTRA_KEYWORD)?.trim()?.takeIf { it.isNotEmpty() }
        selectedCategoryId = intent.getLongExtra(EXTRA_CATEGORY_ID, -1).takeIf { it > 0 }
        parentCategoryId = intent.getLongExtra(EXTRA_PARENT_CATEGORY_ID, -1).takeIf { it > 0 }
        parentCategoryName = intent.getStringExtra(EXTRA_PARENT_CATEGORY_NAME)
        tagId = intent.getStringExtra(EXTRA_TAG_ID)?.takeIf { it.isNotEmpty() }
        tagName = intent.getStringExtra(EXTRA_TAG_NAME)
        carouselUrls = intent.getStringArrayListExtra(EXTRA_CAROUSEL_URLS) ?: arrayListOf()
        shopName = intent.getStringExtra(EXTRA_SHOP_NAME)?.trim()?.takeIf { it.isNotEmpty() }
        // In shop mode, source 1 sends supplierId and source 0 sends sellerOpenUid; any other
        // non-negative source sends neither identifier.
        source = intent.getIntExtra(EXTRA_SOURCE, -1).takeIf { it >= 0 }
        supplierId = intent.getStringExtra(EXTRA_SUPPLIER_ID)?.trim()?.takeIf { it.isNotEmpty() }
        sellerOpenUid = intent.getStringExtra(EXTRA_SELLER_OPEN_UID)?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * The permission state is checked before PermissionHelper runs and passed to
     * LocationPermissionCallback, which decides whether the map can open immediately.
     */
    private fun requestLocationPermissionAndOpenMap() {
        val hasPermission = permissionUtil.checkPermissions(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        PermissionHelper.requestPermission(
            this,
            "APP需要获取您的定位权限来选择发货地",
            4,
            LocationPermissionCallback(hasPermission, this)
        )
    }

    /**
     * Category ID is sent only in category mode, and source plus one seller identifier only in
     * shop mode; the cursor is currentCursor, which is null right after onRefresh.
     */
    private fun requestMallGoods() {
        viewModel.getStoreGoods(
            pageSize = pageSize,
            cursor = currentCursor,
            categoryId = if (mode == MODE_CATEGORY) selectedCategoryId else null,
            name = keyword,
            source = if (mode == MODE_SHOP) source else null,
            supplierId = if (mode == MODE_SHOP && source == 1) supplierId else null,
            sellerOpenUid = if (mode == MODE_SHOP && source == 0) sellerOpenUid else null,
            freeShipping = freeShipping,
            deliveryCity = deliveryCity,
            sortType = sortType
        )
    }

    private fun requestTagGoods() {
        // Without a tag ID, no request is made: the list is cleared, the spinner and footer are
        // closed, and load-more is disabled.
        val id = tagId ?: ""
        if (id.isEmpty()) {
            hideProgress()
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            adapter.setList(emptyList())
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
            return
        }
        viewModel.getMallSkuTagGoods(
            tagId = id,
            pageNum = pageNum,
            pageSize = pageSize,
            name = keyword,
            freeShipping = freeShipping,
            deliveryCity = deliveryCity,
            sortType = sortType
        )
    }

    /**
     * Clears only the filter fields and redraws the bar; the caller triggers the reload.
     */
    private fun resetFiltersAfterSearch() {
        freeShipping = null
        sortType = null
        deliveryCity = null
        updateFilterBar()
    }

    /**
     * Removes any pending tick before posting, so repeated calls leave at most one queued
     * runnable; a carousel with zero or one page is never scheduled.
     */
    private fun scheduleCarousel() {
        mHandler.removeCallbacks(carouselRunnable)
        if (carouselAdapter.itemCount > 1) {
            mHandler.postDelayed(carouselRunnable, CAROUSEL_DELAY_MS)
        }
    }

    /**
     * Only tag mode with at least one URL gets a header. The container height is half of the
     * screen width minus dip2px(24f); if that is 72 px, a 1080 px screen gives (1080 - 72) / 2 =
     * 504 px.
     */
    private fun setupCarousel() {
        if (mode != MODE_TAG || carouselUrls.isEmpty()) return
        val header = LayoutInflater.from(this).inflate(R.layout.layout_mall_tag_carousel_header, null, false)
        header.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        carouselHeaderView = header
        header.findViewById<View>(R.id.tagCarouselContainer)?.apply {
            val width = resources.displayMetrics.widthPixels - ScreenUtil.dip2px(12 * 2f)
            layoutParams = layoutParams.apply { height = width / 2 }
        }
        vpTagCarouselView = header.findViewById(R.id.vpTagCarousel)
        // From here on, every goods row sits one adapter position lower, which
        // getDataAdapterPosition and isCarouselHeaderPosition account for.
        adapter.addHeaderView(header)
        vpTagCarouselView?.adapter = carouselAdapter
        vpTagCarouselView?.offscreenPageLimit = 1
        carouselAdapter.setList(carouselUrls)
    }

    /**
     * The strip is filled later by the goodCategoryLV observer; without a parent ID, no categories
     * are requested and the strip stays empty.
     */
    private fun setupCategoryHeader() {
        if (mode != MODE_CATEGORY) return
        findViewById<RecyclerView>(ViewIds.rvChildCategory).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        parentCategoryId?.let { viewModel.getGoodCategory(it) }
    }

    private fun setupChrome() {
        // Category mode prefers the parent name, then the category name extra, then a fixed label.
        // Tag mode treats an empty tag name as missing.
        val title = when (mode) {
            MODE_CATEGORY -> parentCategoryName ?: intent.getStringExtra(EXTRA_CATEGORY_NAME) ?: "商品分类"
            MODE_TAG -> tagName?.takeIf { it.isNotEmpty() } ?: "商品分类"
            MODE_SHOP -> shopName ?: "店铺商品"
            else -> "商品列表"
        }
        topBar.setTitle(title)
        topBar.clearTopBg()
        topBar.setBackgroundColor(0)
        // Category mode swaps the search box and reset button for the child-category header.
        val showSearch = mode != MODE_CATEGORY
        findViewById<FrameLayout>(ViewIds.searchContainer).visibility = if (showSearch) View.VISIBLE else View.GONE
        findViewById<TextView>(ViewIds.tvResetSearch).visibility = if (showSearch) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(ViewIds.llCategoryHeader).visibility =
            if (mode == MODE_CATEGORY) View.VISIBLE else View.GONE
        updateSearchText()
    }

    /**
     * Free shipping toggles between 1 and null. Sales sort goes null → 2 → 1 → 2, and price sort
     * goes null → 3 → 4 → 3. Because both share sortType, tapping one group drops the other's
     * order.
     */
    private fun setupFilterBar() {
        findViewById<TextView>(ViewIds.tvFreeShipping).setOnClickListener {
            freeShipping = if (freeShipping == 1) null else 1
            updateFilterBar()
            showProgress()
            onRefresh()
        }
        findViewById<LinearLayout>(ViewIds.llSalesSort).setOnClickListener {
            sortType = if (sortType == SORT_SALES_DESC) SORT_SALES_ASC else SORT_SALES_DESC
            updateFilterBar()
            showProgress()
            onRefresh()
        }
        findViewById<LinearLayout>(ViewIds.llPriceSort).setOnClickListener {
            sortType = if (sortType == SORT_PRICE_ASC) SORT_PRICE_DESC else SORT_PRICE_ASC
            updateFilterBar()
            showProgress()
            onRefresh()
        }
        // The city is not set here; it arrives in onActivityResult after the map screen returns.
        findViewById<LinearLayout>(ViewIds.llCityFilter).setOnClickListener {
            requestLocationPermissionAndOpenMap()
        }
        findViewById<ImageView>(ViewIds.ivCityClear).setOnClickListener {
            deliveryCity = null
            updateFilterBar()
            showProgress()
            onRefresh()
        }
        updateFilterBar()
    }

    /**
     * The span lookup gives the header and the empty view (shown while there is no data) the full
     * row, while goods take one column each.
     */
    private fun setupList() {
        val layoutManager = GridLayoutManager(this, spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (isCarouselHeaderPosition(position) || adapter.data.isEmpty()) layoutManager.spanCount else 1
        }
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        adapter.setEmptyView(R.layout.layout_store_empty)
        adapter.addChildClickViewIds(R.id.llShopInfo)
        findViewById<RecyclerView>(ViewIds.rvList).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // The header, the empty view and views without a position get no spacing.
                if (position == RecyclerView.NO_POSITION || isCarouselHeaderPosition(position) || adapter.data.isEmpty()) {
                    outRect.set(0, 0, 0, 0)
                    return
                }
                // Columns are chosen from the data index so the header does not flip them: even
                // indexes are the left column, with 15 dp outside and 5 dp inside, and odd indexes
                // mirror that.
                val dataPosition = getDataAdapterPosition(position)
                outRect.top = ScreenUtil.dip2px(10f)
                if (dataPosition % spanCount == 0) {
                    outRect.left = ScreenUtil.dip2px(15f)
                    outRect.right = ScreenUtil.dip2px(5f)
                } else {
                    outRect.left = ScreenUtil.dip2px(5f)
                    outRect.right = ScreenUtil.dip2px(15f)
                }
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            val intent = Intent(this, GoodDetailActivity::class.java)
            // The detail screen receives the tapped item's id under the "goodId" key.
            intent.putExtra("goodId", item.id)
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.llShopInfo) {
                StoreNavigator.instance.openStore(this, adapter.getItem(position))
            }
        }
        // Pull-to-refresh and load-more go through the same onRefresh and onLoadMore that the
        // filters and tabs use.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) = this@MallSecondLevelActivity.onLoadMore()
            override fun onRefresh(refreshLayout: RefreshLayout) = this@MallSecondLevelActivity.onRefresh()
        })
    }

    /**
     * The search box is never edited in place. Each search widget opens GoodSearchActivity with
     * the current keyword, and the chosen keyword comes back through onActivityResult.
     */
    private fun setupSearchEntry() {
        val openSearch = View.OnClickListener {
            val intent = Intent(this, GoodSearchActivity::class.java)
            intent.putExtra("extra_initial_keyword", keyword ?: "")
            startActivityForResult(intent, REQUEST_SEARCH_INPUT)
        }
        findViewById<FrameLayout>(ViewIds.searchContainer).setOnClickListener(openSearch)
        findViewById<EditText>(ViewIds.editSearch).setOnClickListener(openSearch)
        findViewById<TextView>(ViewIds.tvStoreSearch).setOnClickListener(openSearch)
        // Clearing the keyword keeps sort, free shipping and city, unlike a new search.
        findViewById<TextView>(ViewIds.tvResetSearch).setOnClickListener {
            keyword = null
            updateSearchText()
            showProgress()
            onRefresh()
        }
    }

    /**
     * Wraps to the first page after the last one; with 3 pages, page 2 moves to (2 + 1) % 3 = 0.
     */
    private fun showNextCarouselItem() {
        if (carouselAdapter.itemCount <= 1) return
        val viewPager = vpTagCarouselView ?: return
        viewPager.setCurrentItem((viewPager.currentItem + 1) % carouselAdapter.itemCount, true)
    }

    private fun stopCarousel() {
        mHandler.removeCallbacks(carouselRunnable)
    }

    /**
     * Redraws every filter control purely from freeShipping, sortType and deliveryCity, so callers
     * must change the state before calling this.
     */
    private fun updateFilterBar() {
        val freeShippingSelected = freeShipping == 1
        findViewById<TextView>(ViewIds.tvFreeShipping).text = "包邮"
        findViewById<TextView>(ViewIds.tvFreeShipping)
            .setTextColor(if (freeShippingSelected) selectedColor else normalTextColor)
        findViewById<TextView>(ViewIds.tvFreeShipping).setBackgroundResource(
            if (freeShippingSelected) R.drawable.bg_mall_filter_plain_selected
            else R.drawable.bg_mall_filter_plain
        )

        val salesSelected = sortType == SORT_SALES_ASC || sortType == SORT_SALES_DESC
        val priceSelected = sortType == SORT_PRICE_ASC || sortType == SORT_PRICE_DESC
        findViewById<LinearLayout>(ViewIds.llSalesSort).setBackgroundResource(
            if (salesSelected) R.drawable.bg_mall_filter_plain_selected
            else R.drawable.bg_mall_filter_plain
        )
        findViewById<TextView>(ViewIds.tvSalesSort).setTextColor(if (salesSelected) selectedColor else normalTextColor)
        findViewById<ImageView>(ViewIds.ivSalesUp).setImageResource(
            if (sortType == SORT_SALES_ASC) R.drawable.ic_mall_sort_up_selected
            else R.drawable.ic_mall_sort_up_normal
        )
        findViewById<ImageView>(ViewIds.ivSalesDown).setImageResource(
            if (sortType == SORT_SALES_DESC) R.drawable.ic_mall_sort_down_selected
            else R.drawable.ic_mall_sort_down_normal
        )
        findViewById<LinearLayout>(ViewIds.llPriceSort).setBackgroundResource(
            if (priceSelected) R.drawable.bg_mall_filter_plain_selected
            else R.drawable.bg_mall_filter_plain
        )
        findViewById<TextView>(ViewIds.tvPriceSort).setTextColor(if (priceSelected) selectedColor else normalTextColor)
        findViewById<ImageView>(ViewIds.ivPriceUp).setImageResource(
            if (sortType == SORT_PRICE_ASC) R.drawable.ic_mall_sort_up_selected
            else R.drawable.ic_mall_sort_up_normal
        )
        findViewById<ImageView>(ViewIds.ivPriceDown).setImageResource(
            if (sortType == SORT_PRICE_DESC) R.drawable.ic_mall_sort_down_selected
            else R.drawable.ic_mall_sort_down_normal
        )

        // A blank or whitespace city counts as unset and shows the placeholder label with the
        // clear icon hidden.
        val city = deliveryCity?.trim().orEmpty()
        val cityActive = city.isNotEmpty()
        findViewById<TextView>(ViewIds.tvCityFilter).text = if (city.isEmpty()) "发货地" else city
        findViewById<TextView>(ViewIds.tvCityFilter).setTextColor(if (cityActive) selectedColor else normalTextColor)
        findViewById<ImageView>(ViewIds.ivCityLocation)
            .setColorFilter(if (cityActive) selectedColor else Color.parseColor("#999999"))
        findViewById<ImageView>(ViewIds.ivCityClear).visibility = if (cityActive) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(ViewIds.llCityFilter).setBackgroundResource(
            if (cityActive) R.drawable.bg_mall_city_filter_selected
            else R.drawable.bg_mall_city_filter
        )
    }

    private fun updateSearchText() {
        findViewById<EditText>(ViewIds.editSearch).setText(keyword ?: "")
        // The hint appears only when there is no keyword, so text and hint never show together.
        findViewById<EditText>(ViewIds.editSearch).hint = if (keyword.isNullOrEmpty()) "搜索商品" else ""
    }

    /**
     * hasPermission is captured before PermissionHelper runs. If it was already granted, onGranted
     * opens the map directly; otherwise it requests the runtime permissions, and
     * PermissionListener opens the map once they succeed.
     */
    private class LocationPermissionCallback(
        private val hasPermission: Boolean,
        private val activity: MallSecondLevelActivity
    ) : PermissionHelper.PermissionCallback {
        override fun onGranted() {
            if (hasPermission) {
                activity.openMapAddress()
                return
            }
            activity.permissionUtil.requestPermissions(activity, REQUEST_LOCATION_PERMISSION, null,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }

        override fun onDenied() {
            ToastUtil.toastShortMessage("缺少定位权限，请手动打开权限")
        }
    }

    /**
     * Only REQUEST_LOCATION_PERMISSION leads to the map, and any failure shows the same toast as
     * LocationPermissionCallback.onDenied.
     */
    private class PermissionListener(
        private val activity: MallSecondLevelActivity
    ) : PermissionUtil.OnPermissionListener {
        override fun onSuccess(requestCode: Int, extras: Any?) {
            if (requestCode == REQUEST_LOCATION_PERMISSION) {
                activity.openMapAddress()
            }
        }

        override fun onFail(requestCode: Int, failPermissions: List<String>, extras: Any?) {
            ToastUtil.toastShortMessage("缺少定位权限，请手动打开权限")
        }
    }
}
