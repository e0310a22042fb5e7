/*
 * Shows SKU tags as horizontally paged grids: setTags splits the list into pages of ten, and each
 * page is its own nested RecyclerView with five columns, so a full page is two rows. With two or
 * more pages the outer adapter reports Int.MAX_VALUE items and maps each position back to a page
 * with a modulo, which lets the pager loop in both directions. Callers should start the pager at
 * initialPosition. Tag clicks and each page's raw touch events go to the two constructor
 * callbacks.
 */
package com.welvozo.lanma.store.adapter

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvozo.lanma.bean.MallSkuTag

class MallSkuTagPageAdapter(
    private val onTagClick: (MallSkuTag) -> Unit,
    private val onPageTouchEvent: (MotionEvent) -> Unit
) : RecyclerView.Adapter<MallSkuTagPageAdapter.PageViewHolder>() {

    companion object {
        private const val PAGE_SIZE = 10
        private const val COLUMN_COUNT = 5
    }

    private val pages = mutableListOf<List<MallSkuTag>>()

    fun setTags(tags: List<MallSkuTag>) {
        pages.clear()
        // chunked leaves a short last page, so 23 tags give pages of 10, 10 and 3.
        pages.addAll(tags.chunked(PAGE_SIZE))
        notifyDataSetChanged()
    }

    val pageCount: Int
        get() = pages.size

    // Start in the middle of the virtual range, aligned to the first page, so paging works both ways
    val initialPosition: Int
        get() = if (pages.size <= 1) 0 else Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2 % pages.size)

    /**
     * With 4 pages, initialPosition is 1073741823 minus 1073741823 % 4 (which is 3), giving
     * 1073741820, and this maps that position to page 0.
     */
    fun getRealPosition(position: Int): Int {
        if (pages.isEmpty()) return 0
        return position % pages.size
    }

    /**
     * Zero or one page is shown as it is, without looping.
     */
    override fun getItemCount(): Int = if (pages.size <= 1) pages.size else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val recyclerView = RecyclerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            isNestedScrollingEnabled = false
            itemAnimator = null
            layoutManager = androidx.recyclerview.widget.GridLayoutManager(parent.context, COLUMN_COUNT)
            addItemDecoration(TagItemDecoration())
        }
        return PageViewHolder(recyclerView)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val realPosition = getRealPosition(position)
        holder.bind(pages[realPosition], onTagClick, onPageTouchEvent)
    }

    class PageViewHolder(
        private val recyclerView: RecyclerView
    ) : RecyclerView.ViewHolder(recyclerView) {
        private val adapter = MallSkuTagAdapter()
        private var pageTouchHandler: ((MotionEvent) -> Unit)? = null

        init {
            recyclerView.adapter = adapter
            // This listener is added once per holder and reads pageTouchHandler when each event
            // arrives, so it follows the latest bind. Returning false never intercepts, which
            // leaves the tag items their own touches.
            recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    pageTouchHandler?.invoke(e)
                    return false
                }
            })
        }

        fun bind(tags: List<MallSkuTag>, onTagClick: (MallSkuTag) -> Unit, onPageTouchEvent: (MotionEvent) -> Unit) {
            pageTouchHandler = onPageTouchEvent
            adapter.setList(tags.toMutableList())
            // The click listener is replaced on every bind, and a null item is ignored.
            adapter.setOnItemClickListener { _, _, position ->
                val item = adapter.getItem(position)
                item?.let(onTagClick)
            }
        }
    }

    class TagItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Each side gets 4dp horizontally and 2dp vertically, which leaves 8dp and 4dp between
            // neighbours; at density 3.0 that is 12px and 6px per side.
            val density = parent.resources.displayMetrics.density
            val horizontal = (4 * density).toInt()
            val vertical = (2 * density).toInt()
            outRect.set(horizontal, vertical, horizontal, vertical)
        }
    }
}
