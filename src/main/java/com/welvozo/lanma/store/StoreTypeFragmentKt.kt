/*
 * Shows one store tab as a two-column goods grid with cursor paging. The goods come either from a
 * category (or its child category) or, when isRecommend is set, from the recommended feed, which
 * also gets a header with a swipeable tag pager and a rotating notice line. onRefresh and
 * onLoadMore send requests through StoreViewModel. The observers accept only responses whose
 * cursor matches currentCursor, replace or append the list, and enable load-more from the returned
 * cursor. The header's two carousels run on the base handler only while resumed, in recommend mode
 * and with the header visible, and one touch handler keeps the outer store pager and scrolling
 * parents from taking horizontal tag swipes.
 */
package com.welvozo.lanma.store

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.component.activities.BaseLazyFragment
import com.welvozo.common.util.ScreenUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.GoodCategory
import com.welvozo.lanma.bean.MallSkuTag
import com.welvozo.lanma.bean.getCarouselUrls
import com.welvozo.lanma.store.adapter.MallSkuTagPageAdapter
import kotlin.math.abs

class StoreTypeFragmentKt : BaseLazyFragment() {


    /**
     * Number of grid columns; the span lookup and the left/right column spacing in the item
     * decoration both depend on it.
     */
    private val spanCount = 2
    private val adapter by lazy {
        GoodAdapter()
    }
    private val skuTagPageAdapter by lazy {
        MallSkuTagPageAdapter(
            { openTagGoods(it) },
            { handleSkuTagTouchEvent(it) },
        )
    }
    /**
     * Must be set before the view is created: initView reads it once to decide whether to build
     * the header and its observers, and both goods observers and the paging methods branch on it.
     */
    var isRecommend=false
    var category: GoodCategory? = null
    /**
     * Assigning a child category refetches the first page at once when the fragment is attached;
     * requests and the category observer use it in preference to category's own id.
     */
    var childCategoryId: Long? = null
        set(value) {
            field = value
            if (isAdded) {
                onRefresh()
            }
        }
    /**
     * Cursor of the page last requested; null means the first page. Observers drop responses whose
     * requestCursor differs, so a late reply for an older page cannot overwrite a newer refresh.
     */
    private var currentCursor: String? = null

    private var isLoadEnable = false
    private val pageSize = 20
    /**
     * Cursor returned by the last accepted page; onLoadMore copies it into currentCursor, and null
     * or empty means there are no more pages.
     */
    private var nextCursor: String? = null

    private var viewModel: StoreViewModel? = null
    private var recommendHeaderView: View? = null
    private var vpSkuTags: ViewPager2? = null
    private var llSkuTagDots: LinearLayout? = null
    private var tsMallNotice: TextSwitcher? = null

    private val mallNoticeTexts = mutableListOf<String>()
    private var mallNoticeIndex = 0
    /**
     * Gesture state for the tag pager, filled on ACTION_DOWN by handleSkuTagTouchEvent and read on
     * MOVE and UP to pick the swipe direction and to check whether the pager already changed page.
     */
    private var skuTagTouchActive = false
    private var skuTagTouchStartX = 0f
    private var skuTagTouchStartY = 0f
    private var skuTagTouchStartItem = 0
    private var skuTagSwipeHandled = false
    /**
     * Ensures the outer goods list gets only one item touch listener per header;
     * clearRecommendHeader resets it so a rebuilt header adds a new one.
     */
    private var skuTagOuterTouchGuardAttached = false
    var storeFragment: StoreFragmentKt? = null
    /**
     * True only between onResume and onPause/onDestroyView; every carousel scheduler checks it
     * before posting.
     */
    private var carouselActive = false
    private fun observeGoodsData() {
        viewModel?.storeGoodsLV?.observe(viewLifecycleOwner) {
            // Category tabs ignore the recommend stream and the recommend tab ignores this one,
            // because the same view model may serve both.
            if (isRecommend) return@observe
            val selfCategoryId = childCategoryId ?: category?.categoryId
            // A response for another category, for example from a child-category switch that
            // happened while a request was in flight, is dropped.
            if (it.categoryId != selfCategoryId) return@observe
            if (it.requestCursor != currentCursor) return@observe
            hideProgress()
            storeFragment?.dismissProgress()
            requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.closeHeaderOrFooter()
            val data = it.data
            val goodList = data?.goodsList()
            if (data == null || goodList == null) {
                // A failed or empty later page clears the cursor and turns load-more off. Items
                // already shown stay, because neither setList nor addData is called.
                if (!currentCursor.isNullOrEmpty()) {
                    currentCursor = null
                }
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
                return@observe
            }
            // With a null or empty cursor this is the first page and it replaces the list;
            // otherwise it is appended. After a refresh the list is therefore swapped rather than
            // extended.
            if (currentCursor.isNullOrEmpty()) {
                adapter.setList(goodList)
            } else {
                adapter.addData(goodList)
            }
            nextCursor = data.nextPageCursor()
            // Load-more stays enabled only while the server returns a non-empty next cursor.
            isLoadEnable = !nextCursor.isNullOrEmpty()
            requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(isLoadEnable)
        }
        // Same flow as the category observer, but without a category check because recommended
        // goods have no category.
        viewModel?.recommendGoodsLV?.observe(viewLifecycleOwner) {
            if (!isRecommend) return@observe
            if (it.requestCursor != currentCursor) return@observe
            hideProgress()
            storeFragment?.dismissProgress()
            requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.closeHeaderOrFooter()
            val data = it.data
            val goodList = data?.goodsList()
            if (data == null || goodList == null) {
                if (!currentCursor.isNullOrEmpty()) {
                    currentCursor = null
                }
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
                return@observe
            }
            if (currentCursor.isNullOrEmpty()) {
                adapter.setList(goodList)
            } else {
                adapter.addData(goodList)
            }
            nextCursor = data.nextPageCursor()
            isLoadEnable = !nextCursor.isNullOrEmpty()
            requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(isLoadEnable)
        }
    }

    private fun observeRecommendHeaderData() {
        viewModel?.mallSkuTagsLV?.observe(viewLifecycleOwner) {
            // A null first value counts as failure. The header shows only when the call succeeded
            // and returned at least one tag.
            val result = it.first == true
            val tags = it.second
            val visible = result && !tags.isNullOrEmpty()
            recommendHeaderView?.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                skuTagPageAdapter.setTags(tags!!)
                // Jumps without animation to the adapter's starting item, then builds one dot per
                // page and highlights the dot for that item's real page.
                val initialPosition = skuTagPageAdapter.initialPosition
                vpSkuTags?.setCurrentItem(initialPosition, false)
                setupSkuTagDots(skuTagPageAdapter.pageCount)
                updateSkuTagDots(skuTagPageAdapter.getRealPosition(initialPosition))
            } else {
                skuTagPageAdapter.setTags(emptyList())
                setupSkuTagDots(0)
            }
            // Tag count may have changed the header's visibility or the page count, so both
            // carousels are restarted under the new conditions.
            refreshCarouselJobs()
        }
        viewModel?.mallTextCarouselLV?.observe(viewLifecycleOwner) {
            val carouselData = it.second
            val texts = carouselData?.texts.orEmpty()
            updateMallNoticeTexts(texts)
        }
    }

    /**
     * Opens the tag's goods screen in mode 2 with the tag id, name and carousel images; a tag
     * without an id does nothing.
     */
    private fun openTagGoods(item: MallSkuTag) {
        val tagId = item.id
        if (tagId.isNullOrEmpty()) return
        val intent = Intent(requireContext(), MallSecondLevelActivity::class.java)
        intent.putExtra("extra_mode", 2)
        intent.putExtra("extra_tag_id", tagId)
        intent.putExtra("extra_tag_name", item.name.orEmpty())
        intent.putStringArrayListExtra("extra_carousel_urls", item.getCarouselUrls())
        startActivity(intent)
    }

    /**
     * Always cancels both carousels first, then restarts them only when the recommend header
     * exists, is visible and the fragment is active. This prevents duplicate posts when it is
     * called repeatedly.
     */
    private fun refreshCarouselJobs() {
        stopCarouselJobs()
        if (!isRecommend || !carouselActive) return
        val headerView = recommendHeaderView ?: return
        if (headerView.visibility != View.VISIBLE) return
        scheduleNoticeCarousel()
        scheduleSkuTagCarousel()
    }

    /**
     * Walks every ancestor up to the root so that neither the goods list nor the refresh layout
     * nor any outer pager steals the gesture from the tag pager.
     */
    private fun requestSkuTagParentsDisallowIntercept(disallow: Boolean) {
        var parent = vpSkuTags?.parent
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow)
            parent = (parent as? View)?.parent
        }
    }

    /**
     * ViewPager2 keeps its pages in an inner RecyclerView as first child, and touches reach that
     * view, so the handler is attached there. Returning false lets the pager still scroll
     * normally.
     */
    private fun attachSkuTagNestedTouch(viewPager: ViewPager2) {
        val recyclerView = viewPager.getChildAt(0) as? RecyclerView ?: return
        recyclerView.setOnTouchListener { _, event ->
            handleSkuTagTouchEvent(event)
            false
        }
    }

    /**
     * Feeds the shared touch handler from the card, the pager and the outer goods list. The same
     * event may therefore arrive more than once. DOWN only resets the same values, and a second UP
     * is ignored because the first clears skuTagTouchActive.
     */
    private fun attachSkuTagCardTouchGuard(headerView: View) {
        headerView.findViewById<View>(R.id.skuTagCard)?.setOnTouchListener { _, event ->
            handleSkuTagTouchEvent(event)
            false
        }
        vpSkuTags?.setOnTouchListener { _, event ->
            handleSkuTagTouchEvent(event)
            false
        }
        if (skuTagOuterTouchGuardAttached) return
        skuTagOuterTouchGuardAttached = true
        // The item touch listener sees events before the goods list intercepts them, so a drag
        // starting on the tag pager is reported even if the list would otherwise claim it. It only
        // observes, returning false.
        requireView().findViewById<RecyclerView>(ViewIds.rvGoods).addOnItemTouchListener(
            object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    if (isTouchInsideSkuTagArea(e)) {
                        handleSkuTagTouchEvent(e)
                    }
                    return false
                }
            }
        )
    }

    /**
     * Compares screen coordinates (raw X/Y) with the pager's on-screen rectangle, because the
     * listener's event coordinates are relative to the goods list.
     */
    private fun isTouchInsideSkuTagArea(event: MotionEvent): Boolean {
        val viewPager = vpSkuTags ?: return false
        val rect = android.graphics.Rect()
        viewPager.getGlobalVisibleRect(rect)
        return rect.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    private fun handleSkuTagTouchEvent(event: MotionEvent) {
        // Half the system slop makes the direction decision early; for example a slop of 16 px
        // gives an 8 px threshold, so a move of 10 px across and 3 px down already counts as
        // horizontal.
        val touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop * 0.5f
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                skuTagTouchStartX = event.rawX
                skuTagTouchStartY = event.rawY
                skuTagTouchStartItem = vpSkuTags?.currentItem ?: 0
                skuTagTouchActive = true
                skuTagSwipeHandled = false
                // Stops auto-advance while the finger is down and blocks the outer store pager and
                // all parents until the direction is known.
                mHandler.removeCallbacks(skuTagCarouselRunnable)
                storeFragment?.setStorePagerUserInputEnabled(false)
                requestSkuTagParentsDisallowIntercept(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!skuTagTouchActive) return
                val deltaX = event.rawX - skuTagTouchStartX
                val deltaY = event.rawY - skuTagTouchStartY
                // Until movement passes the threshold on either axis, the blocking set on DOWN
                // stays in place.
                if (abs(deltaX) <= touchSlop && abs(deltaY) <= touchSlop) return
                val horizontal = abs(deltaX) > abs(deltaY)
                // Horizontal drags keep the outer pager disabled and parents blocked. Vertical
                // drags give both back so the goods list can scroll.
                storeFragment?.setStorePagerUserInputEnabled(!horizontal)
                requestSkuTagParentsDisallowIntercept(horizontal)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only a real lift may move the pager; a cancel just releases the locks.
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    settleSkuTagSwipe(event)
                }
                skuTagTouchActive = false
                storeFragment?.setStorePagerUserInputEnabled(true)
                requestSkuTagParentsDisallowIntercept(false)
                // Auto-advance restarts with a full delay after every gesture ends.
                scheduleSkuTagCarousel()
            }
        }
    }

    /**
     * Cancels any pending rotation before deciding, so at most one notice post is queued. Fewer
     * than two texts means there is nothing to rotate.
     */
    private fun scheduleNoticeCarousel() {
        mHandler.removeCallbacks(noticeCarouselRunnable)
        if (!isRecommend || !carouselActive) return
        val headerView = recommendHeaderView ?: return
        if (headerView.visibility != View.VISIBLE) return
        if (mallNoticeTexts.size <= 1) return
        mHandler.postDelayed(noticeCarouselRunnable, CAROUSEL_DELAY_MS)
    }

    /**
     * Same guards as the notice carousel, applied to tag pages: a single page never auto-advances.
     */
    private fun scheduleSkuTagCarousel() {
        mHandler.removeCallbacks(skuTagCarouselRunnable)
        if (!isRecommend || !carouselActive) return
        val headerView = recommendHeaderView ?: return
        if (headerView.visibility != View.VISIBLE) return
        if (skuTagPageAdapter.pageCount <= 1) return
        mHandler.postDelayed(skuTagCarouselRunnable, CAROUSEL_DELAY_MS)
    }

    /**
     * Moves the pager itself when a short flick did not change its page. Example: if 12dp is 36
     * px, a drag of −40 px across and 10 px down moves to currentItem+1, while +40 px moves back
     * one.
     */
    private fun settleSkuTagSwipe(event: MotionEvent) {
        val viewPager = vpSkuTags ?: return
        if (!skuTagTouchActive || skuTagSwipeHandled) return
        if (skuTagPageAdapter.pageCount <= 1) return
        // If the pager already changed page during the drag, the gesture is marked handled so no
        // extra page is added.
        if (viewPager.currentItem != skuTagTouchStartItem) {
            skuTagSwipeHandled = true
            return
        }
        val deltaX = event.rawX - skuTagTouchStartX
        val deltaY = event.rawY - skuTagTouchStartY
        val horizontalTrigger = ScreenUtil.dip2px(SKU_TAG_SWIPE_TRIGGER_DP).toFloat()
        // Drags shorter than the trigger, or more vertical than horizontal, leave the pager where
        // it settled.
        if (abs(deltaX) < horizontalTrigger || abs(deltaX) <= abs(deltaY)) return
        val targetItem = if (deltaX < 0) viewPager.currentItem + 1 else viewPager.currentItem - 1
        viewPager.setCurrentItem(targetItem.coerceAtLeast(0), true)
        skuTagSwipeHandled = true
    }

    private fun setupGoodsList() {
        requireView().findViewById<RecyclerView>(ViewIds.rvGoods)?.apply {
            val manager = GridLayoutManager(activity, spanCount)
            // The header and the empty view span both columns; each goods cell takes one column.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (isRecommendHeaderPosition(position)) return manager.spanCount
                    if (this@StoreTypeFragmentKt.adapter.data.isEmpty()) return manager.spanCount
                    return 1
                }
            }
            layoutManager = manager
        }
        requireView().findViewById<RecyclerView>(ViewIds.rvGoods)?.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    // Unplaced views, the header and the empty view get no spacing.
                    if (childAdapterPosition == RecyclerView.NO_POSITION || isRecommendHeaderPosition(childAdapterPosition) ||
                        adapter.data.isEmpty()
                    ) {
                        outRect.set(0, 0, 0, 0)
                        return
                    }
                    // Subtracts the header so columns are counted from the first goods item; with
                    // a header, adapter position 1 becomes data index 0.
                    val dataPosition = getDataAdapterPosition(childAdapterPosition)
                    if (dataPosition < 0) {
                        outRect.set(0, 0, 0, 0)
                        return
                    }
                    outRect.top = ScreenUtil.dip2px(10f)
                    // Even data indexes sit in the left column with 15dp outside and 5dp inside;
                    // odd ones mirror that, so the outer margins are 15dp and the gap between
                    // columns is 10dp.
                    if (dataPosition % spanCount == 0) {
                        outRect.left = ScreenUtil.dip2px(15f)
                        outRect.right = ScreenUtil.dip2px(5f)
                    } else {
                        outRect.left = ScreenUtil.dip2px(5f)
                        outRect.right = ScreenUtil.dip2px(15f)
                    }
                }
            }
        )
        requireView().findViewById<RecyclerView>(ViewIds.rvGoods).adapter = adapter
        // The empty layout counts as an item whenever the data list is empty, which is why both
        // the span lookup and the decoration test for empty data.
        adapter.setEmptyView(R.layout.layout_store_empty)
        adapter.addChildClickViewIds(R.id.llShopInfo)
        // Tapping a cell opens the goods detail for that item; tapping its shop area opens the
        // store via StoreNavigator instead.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            val intent = Intent(activity, GoodDetailActivity::class.java)
            intent.putExtra("goodId", item.id)
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.llShopInfo) {
                StoreNavigator.instance.openStore(requireContext(), adapter.getItem(position))
            }
        }
        // Pull-down and pull-up on the refresh layout are routed to this fragment's own paging
        // methods.
        requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@StoreTypeFragmentKt.onLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@StoreTypeFragmentKt.onRefresh()
            }
        })
    }

    private fun isRecommendHeaderPosition(position: Int): Boolean {
        // The header occupies adapter position 0 only in recommend mode and only after it has been
        // built.
        return isRecommend && recommendHeaderView != null && position == 0
    }

    private fun getDataAdapterPosition(adapterPosition: Int): Int {
        return if (isRecommend && recommendHeaderView != null) adapterPosition - 1 else adapterPosition
    }

    /**
     * Rebuilds the header from scratch. It starts hidden until tag data arrives, and it needs
     * RecyclerView layout params because it is inflated without a parent.
     */
    private fun setupRecommendHeader() {
        clearRecommendHeader()
        val headerView = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_mall_recommend_header, null as ViewGroup?, false)
        headerView.visibility = View.GONE
        headerView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        recommendHeaderView = headerView
        vpSkuTags = headerView.findViewById(R.id.vpSkuTags)
        llSkuTagDots = headerView.findViewById(R.id.llSkuTagDots)
        tsMallNotice = headerView.findViewById(R.id.tsMallNotice)
        adapter.addHeaderView(headerView)
        setupNoticeCarousel()
        setupSkuTags()
        // Runs after setupSkuTags so the pager already has its adapter and inner listener when the
        // card-level touch guards are added.
        attachSkuTagCardTouchGuard(headerView)
    }

    /**
     * Cancels the carousels before the header views are dropped, so no posted runnable can touch a
     * removed header.
     */
    private fun clearRecommendHeader() {
        stopCarouselJobs()
        if (adapter.headerLayoutCount > 0) {
            adapter.removeAllHeaderView()
        }
        recommendHeaderView = null
        vpSkuTags = null
        llSkuTagDots = null
        tsMallNotice = null
        skuTagOuterTouchGuardAttached = false
    }

    /**
     * Each notice line is a single bold, vertically centred, ellipsized text view. The placeholder
     * text shows until texts arrive.
     */
    private fun setupNoticeCarousel() {
        tsMallNotice?.setFactory {
            TextView(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                gravity = Gravity.CENTER_VERTICAL
                includeFontPadding = false
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                textSize = 13f
                paint.isFakeBoldText = true
                setTextColor(Color.parseColor("#1F3A52"))
            }
        }
        tsMallNotice?.inAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.mall_notice_in)
        tsMallNotice?.outAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.mall_notice_out)
        tsMallNotice?.setCurrentText("暂无公告")
    }

    private fun setupSkuTags() {
        vpSkuTags?.adapter = skuTagPageAdapter
        // Keeps one page on each side built so that the neighbouring cards are visible while the
        // transformer scales them.
        vpSkuTags?.offscreenPageLimit = 1
        vpSkuTags?.isUserInputEnabled = true
        vpSkuTags?.let { attachSkuTagNestedTouch(it) }
        vpSkuTags?.setPageTransformer(
            CompositePageTransformer().apply {
                addTransformer(MarginPageTransformer(ScreenUtil.dip2px(6f)))
                // Fades and shrinks pages as they move off centre. At position 0 a page has alpha
                // 1 and scale 1; at 0.5 it has alpha 0.85, scale 0.98 and sits 2dp lower; at 1 or
                // beyond it has alpha 0.7, scale 0.96 and sits 4dp lower.
                addTransformer { page, position ->
                    val absolute = abs(position).coerceAtMost(1f)
                    page.alpha = 0.7f + (1f - absolute) * 0.3f
                    page.scaleX = 0.96f + (1f - absolute) * 0.04f
                    page.scaleY = 0.96f + (1f - absolute) * 0.04f
                    page.translationY = absolute * ScreenUtil.dip2px(4f).toFloat()
                }
            }
        )
        vpSkuTags?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The adapter maps the pager's item index to a real page index, which is used to
                // pick the highlighted dot.
                updateSkuTagDots(skuTagPageAdapter.getRealPosition(position))
            }
        })
    }

    /**
     * Dots appear only for two or more pages. All are built unselected; updateSkuTagDots then
     * marks one.
     */
    private fun setupSkuTagDots(count: Int) {
        llSkuTagDots?.removeAllViews()
        llSkuTagDots?.visibility = if (count > 1) View.VISIBLE else View.GONE
        if (count <= 1) return
        for (i in 0 until count) {
            val dot = View(requireContext())
            val params = createDotLayoutParams(false)
            llSkuTagDots?.addView(dot, params)
        }
    }

    private fun createDotLayoutParams(isSelected: Boolean): LinearLayout.LayoutParams {
        // A selected dot is a 12dp-wide pill and the others are 5dp squares, all 5dp high with 3dp
        // on each side.
        val width = ScreenUtil.dip2px(if (isSelected) 12f else 5f)
        return LinearLayout.LayoutParams(width, ScreenUtil.dip2px(5f)).apply {
            leftMargin = ScreenUtil.dip2px(3f)
            rightMargin = ScreenUtil.dip2px(3f)
        }
    }

    /**
     * Resets every dot's background and width, so only the dot at position stays highlighted; an
     * index outside the range leaves all dots normal.
     */
    private fun updateSkuTagDots(position: Int) {
        val dots = llSkuTagDots ?: return
        for (i in 0 until dots.childCount) {
            val isSelected = i == position
            val dot = dots.getChildAt(i)
            dot.setBackgroundResource(if (isSelected) R.drawable.bg_mall_tag_dot_selected else R.drawable.bg_mall_tag_dot_normal)
            dot.layoutParams = createDotLayoutParams(isSelected)
        }
    }

    private fun showNextMallNotice() {
        if (mallNoticeTexts.size <= 1) return
        // Wraps around the list; with three texts index 2 moves back to 0.
        mallNoticeIndex = (mallNoticeIndex + 1) % mallNoticeTexts.size
        tsMallNotice?.setText(mallNoticeTexts[mallNoticeIndex])
    }

    private fun showNextSkuTagPage() {
        if (skuTagPageAdapter.pageCount <= 1) return
        // Always moves forward by one item; the adapter's real-position mapping decides which page
        // that shows.
        val targetItem = (vpSkuTags?.currentItem ?: 0) + 1
        smoothScrollSkuTagsTo(targetItem)
    }

    /**
     * Scrolls the inner RecyclerView with a custom scroller so every automatic step takes the same
     * fixed time. If the layout manager is missing, it falls back to the pager's own animation.
     */
    private fun smoothScrollSkuTagsTo(targetItem: Int) {
        val pager = vpSkuTags ?: return
        val recyclerView = pager.getChildAt(0) as? RecyclerView
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager == null) {
            pager.setCurrentItem(targetItem, true)
            return
        }
        val scroller = object : LinearSmoothScroller(requireContext()) {
            override fun calculateTimeForDeceleration(dx: Int): Int = SKU_TAG_SCROLL_DURATION_MS

            override fun calculateTimeForScrolling(dx: Int): Int = SKU_TAG_SCROLL_DURATION_MS
        }
        scroller.targetPosition = targetItem
        layoutManager.startSmoothScroll(scroller)
    }

    private fun updateMallNoticeTexts(texts: List<String>?) {
        mallNoticeTexts.clear()
        // Trims each text and drops blank ones, so a list of only blanks falls back to the
        // placeholder and stops rotation.
        val normalizedTexts = texts.orEmpty().map { it.trim() }.filter { it.isNotEmpty() }
        mallNoticeTexts.addAll(normalizedTexts)
        mallNoticeIndex = 0
        tsMallNotice?.setCurrentText(mallNoticeTexts.firstOrNull() ?: "暂无公告")
        refreshCarouselJobs()
    }

    private fun stopCarouselJobs() {
        mHandler.removeCallbacks(noticeCarouselRunnable)
        mHandler.removeCallbacks(skuTagCarouselRunnable)
    }

    /**
     * Each run shows the next notice and then re-posts itself through the scheduler, which stops
     * the chain once its conditions fail.
     */
    private val noticeCarouselRunnable = object : Runnable {
        override fun run() {
            showNextMallNotice()
            scheduleNoticeCarousel()
        }
    }

    /**
     * Advances one tag page and re-posts itself under the same conditions as the notice runnable.
     */
    private val skuTagCarouselRunnable = object : Runnable {
        override fun run() {
            showNextSkuTagPage()
            scheduleSkuTagCarousel()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_store_type
    }

    override fun initView() {
        // Observers must be registered before setupGoodsList and the header calls, and the header
        // must exist before the tag and notice requests so their results have views to fill.
        viewModel = createViewModel(StoreViewModel::class.java)
        observeGoodsData()
        setupGoodsList()
        if (isRecommend){
            setupRecommendHeader()
            observeRecommendHeaderData()
        }
        if(isRecommend){
            viewModel?.getMallSkuTags()
            viewModel?.getMallTextCarousel()
        }
    }

    /**
     * The first page is fetched only when the base class decides the tab is ready, not in
     * initView.
     */
    override fun lazyInitData() {
        super.lazyInitData()
        onRefresh()
    }

    /**
     * Stops the carousels and drops the header before the view goes away, and re-enables the outer
     * pager in case a gesture was still holding it disabled.
     */
    override fun onDestroyView() {
        carouselActive = false
        stopCarouselJobs()
        if (isRecommend) {
            clearRecommendHeader()
        }
        storeFragment?.setStorePagerUserInputEnabled(true)
        super.onDestroyView()
    }

    /**
     * A gesture cut off by pausing could leave the outer pager disabled, so it is re-enabled here.
     */
    override fun onPause() {
        carouselActive = false
        stopCarouselJobs()
        storeFragment?.setStorePagerUserInputEnabled(true)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Marks the carousels allowed and restarts them if the header is showing.
        carouselActive = true
        refreshCarouselJobs()
    }

    /**
     * 刷新
     */
    fun onRefresh(){
        // Resets paging to the first page and disables load-more until a response returns a next
        // cursor; the observer then replaces the list because the cursor is null.
        isLoadEnable=false
        currentCursor=null
        nextCursor=null
        requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
        if (isRecommend){
            viewModel?.getRecommendGoods(pageSize,currentCursor)
        }else {
            val requestCategoryId = childCategoryId ?: category?.categoryId
            viewModel?.getStoreGoods(pageSize,currentCursor,requestCategoryId)
        }
    }

    fun onSearchRefresh() {
        // Clearing a set child category triggers a refresh through its setter when attached; the
        // explicit call covers the detached case. With no child category it refreshes directly.
        if (childCategoryId != null) {
            childCategoryId = null
            if (!isAdded) {
                onRefresh()
            }
        } else {
            onRefresh()
        }
    }

    /**
     * 加载更多
     */
    fun onLoadMore(){
        if (isRecommend) {
            // With no next cursor, load-more is turned off and the footer closed instead of
            // sending a request.
            if (nextCursor.isNullOrEmpty()) {
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.closeHeaderOrFooter()
                return
            }
            // The observer appends the reply only because currentCursor is now non-empty and
            // matches the reply's requestCursor.
            currentCursor = nextCursor
            viewModel?.getRecommendGoods(pageSize, currentCursor)
            return
        }

        if (nextCursor.isNullOrEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
            requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.closeHeaderOrFooter()
            return
        }
        currentCursor = nextCursor
        // Later pages use the same category choice as the first page, so a child category stays in
        // effect while paging.
        val requestCategoryId = childCategoryId ?: category?.categoryId
        viewModel?.getStoreGoods(pageSize, currentCursor, requestCategoryId)
    }

    companion object {
        private const val TAG = "MallDebug"
        /**
         * Delay between automatic steps of both the notice and the tag carousels.
         */
        private const val CAROUSEL_DELAY_MS = 3000L
        private const val SKU_TAG_SCROLL_DURATION_MS = 750
        private const val SKU_TAG_SWIPE_TRIGGER_DP = 12f
    }
}
