/*
 * Posts a loaded system-message page as Triple(true, pageNum, result), the success counterpart of
 * the failure handler's Triple(false, pageNum, null).
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.SystemMessage

/** Handler for list system messages result. */
internal class SysMessageListSuccessHandler(private val viewModel: MeViewModel, private val pageNum: Int) : (PageDataResult<SystemMessage>) -> Unit {
    override fun invoke(result: PageDataResult<SystemMessage>) {
        // The page number is the one captured when the request was built.
        viewModel.sysMessageListLV.value = Triple(true, pageNum, result)
    }
}
