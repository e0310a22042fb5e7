package com.welvozo.lanma.find

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.base.BaseVBFragment
import com.welvozo.common.util.canToFriendDetail
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.bean.BuinessGroupPost
import com.welvozo.lanma.buinessgroup.BuinessGroupPostViewModel
import com.welvozo.lanma.buinessgroup.adapter.BuinessGroupAdapter
import com.welvozo.lanma.databinding.FragmentBuinessGroupBinding
import app.group.listener.BusinessGroupClickListener

/**
 * The circles sub tab of find: the post hall, paged; a post opens its author or its circle, and
 * the user's own post can be deleted. Showing it marks the circle posts read.
 */
class BuinessGroupFragment : BaseVBFragment<FragmentBuinessGroupBinding>() {

    private val viewModel: BuinessGroupPostViewModel by lazy { createViewModel(BuinessGroupPostViewModel::class.java) }
    private val adapter = BuinessGroupAdapter(onlyDeleteSelf = true)
    private var pageNum = 1

    override fun getViewBinding(): FragmentBuinessGroupBinding = FragmentBuinessGroupBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        val binding = mViewBinding ?: return
        binding.tvEmpty.setText(R.string.find_no_posts)
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = adapter
        adapter.onActionListener = object : BusinessGroupClickListener {
            override fun onPrimaryClick(v: View, item: BuinessGroupPost?) {
                item?.let { viewModel.delUserCirclePosting(it) }
            }

            override fun onSecondaryClick(v: View, item: BuinessGroupPost?) {
                val userId = item?.userId ?: return
                if (userId.canToFriendDetail()) {
                    TUICore.startActivity(this@BuinessGroupFragment, "FriendCardActivity", Bundle().apply { putString("chatId", userId) })
                }
            }

            override fun onTertiaryClick(v: View, item: BuinessGroupPost?) {
                val circleId = item?.circleId ?: return
                TUICore.startActivity(this@BuinessGroupFragment, "BusinessActivity",
                    Bundle().apply { putString("buinessGroupId", circleId.toString()) })
            }
        }
        binding.smtRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                viewModel.getPostHall(pageNum)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.getPostHall(++pageNum, true)
            }
        })
        viewModel.hallPostListLV.observe(viewLifecycleOwner) { (page, loadingMore) ->
            binding.smtRefreshLayout.closeHeaderOrFooter()
            if (page == null) {
                // A failed page is asked for again by the next load.
                if (loadingMore) pageNum--
                return@observe
            }
            if (!loadingMore) adapter.datas.clear()
            adapter.addData(page.rows.orEmpty())
            binding.smtRefreshLayout.setEnableLoadMore(adapter.datas.size < page.total)
            visibilty(binding.tvEmpty, adapter.datas.isEmpty())
        }
        viewModel.deleteLV.observe(viewLifecycleOwner) { (deleted, post) ->
            if (deleted) adapter.removeItem(post)
        }
        viewModel.getPostHall(pageNum)
    }

    override fun onResume() {
        super.onResume()
        viewModel.clearBusinessGroupNotRead()
    }
}
