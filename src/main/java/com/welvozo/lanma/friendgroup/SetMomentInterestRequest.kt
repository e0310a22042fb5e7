/*
 * Sets up a RetrofitDSL call that submits interest in one moment shared by the given user. The
 * outcome is reported on momentInterestLV as true or false.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class SetMomentInterestRequest(
        private val momentsId: Long,
        private val sharerUserId: String,
        private val viewModel: FriendGroupViewModel) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(it: RetrofitDSL<BaseResult<Any>>) {
        // The numeric momentsId is sent as its decimal string, so 42 becomes "42".
        it.api = Net.create(LanmaApiService::class.java).submitMomentInterest(momentsId.toString(), sharerUserId)
        it.onSuccess(SetMomentInterestSuccess(
                viewModel))
        it.onFail(SetMomentInterestFailure(viewModel))
    }
}
