package com.welvozo.lanma.main

import com.welvozo.lanma.find.FindFragment

/**
 * 发现 Tab 的 Fragment 工厂。
 */
internal object FindFragmentFactory : () -> FindFragment {
    override fun invoke(): FindFragment = FindFragment()
}
