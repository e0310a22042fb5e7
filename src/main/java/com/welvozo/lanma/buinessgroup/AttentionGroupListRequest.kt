/*
 * Sets up a RetrofitDSL to fetch one page of followed business groups and attaches callbacks to
 * the view model. Both callbacks get the same pageNum, so the Pair posted to attentionGroupListLV
 * on either path is tagged with the page it answers, for example Pair(2, null) when page 2 fails.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BusinessGroupBean
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 我关注的业务群列表
 * */
internal class AttentionGroupListRequest(
    private val pageNum: Int,
    private val pageSize: Int,
    private val viewModel: BusinessGroupViewModel
) : (RetrofitDSL<PageDataResult<BusinessGroupBean>>)->Unit{
    override fun invoke(r: RetrofitDSL<PageDataResult<BusinessGroupBean>>) {
        r.setApi(Net.create(LanmaApiService::class.java).listFollowedGroups(mapOf("pageNum" to pageNum,
            "pageSize" to pageSize)))
        r.onSuccess(AttentionGroupListSuccess(viewModel,pageNum))
        r.onFail(AttentionGroupListFail(viewModel,pageNum))
    }

}
