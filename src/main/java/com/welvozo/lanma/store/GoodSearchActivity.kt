/*
 * Keeps a newest-first search history in memory, mirrored as a JSON array in AppSPUtils under a
 * key per user id. Every change goes through saveHistory, which writes the list and then redraws
 * it; only six entries show until the list is unfolded. A search starts from the editor action,
 * the button or a history tap. It records the trimmed keyword, then either opens
 * MallSecondLevelActivity or returns the keyword, and finishes in both cases.
 */
package com.welvozo.lanma.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.databinding.ActivityGoodSearchBinding

/**
 * The mall's search input with this user's search history. With
 * extra_open_second_level_on_search a search opens the goods list; otherwise the keyword goes back
 * as extra_result_keyword. extra_initial_keyword fills the input.
 */
class GoodSearchActivity : BaseActivity() {

    companion object {
        /**
         * The stored history never exceeds this many entries. The oldest entries are dropped
         * first.
         */
        private const val MAX_HISTORY = 20
        private const val FOLDED_HISTORY = 6
    }

    private val binding by lazy {
        // Being lazy, the lookup happens on first use inside onCreate, after super.onCreate.
        ActivityGoodSearchBinding.bind(findViewById<ViewGroup>(R.id.contentContair).getChildAt(0))
    }
    private val gson = Gson()
    private val history = mutableListOf<String>()
    private var historyUnfolded = false

    private val historyAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mall_search_history) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tvHistoryName, item)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_good_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("搜索商品")
        binding.editSearch.setText(intent.getStringExtra("extra_initial_keyword").orEmpty())
        // Puts the cursor after any initial keyword.
        binding.editSearch.setSelection(binding.editSearch.text.length)
        binding.editSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.editSearch.text.toString())
                true
            } else {
                false
            }
        }
        binding.tvSearch.setOnClickListener { search(binding.editSearch.text.toString()) }

        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        binding.rvHistory.adapter = historyAdapter
        historyAdapter.addChildClickViewIds(R.id.ivDelete)
        historyAdapter.setOnItemClickListener { _, _, position -> search(historyAdapter.getItem(position)) }
        historyAdapter.setOnItemChildClickListener { _, _, position ->
            history.remove(historyAdapter.getItem(position))
            saveHistory()
        }
        binding.tvDeleteHistory.setOnClickListener {
            history.clear()
            saveHistory()
        }
        binding.tvToggleHistory.setOnClickListener {
            historyUnfolded = !historyUnfolded
            showHistory()
        }
        history.addAll(loadHistory())
        showHistory()
    }

    private fun search(input: String) {
        val keyword = input.trim()
        // A blank input is not recorded, but the search still goes on with an empty keyword.
        if (keyword.isNotEmpty()) {
            // Remove-then-insert moves a repeated keyword to the front. For example, [a, b, c]
            // searched with "b" becomes [b, a, c].
            history.remove(keyword)
            history.add(0, keyword)
            while (history.size > MAX_HISTORY) history.removeAt(history.size - 1)
            saveHistory()
        }
        if (intent.getBooleanExtra("extra_open_second_level_on_search", false)) {
            startActivity(Intent(this, MallSecondLevelActivity::class.java).apply {
                putExtra(MallSecondLevelActivity.EXTRA_MODE, MallSecondLevelActivity.MODE_SEARCH)
                putExtra(MallSecondLevelActivity.EXTRA_KEYWORD, keyword)
            })
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra("extra_result_keyword", keyword))
        }
        finish()
    }

    private fun showHistory() {
        val empty = history.isEmpty()
        binding.llHistoryHeader.visibilty(!empty)
        binding.tvHistoryEmpty.visibilty(empty)
        // The toggle appears only above six entries. With seven, folded mode shows six.
        binding.tvToggleHistory.visibilty(history.size > FOLDED_HISTORY)
        binding.tvToggleHistory.text = if (historyUnfolded) "收起" else "展开"
        historyAdapter.setList(if (historyUnfolded) history.toList() else history.take(FOLDED_HISTORY))
    }

    /** The history is kept per user, newest first. */
    private fun historyKey(): String =
        "mall_search_history_" + UserManager.userId.ifEmpty { "guest" }

    private fun loadHistory(): List<String> {
        val raw = AppSPUtils.getInstance().getString(historyKey(), "")
        // An empty stored string means no history yet.
        if (raw.isEmpty()) return emptyList()
        // Malformed JSON, or JSON that parses to null, yields an empty history instead of failing.
        return runCatching {
            gson.fromJson<List<String>?>(raw, object : TypeToken<List<String>>() {}.type).orEmpty()
        }.getOrDefault(emptyList())
    }

    private fun saveHistory() {
        AppSPUtils.getInstance().put(historyKey(), gson.toJson(history), true)
        showHistory()
    }
}
