/*
 * Serves a caller-supplied list of fragments to a ViewPager2 through FragmentStateAdapter. Each
 * constructor only chooses how the base class is hosted (an activity, a fragment, or a manager
 * plus a lifecycle) and then stores the list. The page count and the page content both come
 * straight from that list, and getList hands the same list back.
 */
package com.welvozo.lanma.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyFragmentStateAdapter: FragmentStateAdapter {
    private val fragments: List<Fragment>

    constructor(activity: AppCompatActivity, mFragments: List<Fragment>):super(activity) {
        fragments = mFragments
    }

    constructor(activity: AppCompatActivity, mFragments: ArrayList<Fragment>):super(activity) {
        fragments = mFragments
    }

    constructor(fragment: Fragment, mFragments: List<Fragment>):super(fragment) {
        fragments = mFragments
    }

    constructor(fragmentManager: FragmentManager,fragment: Fragment, mFragments: List<Fragment>):super(fragmentManager,fragment.lifecycle) {
        fragments = mFragments
    }
    constructor(fragmentManager: FragmentManager,fragmentActivity:FragmentActivity, mFragments: List<Fragment>):super(fragmentManager,fragmentActivity.lifecycle) {
        fragments = mFragments
    }
    constructor(fragmentActivity: FragmentActivity, mFragments: List<Fragment>):super(fragmentActivity) {
        fragments = mFragments
    }

    /**
     * Returns the stored instance at this position rather than building a new one. The position
     * must lie in 0 until getItemCount, or the list index throws.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    fun getList(): List<Fragment> {
        return fragments
    }
}
