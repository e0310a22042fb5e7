package com.welvozo.lanma.main

import com.welvozo.lanma.me.MeFragmentKt

/**
 * 我的 Tab 的 Fragment 工厂。
 */
internal object MeFragmentFactory : () -> MeFragmentKt {
    override fun invoke(): MeFragmentKt = MeFragmentKt()
}
