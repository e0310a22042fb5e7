/*
 * Sets up a RetrofitDSL call that sends a parameter map built by the caller to the moment tagging
 * endpoint. Success or failure is reported on momentViewerTagLV together with the related
 * FriendGroupInfo.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.utils.LanmaApiService

import java.util.HashMap

class UpdateMomentViewerTagRequest(private val params:HashMap<String, Any>, private val viewModel: FriendGroupViewModel, private val info: FriendGroupInfo) : (RetrofitDSL<BaseResult<Any>>) -> Unit{
    override fun invoke(it: RetrofitDSL<BaseResult<Any>>) {
        // The params map is passed on as given; this class adds no keys and checks none.
        it.api = Net.create(LanmaApiService::class.java).tagMoments(params)
        it.onSuccess(UpdateMomentViewerTagSuccess(viewModel, info))
        it.onFail(UpdateMomentViewerTagFailure(viewModel, info))
    }
}
