package com.welvozo.lanma.find

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.base.BaseVBFragment
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.CoreNetApi
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.adapter.MyFragmentStateAdapter
import com.welvozo.lanma.databinding.FragmentFindBinding
import com.welvozo.lanma.friendgroup.PublicActivity
import com.welvozo.lanma.main.HomeActivity
import com.welvozo.lanma.main.showUnreadCount
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The find tab: moments (sub tab 0) and circles (sub tab 1), each with its unread badge; the find
 * tab's badge on Home shows their sum.
 */
class FindFragment : BaseVBFragment<FragmentFindBinding>() {

    private val friendGroupFragment = FriendGroupFragment()
    private val buinessGroupFragment = BuinessGroupFragment()
    private var subTab = 0

    /** Unread moments (0) and circle posts (1). */
    private val notRead = intArrayOf(0, 0)

    private val unreadNotification = ITUINotification { _, subKey, param ->
        val index = if (subKey == "moments_unread_count") 0 else 1
        if (param?.get("cleared") == true) clearNotRead(index) else refreshNotRead()
    }

    override fun getViewBinding(): FragmentFindBinding = FragmentFindBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        val binding = mViewBinding ?: return
        binding.tvTabFriendGroup.setText(R.string.find_tab_friend_group)
        binding.tvTabBusinessGroup.setText(R.string.find_tab_business_group)
        binding.tvBusinessCircleSearchBox.setHint(R.string.find_search_circle)
        binding.tvBusinessCircleSearchButton.setText(R.string.find_search)
        // The sub tabs are children of this fragment: they reach it as their parentFragment.
        binding.viewPager2.adapter = MyFragmentStateAdapter(this, listOf<Fragment>(friendGroupFragment, buinessGroupFragment))
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showSubTab(position)
            }
        })
        binding.tvTabFriendGroup.setOnClickListener { binding.viewPager2.currentItem = 0 }
        binding.tvTabBusinessGroup.setOnClickListener { binding.viewPager2.currentItem = 1 }
        binding.ivTopRightAdd.setOnClickListener { startActivity(Intent(requireContext(), PublicActivity::class.java)) }
        binding.layoutTopRightLocation.setOnClickListener { friendGroupFragment.openCityFilterPicker() }
        binding.ivTopRightLocationClear.setOnClickListener { friendGroupFragment.clearCityFilter() }
        binding.tvBusinessCircleSearchBox.setOnClickListener { TUICore.startActivity(this, "CircleSearchActivity", null) }
        binding.tvBusinessCircleSearchButton.setOnClickListener { TUICore.startActivity(this, "CircleSearchActivity", null) }
        binding.tvBusinessMineShortcut.setOnClickListener { TUICore.startActivity(this, "MyBuinessGroupActivity", null) }
        binding.tvBusinessPublishShortcut.setOnClickListener {
            // Both moments and circles have a PublicActivity, so this one is named in full.
            startActivity(Intent().setClassName(requireContext(), "com.welvozo.lanma.buinessgroup.PublicActivity"))
        }
        binding.viewPager2.setCurrentItem(subTab, false)
        showSubTab(subTab)
        updateFriendGroupCityFilterEntry(null, false)
        showNotRead()
        TUICore.registerEvent("eventUnreadCount", "moments_unread_count", unreadNotification)
        TUICore.registerEvent("eventUnreadCount", "business_group_unread_count", unreadNotification)
        refreshNotRead()
    }

    override fun onDestroyView() {
        TUICore.unRegisterEvent(unreadNotification)
        super.onDestroyView()
    }

    /**
     * Opens sub tab index (0 moments, 1 circles), now or once the view is made.
     */
    fun selectSubTab(index: Int) {
        subTab = index
        mViewBinding?.viewPager2?.setCurrentItem(index, false)
    }

    private fun showSubTab(position: Int) {
        subTab = position
        val binding = mViewBinding ?: return
        val moments = position == 0
        binding.tvTabFriendGroup.isSelected = moments
        binding.tvTabBusinessGroup.isSelected = !moments
        binding.vTabFriendGroupLine.visibility = if (moments) View.VISIBLE else View.INVISIBLE
        binding.vTabBusinessGroupLine.visibility = if (moments) View.INVISIBLE else View.VISIBLE
        visibilty(binding.ivTopRightAdd, moments)
        visibilty(binding.layoutTopRightLocation, moments)
        visibilty(binding.businessSearchContainer, !moments)
        visibilty(binding.layoutBusinessQuickActions, !moments)
    }

    /**
     * The moments' city filter, shown by the location entry of the title bar.
     */
    fun updateFriendGroupCityFilterEntry(cityName: String?, hasFilter: Boolean) {
        val binding = mViewBinding ?: return
        binding.tvTopRightLocationCity.text = cityName.orEmpty()
        visibilty(binding.ivTopRightLocationClear, hasFilter)
    }

    /**
     * Clears the badge of sub tab index (0 moments, 1 circles).
     */
    fun clearNotRead(index: Int) {
        notRead[index] = 0
        showNotRead()
    }

    private fun showNotRead() {
        val binding = mViewBinding ?: return
        binding.tvFriendGroupNotRead.showUnreadCount(notRead[0])
        binding.tvBuinessGroupNotRead.showUnreadCount(notRead[1])
        (activity as? HomeActivity)?.updateFindUnReadCount(notRead.sum())
    }

    private fun refreshNotRead() {
        val api = Net.create(CoreNetApi::class.java)
        api.getMomentsUnreadCount().enqueue(NotReadCallback(0))
        api.getCircleApplyCount().enqueue(NotReadCallback(1))
    }

    private inner class NotReadCallback(private val index: Int) : Callback<BaseResult<Int>> {
        override fun onResponse(call: Call<BaseResult<Int>>, response: Response<BaseResult<Int>>) {
            val body = response.body() ?: return
            if (body.code != NetCode.ERROR_CODE_OK) return
            val count = body.data as? Int ?: 0
            mHandler.post {
                notRead[index] = count
                showNotRead()
            }
        }

        override fun onFailure(call: Call<BaseResult<Int>>, t: Throwable) {}
    }
}
