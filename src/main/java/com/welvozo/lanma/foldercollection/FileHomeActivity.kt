/*
 * Hosts a two-page pager with a folder list and a collection list, used for plain browsing, for
 * picking items to send in a chat, and for picking items for a group join message. onCreate reads
 * three intent extras into the mode flags, and both fragments are built lazily from those flags,
 * so the flags must be set before either fragment is first touched. The top bar's right action and
 * the new-folder button act on the page named by selectedTabIndex. Search text goes to each
 * visible fragment, and request code 113 refreshes the folder list after a folder is created.
 */
package com.welvozo.lanma.foldercollection

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.databinding.ActivityFileHomeBinding
import com.welvozo.lanma.foldercollection.fragment.CollectionFragmentKt
import com.welvozo.lanma.foldercollection.fragment.FileFolderListFragmentKt
import com.welvozo.lanma.main.HomePageAdapter

class FileHomeActivity: BaseVBActivity<ActivityFileHomeBinding>() {

    private var isChat = false
    private var isGroupJoinMessageSelect = false
    private var isSelect = false
    /**
     * 0 is the folder page and 1 the collection page; the tab listener may set -1 when it gets a
     * null tab. In select mode no listener is attached, so it stays 0.
     */
    var selectedTabIndex = 0

    private val fileFolderListFragment: FileFolderListFragmentKt by lazy {
        // Chat mode is passed as false while group-join selection is on, so that mode is told
        // apart by the third argument alone.
        FileFolderListFragmentKt.newInstance(isChat && !isGroupJoinMessageSelect, isSelect, isGroupJoinMessageSelect)
    }

    private val collectionFragment: CollectionFragmentKt by lazy {
        // The collection page lists items for the current user's id.
        CollectionFragmentKt.newInstance(null, 0, "", isChat, false, folderUserId = UserManager.userId, isGroupJoinMessageSelect = isGroupJoinMessageSelect)
    }

    private fun initFragments() {
        val fragments = arrayListOf<Fragment>()
        fragments.add(fileFolderListFragment)
        fragments.add(collectionFragment)
        val pagerAdapter = HomePageAdapter(this, fragments)
        mViewBinding?.viewpager2?.adapter = pagerAdapter
        // With a limit equal to the page count (2), the other page stays loaded next to the
        // current one.
        mViewBinding?.viewpager2?.offscreenPageLimit = fragments.size
    }

    /**
     * Request code 113 must match the code passed to startActivityForResult in the new-folder
     * click handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A folder was created in CreateFolderActivity
        if (resultCode == RESULT_OK && requestCode == 113) {
            fileFolderListFragment.refreshData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "isEdit" extra drives isSelect; with no extra, the default false is kept.
        isSelect = intent.getBooleanExtra("isEdit", isSelect)
        isChat = intent.getBooleanExtra("isChat", isChat)
        this.isGroupJoinMessageSelect = intent.getBooleanExtra("groupJoinMessageSelect", false)
        mViewBinding?.topBar?.setTitle("文件夹")?.setBackgroundColor(Color.WHITE)
        if (isChat) {
            // The right action depends on the mode. In group-join mode the folder tab shows a tip
            // and does not send. On the collection tab, or any index other than 0 such as -1, both
            // modes call the collection page's sendMessage.
            mViewBinding?.topBar?.configRightText(if (isGroupJoinMessageSelect) "选择" else "发送")?.setRightOnclickListener {
                if (isGroupJoinMessageSelect) {
                    if (selectedTabIndex == 0) {
                        fileFolderListFragment.showGroupJoinMessageSelectTip()
                    } else {
                        collectionFragment.sendMessage()
                    }
                } else {
                    if (selectedTabIndex == 0) {
                        fileFolderListFragment.sendMessage()
                    } else {
                        collectionFragment.sendMessage()
                    }
                }
            }
            // In chat mode the new-folder text is blanked, and its click handler below does
            // nothing.
            mViewBinding?.tvNew?.setText("")
        }
        if (isSelect) {
            // This first reference creates the folder fragment from the flags read above, before
            // initFragments adds it to the pager.
            if (fileFolderListFragment.isVisible) {
                fileFolderListFragment.selectMessage()
            }
        }
        mViewBinding?.tvNew?.setOnClickListener {
            if (!isChat) {
                startActivityForResult(Intent(this@FileHomeActivity, CreateFolderActivity::class.java), 113)
            }
        }
        initFragments()
        // Select mode hides the tabs and attaches no tab listener.
        if (isSelect) {
            mViewBinding?.topTabLayout?.visibility = View.GONE
            mViewBinding?.tvNew?.visibility = View.VISIBLE
        } else {
            mViewBinding?.topTabLayout?.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    selectedTabIndex = tab?.position ?: -1
                    // The new-folder button shows only on the folder tab, and never while picking
                    // for a group join message.
                    if (selectedTabIndex == 0 && !isGroupJoinMessageSelect) {
                        findViewById<TextView>(ViewIds.tvNew).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(ViewIds.tvNew).visibility = View.GONE
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
            // The mediator fills in one title per pager position: "文件夹" for 0 and "收藏" for 1.
            TabLayoutMediator(findViewById(ViewIds.topTabLayout), findViewById(ViewIds.viewpager2), true, true) { tab, position ->
                when(position) {
                    0 -> {
                        tab.setText("文件夹")
                    }
                    1 -> {
                        tab.setText("收藏")
                    }
                }
            }?.attach()
        }

        this.mViewBinding?.editSearch?.addTextChangedListener(object : TextWatcher {
            // Typing "ab" sends "ab" to each fragment that is visible; clearing the box sends an
            // empty string, not null.
            override fun afterTextChanged(s: Editable?) {
                val content = s?.toString()
                if (fileFolderListFragment.isVisible) {
                    fileFolderListFragment.refreshData(content)
                }
                if (collectionFragment.isVisible) {
                    collectionFragment.refreshData(content)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }

    override fun getViewBinding(): ActivityFileHomeBinding {
        return ActivityFileHomeBinding.inflate(layoutInflater)
    }
}
