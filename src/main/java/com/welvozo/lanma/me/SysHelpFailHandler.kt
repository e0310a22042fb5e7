package com.welvozo.lanma.me

/** Handler for list sys help failure. */
internal class SysHelpFailHandler(private val viewModel: MeViewModel, private val pageNum: Int) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // Same Triple shape as on success, with false and a null result.
        viewModel.getSysHelpLV.value = Triple(false, pageNum, null)
    }
}
