package com.welvozo.lanma.me

/** Handler for get system message detail failure. */
internal class SysMessageDetailFailHandler(private val viewModel: MeViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // Same null as a success without data, and msg and code are dropped.
        viewModel.sysMessageDetailLV.value = null
    }
}
