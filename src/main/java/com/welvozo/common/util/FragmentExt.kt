package com.welvozo.common.util

import androidx.fragment.app.Fragment

/**
 * Shows fragment in the host's container, adding it there the first time.
 */
fun showFragment(host: Fragment, fragment: Fragment, containerId: Int) {
    val transaction = host.childFragmentManager.beginTransaction()
    if (fragment.isAdded) {
        transaction.show(fragment)
    } else {
        transaction.add(containerId, fragment)
    }
    transaction.commitAllowingStateLoss()
}
