/*
 * Sets up a RetrofitDSL call that opens or closes sharing for one moment. The outcome goes to
 * momentShareActionLV as a pair of the requested direction and a success flag.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class UpdateMomentShareStatusRequest(private val openShare:Boolean, private val momentsId:Long, private val viewModel: FriendGroupViewModel) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(it: RetrofitDSL<BaseResult<Any>>) {
        // openShare picks the endpoint: true calls openMomentShare and false calls
        // closeMomentShare, each with momentsId as a string.
        it.api = if (openShare) Net.create(LanmaApiService::class.java).openMomentShare(momentsId.toString()) else Net.create(LanmaApiService::class.java).closeMomentShare(momentsId.toString())
        it.onSuccess(UpdateMomentShareStatusSuccess(viewModel, openShare))
        it.onFail(UpdateMomentShareStatusFailure(viewModel, openShare))
    }
}
