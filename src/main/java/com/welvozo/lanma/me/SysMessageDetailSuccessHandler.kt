/*
 * Publishes the fetched SystemMessage to sysMessageDetailLV, or null when the result carries no
 * data.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.SystemMessage

/** Handler for get system message detail result. */
internal class SysMessageDetailSuccessHandler(private val viewModel: MeViewModel) : (BaseResult<SystemMessage>) -> Unit {
    override fun invoke(result: BaseResult<SystemMessage>) {
        viewModel.sysMessageDetailLV.value = result.data
    }
}
