/*
 * Shows the user's numbers in a two-column paged grid and lets them act on each one through
 * confirmation dialogs. loadData records whether the request is a refresh, resets or keeps
 * pageNum, and asks the view model for a page. The luckNumberLV observer then either replaces or
 * appends the adapter's items, drops status "3", switches load more on or off and advances
 * pageNum. Item actions call updateUserLuckNumberStatus, and a true result on
 * updateUserLuckNumberLV reloads from page 1. daysAfter comes from the config observer and is read
 * only when the bind dialog is built.
 */
package com.welvozo.lanma.me.activity.lianghao

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.melmezo.lanma.R
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.UiUtil
import com.welvozo.lanma.bean.LuckNumberBean
import com.welvozo.lanma.databinding.ActivityMyLianghaoBinding
import com.welvozo.lanma.friendgroup.FriendGroupViewModel
import com.welvozo.lanma.me.adapter.MyLiangHaoAdapter
import com.welvozo.lanma.me.viewmodel.InviteFriendsViewModel

class MyLianghaoActivity : BaseVBActivity<ActivityMyLianghaoBinding>() {

    /**
     * Stays 0 until baseConfigLv delivers a config, so a bind dialog opened before then shows 0
     * days.
     */
    private var daysAfter = 0
    /**
     * Size of the latest response before status "3" items are removed, used only for the full-page
     * test.
     */
    private var totalItems: Int = 0
    /**
     * The page the next load-more request asks for; refresh resets it to 1 and the observer
     * advances it.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 10
    /**
     * Tells the list observer whether the arriving page should replace the list or be appended to
     * it.
     */
    private var mIsRefresh: Boolean = true
    /**
     * Internal so PriceSureClickListener can send the price update through this same view model.
     */
    internal val viewModel: FriendGroupViewModel by lazy {
        createViewModel(FriendGroupViewModel::class.java)
    }
    private val configModel: InviteFriendsViewModel by lazy {
        createViewModel(InviteFriendsViewModel::class.java)
    }

    private val mAdapter = MyLiangHaoAdapter()

    override fun getViewBinding() = ActivityMyLianghaoBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        UiUtil.blackNavigationBar(this)
        mViewBinding?.let { viewBinding ->
            viewBinding.ivLeftIcon.setOnClickListener {
                finish()
            }
            // Routes the text back button through ivLeftIcon's click so both close the activity
            // the same way.
            findViewById<View>(R.id.tvLeftBack).setOnClickListener { viewBinding.ivLeftIcon.performClick() }
        }

        // The page comes back through luckNumberLV, whose observer is registered further down in
        // this method.
        loadData(true)
        mViewBinding?.rvList?.let {
            val layoutManager = GridLayoutManager(this, 2)
            it.layoutManager = layoutManager
            it.adapter = mAdapter
        }
        mViewBinding?.refreshLayout?.setOnRefreshListener {
            // 标志刷新状态结束，请求成功
            it.finishRefresh(2000)
            loadData(true)
        }
        mViewBinding?.refreshLayout?.setOnLoadMoreListener {
            // 标志加载更多完成，请求成功
            it.finishLoadMore(2000)
            loadData(false)
        }

        // The first argument picks the action rather than a grid index: 0 lists for sale, 1 binds
        // and 3 transfers and delists; any other value does nothing.
        mAdapter.onItemClick = { position, item ->
            when (position) {
                //上架
                0 -> {
                    // Takes a numeric price; PriceSureClickListener checks it and asks for a
                    // second confirmation.
                    TUIKitDialog(this)
                        .builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle(getString(R.string.setting_pirce))
                        .showEdit("请输入上架价格")
                        .setEditInputTypeForNumber()
                        .setDialogWidth(
                            0.75f
                        )
                        .setPositiveButton2(
                            getString(R.string.sure),
                            PriceSureClickListener(this, item)
                        )
                        .setNegativeButton(
                            getString(R.string.cancel)
                        ) { }
                        .show()
                }
                //绑定
                1 -> {
                    TUIKitDialog(this)
                        .builder()
                        .setTitle("靓号一经绑定，需解绑${daysAfter}天后才能上架销售，是否确认绑定？")
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton(
                            getString(R.string.sure)
                        ) {
                            // Bind sends status "2" with no price and is the only call here that
                            // also passes the item's userId.
                            viewModel.updateUserLuckNumberStatus(item.luckId, null, "2", item.userId)
                        }.show()
                }
                //转让下架
                3 -> {
                    TUIKitDialog(this)
                        .builder()
                        .setTitle("是否确定将此靓号进行转让下架？")
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton(
                            getString(R.string.sure)
                        ) {
                            viewModel.updateUserLuckNumberStatus(item.luckId, null, "0")
                        }
                        .show()
                }
            }
        }

        viewModel.luckNumberLV.observe(this) {
            it?.let {
                totalItems = it.size
                if (mIsRefresh) {
                    // Empties the adapter before a refresh so rows from earlier pages are not
                    // kept.
                    if (mAdapter.itemCount != 0) {
                        mAdapter.setList(null)
                    }
                    val list = ArrayList<LuckNumberBean>()
                    it.forEach { bean ->
                        if (bean.status != "3") {
                            list.add(bean)
                        }
                    }
                    mAdapter.setList(list)
                } else {
                    val list = ArrayList<LuckNumberBean>()
                    it.forEach { bean ->
                        if (bean.status != "3") {
                            list.add(bean)
                        }
                    }
                    mAdapter.addData(list)
                }
                // Load more stays enabled only while the latest response, counted before status "3"
                // is filtered out, fills a whole page. For example, page size 10 with 10 items
                // returned gives 10 >= 10, so load more is enabled.
                val hasNext: Boolean = totalItems >= pageSize
                mViewBinding?.refreshLayout?.setEnableLoadMore(hasNext)
                // Closes whichever indicator matches the request that produced this page.
                if (mIsRefresh) {
                    mViewBinding?.refreshLayout?.finishRefresh()
                } else {
                    mViewBinding?.refreshLayout?.finishLoadMore()
                }
                if (hasNext) {
                    // With pageNum 1, a full page of 10 moves pageNum to 2; a page of 7 leaves it
                    // at 1, and load more is switched off.
                    pageNum++
                }
            }
        }

        viewModel.updateUserLuckNumberLV.observe(this) {
            // After a successful status change the list reloads from page 1 so it shows the new
            // status; false is ignored.
            if (it) {
                loadData(true)
            }
        }

        // The config result arrives through baseConfigLv, observed on the next line.
        configModel.getLatestConfig()
        configModel.baseConfigLv.observe(this) {
            it?.let {
                daysAfter = it.daysAfter
            }
        }
    }

    /**
     * A refresh resets pageNum to 1; load more sends the pageNum the observer last advanced, and
     * both numbers are sent as strings.
     */
    private fun loadData(isRefresh: Boolean) {
        mIsRefresh = isRefresh
        if (isRefresh) {
            pageNum = 1
        }

        viewModel.listUserLuckNumber("$pageNum", "$pageSize")
    }
}
