/*
 * Reports a failed system-message page load as Triple(false, pageNum, null), ignoring msg and
 * code.
 */
package com.welvozo.lanma.me

/** Handler for list system messages failure. */
internal class SysMessageListFailHandler(private val viewModel: MeViewModel, private val pageNum: Int) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.sysMessageListLV.value = Triple(false, pageNum, null)
    }
}
