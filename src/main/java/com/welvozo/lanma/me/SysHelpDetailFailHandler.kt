package com.welvozo.lanma.me

/** Handler for get sys help detail failure. */
internal class SysHelpDetailFailHandler(private val viewModel: MeViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // The false flag sets failure apart from a success with null data.
        viewModel.getSysHelpDetailLV.value = false to null
    }
}
