package com.welvozo.common.component.fragments

import com.welvozo.common.component.activities.KtBaseFragment

/**
 * Fragment基类 whose subclasses name their layout through getLayoutId().
 */
abstract class BaseFragment : KtBaseFragment() {
    abstract fun getLayoutId(): Int

    override fun getContentLayoutId(): Int = getLayoutId()
}
