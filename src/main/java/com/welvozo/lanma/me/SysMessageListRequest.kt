/*
 * Builds a paged system-message list request whose two handlers both post to sysMessageListLV,
 * tagged with the page number captured here.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.SystemMessage
import com.welvozo.lanma.utils.LanmaApiService

// 内部 request：系统消息列表
/** Request body for list system messages. */
internal class SysMessageListRequest(
    private val pageNum: Int,
    private val viewModel: MeViewModel
) : (RetrofitDSL<PageDataResult<SystemMessage>>) -> Unit {
    override fun invoke(r: RetrofitDSL<PageDataResult<SystemMessage>>) {
        // The page size is fixed at 20, unlike SysHelpRequest, which takes it from its caller.
        r.setApi(Net.create(LanmaApiService::class.java).listSystemMessages(mapOf("pageNum" to pageNum, "pageSize" to 20)))
        r.onSuccess(SysMessageListSuccessHandler(viewModel, pageNum))
        r.onFail(SysMessageListFailHandler(viewModel, pageNum))
    }
}
