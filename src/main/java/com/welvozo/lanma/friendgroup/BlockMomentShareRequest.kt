/*
 * Sends the block call for one moment and turns its outcome into true or false.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/** Stops a shared moment from showing again; the outcome lands on momentShareBlockLV. */
class BlockMomentShareRequest(
    private val momentsId: Long,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(it: RetrofitDSL<BaseResult<Any>>) {
        // The moment id goes to the API as a string.
        it.api = Net.create(LanmaApiService::class.java).blockMomentShare(momentsId.toString())
        it.onSuccess { viewModel.momentShareBlockLV.value = true }
        // Every failure, whatever its code or message, posts false.
        it.onFail { _, _ -> viewModel.momentShareBlockLV.value = false }
    }
}
