/*
 * Marks a help-detail fetch as successful by posting true with the returned SysHelp.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.SysHelp

/** Handler for get sys help detail result. */
internal class SysHelpDetailSuccessHandler(private val viewModel: MeViewModel) : (BaseResult<SysHelp>) -> Unit {
    override fun invoke(result: BaseResult<SysHelp>) {
        // The data may still be null, giving true to null.
        viewModel.getSysHelpDetailLV.value = true to result.data
    }
}
