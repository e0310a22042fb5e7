/*
 * Feeds a fixed list of fragments to a ViewPager2, one page per list entry in list order.
 */
package com.welvozo.lanma.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomePageAdapter(
    activity: FragmentActivity,
    val fragments: List<Fragment>
): FragmentStateAdapter(activity) {

    /**
     * A position outside the list throws, since it indexes the list directly.
     */
    override fun createFragment(position: Int) = fragments[position]

    override fun getItemCount() = fragments.size
}
