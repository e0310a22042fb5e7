/*
 * Lists the friend tag groups in a swipeable list that the search box filters as the user types.
 * Every load goes through getData, which shows progress and asks the view model; the tagGroupsLV
 * observer hides progress, keeps the full list in allDatas and re-applies the filter. Deleting a
 * tag goes through the IM friendship manager with DeleteGroupCallback, which calls getData again
 * on success. Editing or creating a tag opens ModifyGroupTagActivity with request code 118, and an
 * OK result from it also reloads.
 */
package com.welvozo.lanma.friend

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BobTagGroup
import com.welvozo.common.util.net.core.CoreViewModel
import com.welvozo.lanma.ViewIds.editSearch
import com.welvozo.lanma.ViewIds.newCreate
import com.welvozo.lanma.ViewIds.rvList
import com.welvozo.lanma.adapter.SwipTagAdapter

class TagGroupActivity : BaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_tag_group
    }

    private val viewModel by lazy {
        createViewModel(CoreViewModel::class.java)
    }

    /**
     * Public because DeleteGroupCallback calls it after a successful deletion.
     */
    fun getData() {
        showProgress()
        viewModel.getTagGroupData()
    }

    private val adapter by lazy { SwipTagAdapter() }
    /**
     * Unfiltered result of the last load, kept so the search can be re-run without a new request;
     * null until the first result arrives.
     */
    private var allDatas: List<BobTagGroup>? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The edit and create paths both use request code 118, so an OK result from either reloads
        // the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 118) {
            getData()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setBackgroundResource(R.drawable.color_a1e7fc_to_ffffff)
        setTopBarHeight(248f)
        topBar.setTitle(getString(R.string.contact_tag))

        findViewById<RecyclerView>(rvList).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(rvList).adapter = adapter
        // Any touch on the list closes an open swipe menu. Returning false leaves the touch
        // unconsumed, so scrolling and item clicks still work.
        findViewById<RecyclerView>(rvList).setOnTouchListener { _, _ ->
            adapter.closeSwipe(false)
            false
        }
        // The child click listener below only fires for these registered view ids.
        adapter.addChildClickViewIds(R.id.tvDelete, R.id.vContent)
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val item = adapter.getItem(i)
            when (view.id) {
                R.id.tvDelete -> {
                    // Deletion runs only from the positive button of this confirmation dialog.
                    TUIKitDialog(this).builder()
                        .setTitle("确定要删除标签吗？")
                        .setNegativeButton(
                            getString(R.string.cancel),
                            null
                        )
                        .setPositiveButton(
                            getString(R.string.sure)
                        ) {
                            // Deletes just this item's group, wrapped in a one-element list.
                            V2TIMManager.getFriendshipManager()
                                .deleteFriendGroup(mutableListOf(item.groupName), DeleteGroupCallback(this))
                        }
                        .show()
                }

                R.id.vContent -> {
                    val intent = Intent(this, ModifyGroupTagActivity::class.java)
                    // Passing the item makes the editor work on an existing group, while the
                    // create button at 106 sends no extra.
                    intent.putExtra("friendGroup", item)
                    startActivityForResult(intent,118)
                }
            }
        }
        findViewById<TextView>(newCreate).setOnClickListener {
            startActivityForResult(Intent(this, ModifyGroupTagActivity::class.java), 118)
        }
        findViewById<EditText>(editSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setAdapterData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Stores the full list before filtering, so later searches filter the fresh data.
        viewModel.tagGroupsLV.observe(this) { tagList ->
            hideProgress()
            allDatas = tagList
            setAdapterData()
        }
        getData()
    }

    private fun setAdapterData() {
        val searchName = findViewById<EditText>(editSearch).text.toString()
        // With no data or an empty search the whole list is shown as is. Otherwise the match is a
        // case-sensitive substring test, so the search "fa" keeps "family" but not "Family".
        if (allDatas.isNullOrEmpty() || searchName.isEmpty()) {
            adapter.setList(allDatas)
        } else {
            val tempList = mutableListOf<BobTagGroup>()
            allDatas?.forEach {
                if (it.groupName.contains(searchName)) {
                    tempList.add(it)
                }
            }
            adapter.setList(tempList)
        }
    }
}
