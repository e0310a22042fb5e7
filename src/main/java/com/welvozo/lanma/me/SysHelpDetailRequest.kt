/*
 * Configures a RetrofitDSL call that fetches one help entry by id and routes the outcome to
 * getSysHelpDetailLV through paired success and fail handlers.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.SysHelp
import com.welvozo.lanma.utils.LanmaApiService

/** Request body for get sys help detail. */
internal class SysHelpDetailRequest(
    private val id: Long,
    private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<SysHelp>>) -> Unit {
    override fun invoke(r: RetrofitDSL<BaseResult<SysHelp>>) {
        r.setApi(Net.create(LanmaApiService::class.java).getSysHelp(id))
        // Both handlers write the same LiveData, so observers tell outcomes apart by the pair's
        // first value.
        r.onSuccess(SysHelpDetailSuccessHandler(viewModel))
        r.onFail(SysHelpDetailFailHandler(viewModel))
    }
}
