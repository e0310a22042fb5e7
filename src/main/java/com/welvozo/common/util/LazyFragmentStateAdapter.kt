package com.welvozo.common.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 pages whose fragments are built only when first needed, from the creator added for
 * each position, and then kept for that position.
 */
class LazyFragmentStateAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val creators = HashMap<Int, () -> Fragment>()
    private val fragments = HashMap<Int, Fragment>()

    fun addFragment(position: Int, creator: () -> Fragment) {
        creators[position] = creator
        notifyDataSetChanged()
    }

    fun getFragment(position: Int): Fragment {
        return fragments.getOrPut(position) { creators.getValue(position)() }
    }

    override fun getItemCount(): Int = creators.size

    override fun createFragment(position: Int): Fragment = getFragment(position)
}
