/*
 * Posts a successfully loaded help-list page as Triple(true, pageNum, result).
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.SysHelp

/** Handler for list sys help result. */
internal class SysHelpSuccessHandler(private val viewModel: MeViewModel, private val pageNum: Int) : (PageDataResult<SysHelp>) -> Unit {
    override fun invoke(result: PageDataResult<SysHelp>) {
        // The page number was captured when the request was built and is not read from the
        // response.
        viewModel.getSysHelpLV.value = Triple(true, pageNum, result)
    }
}
