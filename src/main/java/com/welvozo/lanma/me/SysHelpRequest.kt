/*
 * Sets up a paged help-list request and gives both handlers the requested page number, so each
 * outcome posted to getSysHelpLV carries its page.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.SysHelp
import com.welvozo.lanma.utils.LanmaApiService

// 内部 request：帮助列表
/** Request body for list sys help. */
internal class SysHelpRequest(
    private val pageNum: Int,
    private val pageSize: Int,
    private val viewModel: MeViewModel
) : (RetrofitDSL<PageDataResult<SysHelp>>) -> Unit {
    override fun invoke(r: RetrofitDSL<PageDataResult<SysHelp>>) {
        // Paging goes as a map, e.g. page 2 of size 10 sends pageNum=2, pageSize=10.
        r.setApi(Net.create(LanmaApiService::class.java).listSysHelps(mapOf("pageNum" to pageNum, "pageSize" to pageSize)))
        r.onSuccess(SysHelpSuccessHandler(viewModel, pageNum))
        r.onFail(SysHelpFailHandler(viewModel, pageNum))
    }
}
