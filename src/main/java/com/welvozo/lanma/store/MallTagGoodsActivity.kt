/*
 * Shows a two-column, paged grid of goods for one tag, optionally topped by an auto-advancing
 * carousel built from URLs passed in the Intent. onCreate reads the extras, wires the list,
 * carousel, search box and observer, then requests page 1 through the view model. Results come
 * back through tagGoodsLV and either replace or extend the adapter's list, depending on their page
 * number. pageNum is shared by onRefresh, onLoadMore and the observer, which rolls it back when a
 * later page returns no data. The carousel timer runs on mHandler only between onResume and
 * onPause.
 */
package com.welvozo.lanma.store

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melmezo.lanma.R
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.startPreview
import com.welvozo.common.util.toHttpStr
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.store.adapter.MallTagCarouselAdapter

class MallTagGoodsActivity : BaseActivity() {

    companion object {
        const val EXTRA_TAG_ID = "extra_tag_id"
        const val EXTRA_TAG_NAME = "extra_tag_name"
        const val EXTRA_CAROUSEL_URLS = "extra_carousel_urls"
        private const val CAROUSEL_DELAY_MS = 3000L
        private const val TAG = "MallDebug"
    }

    private lateinit var tagId: String
    private val spanCount = 2
    private val pageSize = 20
    /**
     * Page last requested; reset to 1 by onRefresh, raised by onLoadMore and lowered again by the
     * observer when that page yields null data.
     */
    private var pageNum = 1
    /**
     * Set to false at each refresh, then set to whether the last page came back full.
     */
    private var isLoadEnable = false
    private var carouselUrls = ArrayList<String>()

    private val adapter by lazy { GoodAdapter() }
    private val viewModel by lazy { createViewModel(StoreViewModel::class.java) }
    private val carouselAdapter by lazy {
        MallTagCarouselAdapter { position ->
            openCarouselPreview(position)
        }
    }
    /**
     * Non-null only when carousel URLs were passed; while it is set, every adapter position is one
     * ahead of its data position.
     */
    private var carouselHeaderView: View? = null
    private var vpTagCarouselView: ViewPager2? = null

    /**
     * Each run reposts itself through scheduleCarousel, so the pager advances every
     * CAROUSEL_DELAY_MS until stopCarousel removes it.
     */
    private val carouselRunnable = object : Runnable {
        override fun run() {
            showNextCarouselItem()
            scheduleCarousel()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_mall_tag_goods
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which onRefresh treats as having no tag to
        // load.
        tagId = intent.getStringExtra(EXTRA_TAG_ID).orEmpty()
        val tagName = intent.getStringExtra(EXTRA_TAG_NAME).orEmpty()
        carouselUrls = intent.getStringArrayListExtra(EXTRA_CAROUSEL_URLS) ?: arrayListOf()
        topBar.setTitle(if (tagName.isEmpty()) "商品分类" else tagName)
            .setBackgroundResource(R.drawable.fragment_bg)

        setupList()
        setupCarousel()
        setupSearch()
        // The observer is registered before the first request is sent.
        observeData()
        showProgress()
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the timer on every resume; nothing is posted when the carousel has fewer than
        // two items.
        scheduleCarousel()
    }

    override fun onPause() {
        stopCarousel()
        super.onPause()
    }

    private fun setupList() {
        val layoutManager = GridLayoutManager(this, spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The header and the empty view span both columns; each goods item takes one
                // column.
                if (isCarouselHeaderPosition(position) || adapter.data.isEmpty()) {
                    return layoutManager.spanCount
                }
                return 1
            }
        }
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        adapter.setEmptyView(R.layout.layout_store_empty)
        adapter.addChildClickViewIds(R.id.llShopInfo)
        findViewById<RecyclerView>(ViewIds.rvList).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // The header, the empty view and unattached children get no spacing.
                if (position == RecyclerView.NO_POSITION || isCarouselHeaderPosition(position) || adapter.data.isEmpty()) {
                    outRect.set(0, 0, 0, 0)
                    return
                }
                // With a header, adapter position 3 is data item 2, and 2 % 2 == 0 puts it in the
                // left column: 15dp on the outer edge and 5dp on the inner one, so the two columns
                // sit 10dp apart.
                val dataPosition = getDataAdapterPosition(position)
                if (dataPosition < 0) {
                    outRect.set(0, 0, 0, 0)
                    return
                }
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
            intent.putExtra("goodId", item.id)
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.llShopInfo) {
                StoreNavigator.instance.openStore(this, adapter.getItem(position))
            }
        }

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@MallTagGoodsActivity.onLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@MallTagGoodsActivity.onRefresh()
            }
        })
    }

    private fun setupCarousel() {
        if (carouselUrls.isEmpty()) {
            return
        }
        // The view is inflated without a parent, so RecyclerView layout params are set by hand to
        // make it full width.
        val headerView = LayoutInflater.from(this).inflate(R.layout.layout_mall_tag_carousel_header, null, false)
        headerView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        carouselHeaderView = headerView
        val container = headerView.findViewById<View>(R.id.tagCarouselContainer)
        container?.let {
            val params = it.layoutParams
            val screenWidth = resources.displayMetrics.widthPixels
            val spacing = ScreenUtil.dip2px(24f)
            // Makes the pager about half the usable width; for example, 1080 px wide at 3x density
            // gives (1080 - 72) / 2 = 504 px.
            params.height = (screenWidth - spacing) / 2
            it.layoutParams = params
        }
        vpTagCarouselView = headerView.findViewById(R.id.vpTagCarousel)
        // After this header is added, getDataAdapterPosition and isCarouselHeaderPosition account
        // for the extra first row.
        adapter.addHeaderView(headerView)
        vpTagCarouselView?.adapter = carouselAdapter
        vpTagCarouselView?.offscreenPageLimit = 1
        carouselAdapter.setList(carouselUrls)

        vpTagCarouselView?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }
        })
    }

    private fun getDataAdapterPosition(adapterPosition: Int): Int {
        // Subtracts the single header row when it exists; the header itself maps to -1.
        return if (carouselHeaderView != null) adapterPosition - 1 else adapterPosition
    }

    private fun isCarouselHeaderPosition(adapterPosition: Int): Boolean {
        return carouselHeaderView != null && adapterPosition == 0
    }

    private fun openCarouselPreview(position: Int) {
        val localMedias = arrayListOf<LocalMedia>()
        // Builds the preview list from the whole carousel list in its own order, so the tapped
        // position points at the same item in the preview.
        carouselAdapter.data.forEach { url ->
            val localMedia = LocalMedia()
            // Videos get a snapshot thumbnail and a video MIME type; every other URL is treated as
            // a JPEG image.
            if (MallTagCarouselAdapter.isVideoUrl(url)) {
                localMedia.path = url.toHttpStr()
                localMedia.videoThumbnailPath = MallTagCarouselAdapter.toSnapshotUrl(url)
                localMedia.mimeType = "video/mp4"
            } else {
                localMedia.path = url.toHttpStr()
                localMedia.mimeType = "image/jpeg"
            }
            localMedias.add(localMedia)
        }
        // With no items there is nothing to preview, so no preview is started.
        if (localMedias.isNotEmpty()) {
            startPreview(localMedias, position)
        }
    }

    private fun scheduleCarousel() {
        // Removing any pending post first keeps repeated resumes and runnable runs from stacking
        // several timers.
        mHandler.removeCallbacks(carouselRunnable)
        if (carouselAdapter.itemCount > 1) {
            mHandler.postDelayed(carouselRunnable, CAROUSEL_DELAY_MS)
        }
    }

    private fun stopCarousel() {
        mHandler.removeCallbacks(carouselRunnable)
    }

    private fun showNextCarouselItem() {
        if (carouselAdapter.itemCount <= 1) {
            return
        }
        val viewPager = vpTagCarouselView ?: return
        // Wraps around to the start; with 3 items, index 2 moves to (2 + 1) % 3 = 0.
        val nextPosition = (viewPager.currentItem + 1) % carouselAdapter.itemCount
        viewPager.setCurrentItem(nextPosition, true)
    }

    private fun setupSearch() {
        findViewById<TextView>(ViewIds.tvStoreSearch).setOnClickListener {
            // The button and the keyboard action do the same thing: hide the keyboard and restart
            // from page 1 with the current text.
            hideKeyBoard(findViewById<EditText>(ViewIds.editSearch))
            showProgress()
            onRefresh()
        }
        findViewById<EditText>(ViewIds.editSearch).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyBoard(findViewById<EditText>(ViewIds.editSearch))
                showProgress()
                onRefresh()
                true
            } else {
                false
            }
        }
    }

    private fun observeData() {
        viewModel.tagGoodsLV.observe(this) {
            // Ignore results that belong to another tag
            if (it.tagId != tagId) {
                return@observe
            }
            hideProgress()
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            val pageData = it.data
            val curNum = it.pageNum
            if (pageData != null) {
                // Page 1 replaces the list, so a refresh or new search drops earlier results;
                // later pages are appended.
                if (curNum == 1) {
                    adapter.setList(pageData)
                } else {
                    adapter.addData(pageData)
                }
                // A full page of 20 means more may exist; a page of 13 turns load-more off.
                isLoadEnable = pageData.size >= pageSize
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(isLoadEnable)
            }
            // A null page after a load-more rolls pageNum back, so the next load-more asks for the
            // same page again.
            if (pageData == null && pageNum > 1) {
                pageNum--
            }
        }
    }

    private fun onRefresh() {
        // With no tag, the list is cleared so the empty view shows, and no request is made.
        if (tagId.isEmpty()) {
            hideProgress()
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            adapter.setList(emptyList())
            return
        }
        isLoadEnable = false
        pageNum = 1
        viewModel.getMallSkuTagGoods(tagId, pageNum, pageSize, getSearchKey())
    }

    private fun onLoadMore() {
        // Advanced before the request; the observer undoes this if the page returns null.
        pageNum++
        viewModel.getMallSkuTagGoods(tagId, pageNum, pageSize, getSearchKey())
    }

    private fun getSearchKey(): String? {
        // Returns the raw box text, which can be an empty string rather than null.
        val key = findViewById<EditText>(ViewIds.editSearch).text?.toString()
        return key
    }
}
