/*
 * Posts true to collectLV on success. The result body is never read.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult

class CollectCommoditySuccess(private val viewModel: FriendGroupViewModel) : (BaseResult<Any>) -> Unit {
    override fun invoke(result: BaseResult<Any>) {
        viewModel.collectLV.value = true
    }
}
