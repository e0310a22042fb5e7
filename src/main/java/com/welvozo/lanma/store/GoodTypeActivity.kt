/*
 * Shows a two-pane category picker that is fed by one call, getGoodCategory(parentId). Every reply
 * arrives on goodCategoryLV, tagged with the parentId that was asked for. Loading starts with
 * parent 0 for the left list, and the first top-level entry is then selected. Selecting fills the
 * right list either with the entry itself (a leaf) or with its children, fetched by a second call.
 * selectedSuper is the shared state: the left adapter reads it to colour rows, the observer uses
 * it to drop children of an entry no longer selected, and a right-hand tap passes it to choose as
 * the parent.
 */
package com.welvozo.lanma.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.bean.GoodCategory
import com.welvozo.lanma.databinding.ActivityGoodTypeBinding

/**
 * The mall's categories: top-level ones on the left, the children of the selected one on the
 * right. With extra_open_second_level a picked category opens its goods list; otherwise it is
 * returned as bobData.
 */
class GoodTypeActivity : BaseActivity() {

    private val viewModel by lazy { createViewModel(StoreViewModel::class.java) }
    private val binding by lazy {
        // Lazy, so the first read happens in onCreate after super.onCreate; it binds the first
        // child of the contentContair view.
        ActivityGoodTypeBinding.bind(findViewById<ViewGroup>(R.id.contentContair).getChildAt(0))
    }
    private var selectedSuper: GoodCategory? = null

    private val superAdapter = object : BaseQuickAdapter<GoodCategory, BaseViewHolder>(R.layout.item_good_type_super) {
        override fun convert(holder: BaseViewHolder, item: GoodCategory) {
            // Matching by categoryId rather than by instance keeps the highlight correct after the
            // list is replaced with new objects.
            val selected = item.categoryId == selectedSuper?.categoryId
            holder.setText(R.id.tvContent, item.name)
                .setTextColor(R.id.tvContent, ContextCompat.getColor(context, if (selected) R.color.mall_home_tab_selected else R.color.color_333333))
                .setBackgroundColor(R.id.tvContent, ContextCompat.getColor(context, if (selected) R.color.white else R.color.color_f3f3f3))
        }
    }

    private val typeAdapter = object : BaseQuickAdapter<GoodCategory, BaseViewHolder>(R.layout.item_good_type) {
        override fun convert(holder: BaseViewHolder, item: GoodCategory) {
            holder.setText(R.id.tvContent, item.name)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_good_type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("商品分类")
        binding.rvSuperTypeList.layoutManager = LinearLayoutManager(this)
        binding.rvSuperTypeList.adapter = superAdapter
        binding.rvTypeList.layoutManager = LinearLayoutManager(this)
        binding.rvTypeList.adapter = typeAdapter

        superAdapter.setOnItemClickListener { _, _, position -> selectSuper(superAdapter.getItem(position)) }
        typeAdapter.setOnItemClickListener { _, _, position ->
            selectedSuper?.let { choose(it, typeAdapter.getItem(position)) }
        }

        // A parentId of 0 is the top-level list. Any other reply counts only for the current
        // selection. For example, tap A (id 5) and then B (id 7): a late reply for 5 is dropped,
        // so A's children never show under B.
        viewModel.goodCategoryLV.observe(this) { (success, parentId, categories) ->
            hideProgress()
            if (!success) return@observe
            if (parentId == 0L) {
                superAdapter.setList(categories)
                // An empty or null top-level list selects nothing and leaves the right pane empty.
                // A non-leaf first entry starts a child request at once.
                categories?.firstOrNull()?.let { selectSuper(it) }
            } else if (parentId == selectedSuper?.categoryId) {
                typeAdapter.setList(categories)
            }
        }
        showProgress()
        viewModel.getGoodCategory(0)
    }

    /** A leaf category offers only itself on the right. */
    private fun selectSuper(category: GoodCategory) {
        selectedSuper = category
        superAdapter.notifyDataSetChanged()
        if (category.leaf) {
            typeAdapter.setList(listOf(category))
        } else {
            // Clearing first means the old parent's children cannot be tapped and passed to choose
            // under the new parent while its list loads.
            typeAdapter.setList(null)
            viewModel.getGoodCategory(category.categoryId)
        }
    }

    private fun choose(parent: GoodCategory, category: GoodCategory) {
        if (intent.getBooleanExtra("extra_open_second_level", false)) {
            startActivity(Intent(this, MallSecondLevelActivity::class.java).apply {
                putExtra(MallSecondLevelActivity.EXTRA_MODE, MallSecondLevelActivity.MODE_CATEGORY)
                putExtra(MallSecondLevelActivity.EXTRA_PARENT_CATEGORY_ID, parent.categoryId)
                putExtra(MallSecondLevelActivity.EXTRA_PARENT_CATEGORY_NAME, parent.name)
                putExtra(MallSecondLevelActivity.EXTRA_CATEGORY_ID, category.categoryId)
                putExtra(MallSecondLevelActivity.EXTRA_CATEGORY_NAME, category.name)
            })
        } else {
            // Only the tapped child is returned; the parent is not part of the result.
            setResult(Activity.RESULT_OK, Intent().putExtra("bobData", category))
            finish()
        }
    }
}
