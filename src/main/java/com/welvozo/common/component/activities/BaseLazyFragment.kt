/*
 * Runs lazyInitData once, on the fragment's first onResume. After that it calls onUserResume on
 * each later resume or unhide, as long as the fragment is not hidden; the hidden state is tracked
 * from onHiddenChanged.
 */
package com.welvozo.common.component.activities

/**
 * 类描述：懒加载Fragment基类
 */

abstract class BaseLazyFragment : KtBaseFragment() {

    var isFirstLoaded = false
    private var hidden = false  // 跟踪 Fragment 的隐藏状态

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        if (isFirstLoaded && !hidden) {
            onUserResume()
        }
    }

    override fun onResume() {
        super.onResume()
        // isFirstLoaded is checked before it is set, so the first resume calls only lazyInitData.
        if (isFirstLoaded && !hidden) {
            onUserResume()
        }
        if (!isFirstLoaded) {
            isFirstLoaded = true
            lazyInitData()
        }
    }

    /**
     * 首次加载之后，每次恢复或重新显示时执行
     */
    open fun onUserResume() {

    }

    /**
     * 懒惰加载
     */
    open fun lazyInitData() {

    }
}
