/*
 * Passes a caller-built params map to updateGroupMember and reports the result on createLV; on
 * success it also raises an unread-count event through TUICore.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class UpdateCircleMemberRequest(private val params: HashMap<String, Any>, private val viewModel: BusinessGroupViewModel) : Function1<RetrofitDSL<BaseResult<Any>>, Unit> {
    /** Sets the API call and routes success to onSuccess and failure to onFail. */
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // params goes out as given, and nothing here adds or checks its keys.
        retrofit.setApi(Net.create(LanmaApiService::class.java).updateGroupMember(params))
        retrofit.onSuccess(UpdateCircleMemberSuccess(viewModel))
        retrofit.onFail(UpdateCircleMemberFailure(viewModel))
    }
}
